/*
 * A TextView whose icon is simply its text, so a glyph shows only if the view's font has it;
 * setIconSize takes scaled pixels (sp).
 */
package com.lorvono.sanye.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shows an icon glyph as text.
 */
public class FontIconView extends TextView {
    public FontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(String icon) {
        setText(icon);
    }

    public void setIconSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
