package com.jaltalia.library.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void a() {
        System.out.println("A default: " + DIPConverter.dipToPx(10) + " " + ScreenProperty.getWidth() + " sys " + Resources.getSystem().getDisplayMetrics());
    }
    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void b() {
        System.out.println("B xhdpi: " + DIPConverter.dipToPx(10) + " " + ScreenProperty.getWidth() + " sys " + Resources.getSystem().getDisplayMetrics());
    }
    @Test
    public void c() {
        System.out.println("C default: " + DIPConverter.dipToPx(10) + " " + ScreenProperty.getWidth()+ " sys " + Resources.getSystem().getDisplayMetrics());
    }
}
