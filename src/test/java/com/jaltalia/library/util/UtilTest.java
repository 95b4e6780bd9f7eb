/*
 * Checks the util helpers against the fixed screen from robolectric.properties: 320 x 470 dp at
 * density 2 gives 640 x 940 px.
 */
package com.jaltalia.library.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** robolectric.properties sets xhdpi (density 2) on a 320x470 dp screen for every test. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void dipConverterScalesByDensityAndTruncates() {
        // 10 dp times 2 gives 20 px.
        assertEquals(20, DIPConverter.dipToPx(10));
        // 51 px divided by 2 is 25.5, truncated to 25.
        assertEquals(25, DIPConverter.pxToDip(51));
    }

    @Test
    public void paramStringJoinsPairs() {
        assertEquals("a=1&b=2", new ParamString.Builder().append("a", "1").append("b", "2").build().toString());
        // A builder with no pairs serializes to an empty string.
        assertEquals("", new ParamString.Builder().build().serialize());
    }

    @Test
    public void screenPropertyReadsTheDisplay() {
        assertEquals(640, ScreenProperty.getWidth());
        assertEquals(940, ScreenProperty.getHeight());
        // 48 px is 24 dp at density 2.
        assertEquals(48, ScreenProperty.getStatusBarHeight());
    }
}
