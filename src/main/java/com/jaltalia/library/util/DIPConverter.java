/*
 * Converts between dip and pixels with the system display density read once at class load; both
 * results are truncated, so at density 2.0, 15 px gives 7 dip.
 */
package com.jaltalia.library.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DIPConverter {
    private DIPConverter() {}

    private final static DisplayMetrics DISPLAY_METRICS = Resources.getSystem().getDisplayMetrics();

    public static int dipToPx(int dip) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, DISPLAY_METRICS);
    }

    public static int pxToDip(int px) {
        return (int)(px / DISPLAY_METRICS.density);
    }
}
