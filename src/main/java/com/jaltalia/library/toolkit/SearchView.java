/*
 * Helpers that look through a ViewGroup's direct children by class, without descending into nested
 * groups, and read a view's colour and screen position.
 */
package com.jaltalia.library.toolkit;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SearchView {
    @Deprecated private static final String widgetPath = "android.widget.";

    @Deprecated public static final String LINEAR_LAYOUT = widgetPath + "LinearLayout";
    @Deprecated public static final String FRAME_LAYOUT = widgetPath + "FrameLayout";
    @Deprecated public static final String RELATIVE_LAYOUT = widgetPath + "RelativeLayout";

    /**
     * The String overloads resolve the class by name and, if that fails, log and return null
     * instead of a result.
     */
    @Deprecated
    public <T extends View> T getChildView(ViewGroup view, String className) {
        try {
            return getChildView(view, Class.forName(className));
        } catch (Exception e) {
            Log.e("NullPointerError", "NotFoundClass");
        }
        return null;
    }
    /**
     * Returns the first direct child that is an instance of clazz, or null when none match; the
     * cast to T is unchecked, so a mismatched T fails at the caller.
     */
    public <T extends View> T getChildView(ViewGroup view, Class clazz) {
        int size = view.getChildCount();
        T target = null;
        for (int i = 0; i < size; i++) {
            if (clazz.isInstance(view.getChildAt(i))) {
                target = (T) view.getChildAt(i);
                break;
            }
        }
        return target;
    }

    @Deprecated
    public <T extends View> ArrayList<T> getChildViews(ViewGroup view, String className) {
        try {
            return getChildViews(view, Class.forName(className));
        } catch(Exception e) {
            Log.e("NullPointerError", "NotFoundClass");
        }
        return null;
    }

    /**
     * Collects every matching direct child in child order, giving an empty list rather than null
     * when none match.
     */
    public <T extends View> ArrayList<T> getChildViews(ViewGroup view, Class clazz) {
        int size = view.getChildCount();
        ArrayList<T> tempArray = new ArrayList<T>();
        for (int i = 0; i < size; i++)
            if (clazz.isInstance(view.getChildAt(i)))
                tempArray.add((T) view.getChildAt(i));
        return tempArray;
    }

    /**
     * Returns the ARGB colour only for a plain ColorDrawable background; any other drawable, or
     * none, gives 0, the same value as fully transparent.
     */
    public int parseBackgroundColor(View view) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        return 0;
    }

    public int[] getAbsoluteOffset(View target) {
        int[] locations = new int[2];
        target.getLocationOnScreen(locations);
        return locations;
    }

}
