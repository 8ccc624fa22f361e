/*
 * Makes a ConstraintLayout and its children look round-ended by giving it a rounded-rectangle
 * outline and clipping to it.
 */
package com.lorvono.sanye.ui.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout clipped to round corners, a radius of half its shorter side.
 */
public class RoundConstraintLayout extends ConstraintLayout {
    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Recomputed from the current size each time the outline is asked for: 200×80
                // gives radius 40, a pill shape, and a square gives a circle.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        Math.min(view.getWidth(), view.getHeight()) / 2f);
            }
        });
        setClipToOutline(true);
    }
}
