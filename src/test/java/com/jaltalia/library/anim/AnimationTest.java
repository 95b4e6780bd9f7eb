/*
 * Checks each animation class by starting it on a plain View and stepping the paused main looper
 * through run. Each test then asserts the view's final properties and how often the end callback
 * fired. The ended counter is shared by every animation in a test, so a test that starts two
 * animations expects 2. The static run helper is also used by the widget tests.
 */
package com.jaltalia.library.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh view and a counter that
     * starts at zero.
     */
    private final View view = new View(RuntimeEnvironment.getApplication());
    /**
     * A one-element array, so the lambda below can increment it.
     */
    private final int[] ended = {0};
    private final AnimationCallBack countEnd = () -> ended[0]++;

    /** Runs the main looper frame by frame, as a device would; paused, frames wait for the clock. */
    public static void run(int ms) {
        ShadowChoreographer.setPaused(true);
        // Steps are 16 ms, about one display frame, and ms is rounded up to whole steps: run(50)
        // advances 4 steps, or 64 ms.
        for (int i = 0; i < ms; i += 16) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    private void assertPosition(float x, float y) {
        // The half-pixel tolerance lets a float position land slightly off the integer.
        assertEquals(x, view.getX(), 0.5f);
        assertEquals(y, view.getY(), 0.5f);
    }

    private void assertSize(int width, int height) {
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
    }

    @Test
    public void alphaEndsAtTargetAfterTheDelay() {
        // A delay of 500 ms plus a duration of 300 ms: the alpha should hold at 1 until 500 ms and
        // reach 0.25 by 800 ms.
        new AlphaAnimation(view, 1f, 0.25f).setDelay(500).start(300, countEnd);
        run(400);
        // At 400 ms the delay has not run out, so the alpha must still be the start value.
        assertEquals(1f, view.getAlpha(), 0.001f);
        // This brings the total to 1000 ms, past the 800 ms end.
        run(600);
        assertEquals(0.25f, view.getAlpha(), 0.001f);
        assertEquals(1, ended[0]);
    }

    @Test
    public void backgroundColorEndsAtEndColor() {
        // setValue replaces the constructor's colors, so the animation ends at BLUE, not GREEN.
        new BackgroundColorAnimation(view, Color.RED, Color.GREEN).setValue(Color.RED, Color.BLUE).start(300, countEnd);
        run(500);
        assertEquals(Color.BLUE, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(1, ended[0]);
    }

    @Test
    public void bounceEndsAtTargetScales() {
        // The assertions read the arguments as X from 1 to 2 and Y from 1 to 3.
        new BounceAnimation(view, 1f, 2f, 1f, 3f).start(300, countEnd);
        run(500);
        assertEquals(2f, view.getScaleX(), 0.001f);
        assertEquals(3f, view.getScaleY(), 0.001f);
        // Each axis starts where the first animation left it (2 and 3). With the bounce turned
        // off, X must still end at exactly 0.5.
        new BounceAnimation(view).setValues(2f, 0.5f, 3f, 0.5f).setBounce(false).start(300, countEnd);
        run(500);
        assertEquals(0.5f, view.getScaleX(), 0.001f);
        assertEquals(2, ended[0]);
    }

    @Test
    public void rotateEndsAtTargetAndReportsEveryFrame() {
        final int[] frames = {0};
        // Over about 300 ms in 16 ms steps there are roughly 18 frames, so "more than 5" is a
        // loose bound on the repeat callback.
        new RotateAnimation(view, 0, 270).setOnRepeatCallBack(() -> frames[0]++).start(300, countEnd);
        run(500);
        assertEquals(270f, view.getRotation(), 0.001f);
        assertTrue(frames[0] > 5);
        assertEquals(1, ended[0]);
    }

    @Test
    public void scaleAnimatesOnlyTheAxesThatAreSet() {
        // The view has no parent, so its size lives only in these layout params, which assertSize
        // reads.
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 20));
        // HORIZONTAL limits the animation to the width; the height must stay at 20.
        new ScaleAnimation(view, AnimationProperty.HORIZONTAL, 10, 100).start(300, countEnd);
        run(500);
        assertSize(100, 20);
        // The assertion reads the four values as width 100 to 40 and height 20 to 60.
        new ScaleAnimation(view, 100, 40, 20, 60).start(300, countEnd);
        run(500);
        assertSize(40, 60);
        assertEquals(2, ended[0]);
    }

    @Test(expected = ArithmeticException.class)
    public void scaleRejectsANegativeValue() {
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 20));
        // The constructor itself must throw for the target -5, before start is ever called.
        new ScaleAnimation(view, AnimationProperty.VERTICAL, 10, -5);
    }

    @Test
    public void sizeEndsAtTargets() {
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 20));
        new SizeAnimation(view, 10, 50, 20, 60).start(300, countEnd);
        run(500);
        assertSize(50, 60);
        // The height-only form starts from 60, where the first animation left it, and must leave
        // the width at 50.
        new SizeAnimation(view, SizeAnimation.TargetValue.height, 60, 5).start(300, countEnd);
        run(500);
        assertSize(50, 5);
        assertEquals(2, ended[0]);
    }

    @Test
    public void translateEndsAtTargets() {
        new TranslateAnimation(view, 0, 100, 0, 50).start(300, countEnd);
        run(500);
        assertPosition(100, 50);
        // A vertical-only move from 50 to 80; x must stay at 100.
        new TranslateAnimation(view, AnimationProperty.VERTICAL, 50, 80).start(300, countEnd);
        run(500);
        assertPosition(100, 80);
        assertEquals(2, ended[0]);
    }

    @Test
    public void transitionEndsAtTargets() {
        new TransitionAnimation(view, 0, 100, 0, 50).start(300, countEnd);
        run(500);
        assertPosition(100, 50);
        // An x-only move back to 30; y keeps its value of 50.
        new TransitionAnimation(view, TransitionAnimation.TargetValue.x, 100, 30).start(300, countEnd);
        run(500);
        assertPosition(30, 50);
        assertEquals(2, ended[0]);
    }

    @Test
    public void circleTransitionTravelsAQuarterCircle() {
        // center (50,-50), radius 70.71: halfway along the arc is its lowest point
        new CircleTransitionAnimation(view, 0, 100, 0, 0).start(1000, countEnd);
        // run(516) advances 33 steps, or 528 ms, close to the midpoint; the 6-pixel x tolerance
        // allows for that.
        run(516);
        assertEquals(50f, view.getX(), 6f);
        // The radius from (50,-50) to (0,0) is √(2500+2500) = 70.71, so the lowest point is at y =
        // -50 + 70.71 = 20.71.
        assertEquals(20.71f, view.getY(), 1f);
        run(1000);
        assertPosition(100, 0);
        assertEquals(1, ended[0]);
        // repeated: values set during a cycle give the next cycle's arc
        CircleTransitionAnimation repeated = new CircleTransitionAnimation(view, 0, 100, 0, 0).setRepeated(true);
        // The end callback is null, so ended stays at 1.
        repeated.start(1000, null);
        run(200);
        // The two runs add up to 208 + 1328 = 1536 ms, about halfway through the second 1000 ms
        // cycle. The new arc's center is (250,-50), so its lowest point is (250, 20.71).
        repeated.setValue(200, 300, 0, 0);
        run(1316);
        assertEquals(250f, view.getX(), 6f);
        assertEquals(20.71f, view.getY(), 1f);
    }

    @Test
    public void circleTransitionEndsAtTargetWhenStartIsLevelWithTheCenter() {
        // Goes from (100,100) to (0,0), and the next animation from (0,100) to (100,0); each must
        // land exactly on its end point.
        new CircleTransitionAnimation(view, 100, 0, 100, 0).start(300, null);
        run(500);
        assertPosition(0, 0);
        new CircleTransitionAnimation(view, 0, 100, 100, 0).start(300, null);
        run(500);
        assertPosition(100, 0);
    }

    @Test
    public void circleEffectGrowsToTheLongerSideAndFades() {
        CircleEffectAnimation circle = new CircleEffectAnimation(RuntimeEnvironment.getApplication());
        circle.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Laid out by hand at 400 x 200 because the view has no parent.
        circle.layout(0, 0, 400, 200);
        circle.setCircleColor(Color.RED);
        circle.setStartLocation(100, 50);
        circle.setEndAniDuration(2000);
        circle.setEndAnimCallBack(countEnd);
        // A 200 ms grow phase. The callback passed here and the one given to setEndAnimCallBack
        // both count into ended, which the test expects to read 1 and then 2.
        circle.start(200, countEnd);
        run(400);
        assertEquals(1, ended[0]);
        // radius 400 from (100,50) reaches the far corner (399,199), still mostly opaque
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        // OR-ing in full alpha compares only the RGB channels, since the pixel is partly
        // transparent while it fades.
        assertEquals(Color.RED, bitmap.getPixel(399, 199) | 0xFF000000);
        // An alpha above 150 of 255 shows the fade has only just begun.
        assertTrue(Color.alpha(bitmap.getPixel(399, 199)) > 150);
        // The 2000 ms fade set by setEndAniDuration has now passed.
        run(2000);
        // The fade is read through the alpha of the circle color, which must reach 0.
        assertEquals(0, Color.alpha(circle.getCircleColor()));
        assertEquals(2, ended[0]);
    }
}
