package com.lorvono.sanye.ui.views.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorvono.sanye.R;

/**
 * Page indicator view; its settings are read only when attributes are supplied.
 */
class LivePagerIndicator extends View {
    private int count;
    private float divide;
    private int inactiveColor;
    private int activeColor;

    private Paint emptyPaint;
    private Paint currentPoint;

    public LivePagerIndicator(Context context) {
        super(context);
    }

    public LivePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Attribute indices: 0 active colour, 1 count, 2 spacing, 3 inactive colour. The
            // spacing comes back in pixels, defaulting to 10.
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.LivePagerIndicator);
            this.count = ta.getColor(1, Color.DKGRAY);
            this.divide = ta.getDimension(2, 10);
            this.inactiveColor = ta.getColor(3, Color.GRAY);
            this.activeColor = ta.getColor(0, Color.WHITE);
            ta.recycle();
        }

    }
}
