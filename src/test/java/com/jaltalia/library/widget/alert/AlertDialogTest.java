/*
 * Robolectric tests of the alert dialog built by AlertDialog.Builder: each test builds and shows a
 * dialog, reads its views by resource id, then clicks buttons or the root view and checks whether
 * the dialog still shows and how many listener calls reached the shared counter. Between steps,
 * run is called with millisecond counts, so tests with a dismiss animation see the dialog still
 * showing at 200 and closed after a further 400.
 */
package com.jaltalia.library.widget.alert;

import static com.jaltalia.library.anim.AnimationTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalia.library.R;
import com.jaltalia.library.toolkit.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {
    /**
     * JUnit creates a new instance of the test class for every test method, so each test gets its
     * own activity and counter.
     */
    private final TestActivity activity = Robolectric.setupActivity(TestActivity.class);
    /**
     * A one-element array lets the listener lambdas increment the count, since a captured local or
     * field reference must stay fixed while its contents change.
     */
    private final int[] clicks = {0};

    private AlertDialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.build();
        dialog.show();
        // Runs 50 before returning, so the opening animation has time to progress before the tests
        // make their assertions.
        run(50);
        return dialog;
    }

    private String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void positiveButtonSlidesOutThenCallsItsListener() {
        View upper = new View(activity);
        View lower = new View(activity);
        AlertDialog dialog = show(new AlertDialog.Builder(activity).setTitle("Title").setContent("Content")
                .setUpperView(upper).setLowerView(lower).setWidth(400)
                .setPositiveText("Yes").setNegativeText("No").setPositiveColor(Color.RED)
                .setOnPositiveListener(() -> clicks[0]++));
        assertEquals("Title", text(dialog, R.id.titleTextView));
        assertEquals("Content", text(dialog, R.id.contentTextView));
        // The positive text lands on actionBtn2 and the negative text on actionBtn1, and the
        // clicks below rely on this mapping.
        assertEquals("Yes", text(dialog, R.id.actionBtn2));
        assertEquals("No", text(dialog, R.id.actionBtn1));
        assertEquals(Color.RED, ((TextView) dialog.findViewById(R.id.actionBtn2)).getCurrentTextColor());
        assertEquals(400, dialog.findViewById(R.id.cardView).getLayoutParams().width);
        ViewGroup description = dialog.findViewById(R.id.descriptionView);
        assertSame(upper, description.getChildAt(1));
        assertSame(lower, description.getChildAt(3));

        dialog.findViewById(R.id.actionBtn2).performClick();
        // At 200 the slide-out has not finished: the dialog is still showing and the listener has
        // not run. After 600 in total, the dialog is closed and the listener has run exactly once.
        run(200);
        assertTrue(dialog.isShowing());
        assertEquals(0, clicks[0]);
        run(400);
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks[0]);
    }

    @Test
    public void darkThemeAndHideFlagsAndNegativeWithoutAnimation() {
        AlertDialog dialog = show(new AlertDialog.Builder(activity).setTheme(Theme.DARK).setPositiveHide(true)
                .setDismissAnimation(false).setOnNegativeListener(() -> clicks[0]++));
        assertEquals(ContextCompat.getColor(activity, R.color.darkThemeCardBackgroundColor),
                ((ColorDrawable) dialog.findViewById(R.id.mainBody).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) dialog.findViewById(R.id.titleTextView)).getCurrentTextColor());
        assertEquals(View.GONE, dialog.findViewById(R.id.actionBtn2).getVisibility());
        // No negative text is set, so the button shows the default "CANCEL".
        assertEquals("CANCEL", text(dialog, R.id.actionBtn1));
        dialog.findViewById(R.id.actionBtn1).performClick();
        // With the dismiss animation off, the click closes the dialog at once, with no call to
        // run.
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks[0]);
    }

    @Test
    public void buttonWithoutAutoDismissKeepsTheDialogOpen() {
        // Both animation settings are tested. Each pass makes two clicks, so the counter ends at
        // 4.
        for (boolean animation : new boolean[]{true, false}) {
            AlertDialog dialog = show(new AlertDialog.Builder(activity).setDismissAnimation(animation)
                    .setPositiveAutoDismiss(false).setNegativeAutoDismiss(false)
                    .setOnPositiveListener(() -> clicks[0]++).setOnNegativeListener(() -> clicks[0]++));
            dialog.findViewById(R.id.actionBtn2).performClick();
            dialog.findViewById(R.id.actionBtn1).performClick();
            run(600);
            assertTrue(dialog.isShowing());
            // Closes this pass's dialog before the next pass builds another.
            dialog.dismiss();
        }
        assertEquals(4, clicks[0]);
    }

    @Test
    public void withoutTheActionAreaATapOutsideTheCardCloses() {
        AlertDialog dialog = show(new AlertDialog.Builder(activity).removeActionArea());
        // removeActionArea takes the action view out of the hierarchy, so the lookup finds
        // nothing.
        assertNull(dialog.findViewById(R.id.actionView));
        dialog.findViewById(R.id.rootView).performClick();
        run(200);
        assertTrue(dialog.isShowing());
        run(400);
        assertFalse(dialog.isShowing());

        dialog = show(new AlertDialog.Builder(activity).removeActionArea().setDismissAnimation(false));
        View card = dialog.findViewById(R.id.cardView);
        // The event is an ACTION_DOWN at (5, 5). The card consumes it, and the dialog stays open,
        // so touches on the card do not count as taps outside.
        assertTrue(card.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 5, 5, 0)));
        assertTrue(dialog.isShowing());
        // With animation off, a click on the root view closes the dialog immediately.
        dialog.findViewById(R.id.rootView).performClick();
        assertFalse(dialog.isShowing());
    }
}
