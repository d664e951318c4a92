/*
 * Blends two packed ARGB colours for an animation. Each colour byte is scaled to 0..1 and raised
 * to the power 2.2, start and end are combined per channel with the fraction through
 * TextUtilsKt.scaleOffset, and the inverse power is applied before repacking. Alpha skips the
 * power curve. One shared instance comes from getInstance, and evaluate keeps no state between
 * calls.
 */
package anim.color;

import android.animation.TypeEvaluator;

import app.util.text.TextUtilsKt;

public class GammaArgbEvaluator implements TypeEvaluator {
    private static final GammaArgbEvaluator instance = new GammaArgbEvaluator();

    public static GammaArgbEvaluator getInstance() {
        return instance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integers: anything else fails the cast, and null fails on
        // unboxing.
        int startInt = (Integer) startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        // For a byte of 128, 128/255 is about 0.502, and 0.502^2.2 is about 0.220.
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startInt >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((startInt >>  0) & 0xff) / 255.0f, 2.2);

        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endInt >>  8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((endInt >>  0) & 0xff) / 255.0f, 2.2);

        // interpolate
        float a = TextUtilsKt.scaleOffset(endA, startA, fraction, startA);
        float r = TextUtilsKt.scaleOffset(endR, startR, fraction, startR);
        float g = TextUtilsKt.scaleOffset(endG, startG, fraction, startG);
        float b = TextUtilsKt.scaleOffset(endB, startB, fraction, startB);


        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // The 1/2.2 power undoes the earlier curve: 0.220 gives back about 0.502, and times 255
        // that is about 128.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        return (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
    }
}
