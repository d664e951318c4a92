/*
 * Redraws a plain-colour background as a pill each time the view changes size, so the rounding
 * follows the height.
 */
package com.norbelia.total.view.round;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose solid background colour is drawn as a pill: the corners are rounded by half
 * the view's height.
 */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A ColorDrawable has no corner radius, so it is swapped for a GradientDrawable of the
        // same colour; other drawables, such as images, are left as they are.
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(((ColorDrawable) getBackground()).getColor());
            setBackground(background);
        }
        // Half the height makes the ends semicircles: at h = 48 the radius is 24.
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setCornerRadius(h / 2f);
        }
    }
}
