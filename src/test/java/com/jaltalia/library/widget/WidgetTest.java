/*
 * Checks the library's widgets by drawing them into bitmaps and reading single pixels. Dialogs are
 * driven on a TestActivity with the run helper from AnimationTest. Each dialog test shows the
 * dialog, runs the looper so its entry settles, then acts on it and runs the looper again before
 * asserting visibility, size or position.
 */
package com.jaltalia.library.widget;

import static com.jaltalia.library.anim.AnimationTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalia.library.R;
import com.jaltalia.library.toolkit.TestActivity;
import com.jaltalia.library.util.ScreenProperty;
import com.jaltalia.library.widget.progress.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * A new activity for each test, since JUnit creates a fresh instance for each one.
     */
    private final TestActivity activity = Robolectric.setupActivity(TestActivity.class);

    /** Lays the view out at width x height and draws it into a new bitmap. */
    public static Bitmap draw(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view asks for; the view has no parent,
        // so nothing else lays it out.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void colorCheckViewDrawsACheckMark() {
        ColorCheckView check = new ColorCheckView(activity);
        Bitmap bitmap = draw(check, 100, 100);
        // The point (60, 50) lies on the mark, which is drawn in the accent color by default.
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), bitmap.getPixel(60, 50));
        // Points away from the mark stay fully transparent (0).
        assertEquals(0, bitmap.getPixel(5, 95));
        assertEquals(0, bitmap.getPixel(60, 20));
        check.setCheckColor(Color.BLUE);
        // setCheckColor changes the color; the point (35, 75) on the mark must now be blue.
        assertEquals(Color.BLUE, draw(check, 100, 100).getPixel(35, 75));
        // after a resize only the new, larger mark shows
        assertEquals(0, draw(check, 200, 200).getPixel(35, 75));
    }

    @Test
    public void underLineIsDrawnFromLayoutAttributesOrDefaults() {
        // The line is red, starts 20 px from the left and 10 px from the top, and is 30 px wide
        // and 5 px high, so it spans x 20 to 50 and y 10 to 15.
        UnderLineLinearLayout fromLayout = new UnderLineLinearLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.line_color, "#FF0000").addAttribute(R.attr.line_left, "20px")
                .addAttribute(R.attr.line_top, "10px").addAttribute(R.attr.line_width, "30px")
                .addAttribute(R.attr.line_height, "5px").build());
        Bitmap bitmap = draw(fromLayout, 100, 50);
        // The point (25, 12) lies inside the line.
        assertEquals(Color.RED, bitmap.getPixel(25, 12));
        // These points lie left of, right of and below the line, so they stay transparent.
        assertEquals(0, bitmap.getPixel(15, 12));
        assertEquals(0, bitmap.getPixel(55, 12));
        assertEquals(0, bitmap.getPixel(25, 49));
        // Moving the line to y 30 puts the point (25, 32) inside it.
        fromLayout.setLineColor(Color.BLUE).setLineLocationY(30);
        assertEquals(Color.BLUE, draw(fromLayout, 100, 50).getPixel(25, 32));

        // from code: a 1dp (2px) grey line across the bottom
        bitmap = draw(new UnderLineLinearLayout(activity), 100, 50);
        // On a 50 px view the 2 px line covers rows 48 and 49, so row 46 stays clear.
        assertEquals(Color.parseColor("#7f7f7f"), bitmap.getPixel(50, 48));
        assertEquals(0, bitmap.getPixel(50, 46));
    }

    @Test
    public void progressBarFillsStepByStepUpToItsMaximum() {
        // The maximum is 100.
        ProgressBar bar = new ProgressBar(activity, 100);
        // With JaltaliaColor's factor of 0.8, blue goes 255 → 204 → 163.
        int fill = Color.rgb(0, 0, 163); // blue, darker twice
        bar.setThemeColor(Color.BLUE);
        final int[] finished = {0};
        bar.setOnFinishListener(() -> finished[0]++);
        // Lighter twice: red and green go 0 → 51 → 92, and blue stays at 255.
        assertEquals(Color.rgb(92, 92, 255), draw(bar, 200, 60).getPixel(30, 20)); // track: lighter twice
        // Two updates in a row, 25 and then 100 of 100.
        bar.progress(25, 100);
        bar.progress(100, 100);
        run(150);
        Bitmap bitmap = draw(bar, 200, 60);
        // After 150 ms the fill covers x 30 but not x 150, and the finish listener has not fired
        // yet.
        assertEquals(fill, bitmap.getPixel(30, 20));
        assertTrue(bitmap.getPixel(150, 20) != fill);
        assertEquals(0, finished[0]);
        // At 450 ms in total the fill reaches x 190 and the finish listener fires once.
        run(300);
        assertEquals(fill, draw(bar, 200, 60).getPixel(190, 20));
        assertEquals(1, finished[0]);
        // A later call with 10 must not fire the listener a second time.
        bar.progress(10);
        run(700);
        assertEquals(1, finished[0]);
    }

    @Test
    public void dialogShowsItsTextsAndSlidesOutOnAccept() {
        JaltaliaDialog dialog = new JaltaliaDialog(activity);
        dialog.setTitle("Title");
        dialog.setMessage("Message");
        dialog.setOkayButtonText("Yes");
        dialog.setCancelButtonText("No");
        dialog.addEditText("Name");
        TextView upper = new TextView(activity);
        TextView lower = new TextView(activity);
        dialog.addUpperView(upper);
        dialog.addLowerView(lower);
        final View[] clicked = {null};
        dialog.setOkayListener(view -> clicked[0] = view);
        dialog.show();
        // Lets the show animation start before the views are read.
        run(50);
        dialog.getEditText(0).setText("Kim");
        assertEquals("Kim", dialog.getEditTextToString(0));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.message).getVisibility());
        assertEquals("Message", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.mainTitle)).getText().toString());
        // The added views are placed inside the upper and lower target containers.
        assertSame(dialog.findViewById(R.id.upperTargetView), upper.getParent());
        assertSame(dialog.findViewById(R.id.lowerTargetView), lower.getParent());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.decline)).getText().toString());
        TextView accept = dialog.findViewById(R.id.accept);
        assertEquals("Yes", accept.getText().toString());

        dialog.displayButton(false);
        dialog.displayTitle(false);
        // Hiding the buttons and the title makes them GONE, not INVISIBLE.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.mainTitle).getVisibility());

        accept.performClick();
        run(200);
        // Accepting slides the dialog out: it is still showing after 208 ms, is dismissed by 608
        // ms, and the listener receives the clicked view.
        assertTrue(dialog.isShowing());
        run(400);
        assertFalse(dialog.isShowing());
        assertSame(accept, clicked[0]);
    }

    @Test
    public void dialogWidthIsClampedAndDeclineCallsCancel() {
        JaltaliaDialog dialog = new JaltaliaDialog(activity);
        ViewGroup.LayoutParams params = dialog.findViewById(R.id.mainBody).getLayoutParams();
        // The default width is the 640 px screen width minus 200.
        assertEquals(640 - 200, params.width);
        dialog.setWidth(5000);
        CardView card = dialog.findViewById(R.id.cardView);
        // A request that is too wide is clamped to the screen width minus twice the elevation; the
        // elevation is cast to int before it is doubled.
        assertEquals(640 - (int) card.getCardElevation() * 2, params.width);
        dialog.setWidth(100);
        // Widths below the limit are kept as given.
        assertEquals(100, params.width);
        dialog.setMaximumWidth();
        assertEquals(640 - (int) card.getCardElevation() * 2, params.width);

        final int[] cancelled = {0};
        // The cancel listener is called with null, not with the decline button.
        dialog.setCancelListener(view -> { assertNull(view); cancelled[0]++; });
        dialog.show();
        run(50);
        // The card's resting y, checked again after dismissal.
        float cardY = card.getY();
        // a second tap during the slide-out is ignored
        dialog.findViewById(R.id.decline).performClick();
        run(100);
        // The second click comes 112 ms after the first, during the slide-out, and must not count
        // a second cancel.
        dialog.findViewById(R.id.decline).performClick();
        run(600);
        assertFalse(dialog.isShowing());
        assertEquals(1, cancelled[0]);
        // After dismissal the card's y is back at its resting value.
        assertEquals(cardY, card.getY(), 0.5f);
    }

    @Test
    public void dialogMovesUpForTheKeyboardAndBackOnTheBackKey() {
        JaltaliaDialog dialog = new JaltaliaDialog(activity);
        // A negative value: the root is expected to rise 120 px for the keyboard.
        dialog.setMoveHeightForSoftKey(-120);
        dialog.addEditText("Name");
        dialog.show();
        run(50);
        View root = dialog.findViewById(R.id.rootView);
        SoftKeyEventEditText input = dialog.getEditText(0);
        // Tapping the field is what moves the root up.
        input.performClick();
        run(800);
        assertEquals(-120f, root.getY(), 0.5f);
        input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // SoftKeyEventEditText reports only on ACTION_UP, so it is the release that moves the root
        // back.
        input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(800);
        assertEquals(0f, root.getY(), 0.5f);
    }

    @Test
    public void progressDialogSpinsACircleInTheMiddleOfTheScreen() {
        JaltaliaProgressDialog dialog = new JaltaliaProgressDialog(activity);
        dialog.show();
        run(250);
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ProgressCircle circle = (ProgressCircle) content.getChildAt(0);
        // Centered: half of the screen width minus the circle's default width.
        assertEquals((ScreenProperty.getWidth() - circle.getDefaultWidth()) / 2f, circle.getX(), 0.5f);
        assertEquals((ScreenProperty.getHeight() - circle.getDefaultHeight()) / 2f, circle.getY(), 0.5f);
        // After 250 ms the spin has passed 45 degrees.
        assertTrue(circle.getRotation() > 45);
        assertTrue(dialog.isShowing());
        // dismissed, the spin and the arc stop
        dialog.dismiss();
        // Snapshots the rotation and the drawn arc; after 250 ms more, both must be unchanged.
        float rotation = circle.getRotation();
        Bitmap arc = draw(circle, circle.getDefaultWidth(), circle.getDefaultHeight());
        run(250);
        assertEquals(rotation, circle.getRotation(), 0f);
        assertTrue(arc.sameAs(draw(circle, circle.getDefaultWidth(), circle.getDefaultHeight())));
    }
}
