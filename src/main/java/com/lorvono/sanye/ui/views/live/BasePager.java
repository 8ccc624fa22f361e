package com.lorvono.sanye.ui.views.live;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A page of the live room pager, showing its type's layout.
 */
public class BasePager extends ConstraintLayout {
    private final PagerType type;

    public BasePager(Context context, PagerType type) {
        super(context);
        this.type = type;
        LayoutInflater.from(context).inflate(type.getLayout(), this);
    }

    public PagerType getType() {
        return type;
    }
}
