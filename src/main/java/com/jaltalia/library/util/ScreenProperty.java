/*
 * Reports screen size in pixels from the system display metrics, read once at class load. It
 * estimates the status bar height from fixed dp values rather than measuring it.
 */
package com.jaltalia.library.util;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public class ScreenProperty {
    private ScreenProperty() {}

    private static final DisplayMetrics DISPLAY_METRICS = Resources.getSystem().getDisplayMetrics();

    private static final int MARSHMALLOW_STATUS_DP_HEIGHT = 24;
    private static final int BASIC_STATUS_DP_HEIGHT = 25;

    public static int getWidth() {
        return DISPLAY_METRICS.widthPixels;
    }

    public static int getHeight() {
        return DISPLAY_METRICS.heightPixels;
    }

    public static int getStatusBarHeight() {
        // 25 dp below M, 24 dp from M, scaled by density, so 24 at 3.0 gives 72 px.
        final int statusBarDpHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? BASIC_STATUS_DP_HEIGHT : MARSHMALLOW_STATUS_DP_HEIGHT;
        return (int)(statusBarDpHeight * DISPLAY_METRICS.density);
    }
}
