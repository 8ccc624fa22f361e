package com.lorvono.sanye.ui.views.live;

import com.lorvono.sanye.R;

/**
 * The pages of the live room, by their place in the pager.
 */
public enum PagerType {
    Message(0, R.layout.pager_message),
    Share(1, R.layout.pager_share);

    private final int index;
    private final int layout;

    PagerType(int index, int layout) {
        this.index = index;
        this.layout = layout;
    }

    public int getIndex() {
        return index;
    }

    public int getLayout() {
        return layout;
    }
}
