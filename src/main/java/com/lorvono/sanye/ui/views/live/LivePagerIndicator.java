/*
 * Package-private View that reads page-indicator settings from XML: a point count, point spacing,
 * and inactive and active colours. Only the attribute-set constructor loads them; the
 * single-argument constructor leaves every field at its zero or null default.
 */
package com.lorvono.sanye.ui.views.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorvono.sanye.R;

class LivePagerIndicator extends View {
    private int count;
    private float spacing;
    private int inactiveColor;
    private int activeColor;

    private Paint emptyPaint;
    private Paint currentPaint;

    public LivePagerIndicator(Context context) {
        super(context);
    }

    public LivePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // The spacing comes back in pixels, defaulting to 10.
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.LivePagerIndicator);
            this.count = ta.getColor(R.styleable.LivePagerIndicator_pointCount, Color.DKGRAY);
            this.spacing = ta.getDimension(R.styleable.LivePagerIndicator_pointSpacing, 10);
            // Each colour falls back on its own when absent: gray for inactive points and white
            // for the active one.
            this.inactiveColor = ta.getColor(R.styleable.LivePagerIndicator_inactiveColor, Color.GRAY);
            this.activeColor = ta.getColor(R.styleable.LivePagerIndicator_activeColor, Color.WHITE);
            ta.recycle();
        }

    }
}
