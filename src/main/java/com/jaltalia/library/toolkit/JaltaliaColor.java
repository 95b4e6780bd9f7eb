package com.jaltalia.library.toolkit;

import android.graphics.Color;
import android.support.annotation.ColorInt;

/**
 * Darker and lighter shades of a color. Each RGB channel moves by FACTOR toward 0 or 255; alpha is
 * kept.
 */
public class JaltaliaColor {
    private JaltaliaColor() {}

    private static final float FACTOR = 0.8f;

    @ColorInt
    public static int darker(@ColorInt int color) {
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * FACTOR),
                (int) (Color.green(color) * FACTOR),
                (int) (Color.blue(color) * FACTOR));
    }

    @ColorInt
    public static int lighter(@ColorInt int color) {
        return Color.argb(Color.alpha(color),
                255 - (int) ((255 - Color.red(color)) * FACTOR),
                255 - (int) ((255 - Color.green(color)) * FACTOR),
                255 - (int) ((255 - Color.blue(color)) * FACTOR));
    }
}
