/*
 * Blends a view's background from beganColor to endColor by animating the view's own
 * backgroundColor property with an ArgbEvaluator, which interpolates the alpha, red, green and
 * blue channels separately. The view itself is the target, so no setter on this class runs per
 * frame and the repeat callback is not fired.
 */
package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.ColorInt;
import android.view.View;

public class BackgroundColorAnimation extends Animation {

    private int beganColor;

    private int endColor;

    @SuppressWarnings("unused")
    private int color;

    private int tempColor;

    public BackgroundColorAnimation(View targetView, @ColorInt int beganColor, int endColor) {
        this.targetView = targetView;
        this.beganColor = beganColor;
        this.endColor = endColor;
    }

    /**
     * Replaces both colors for the next start; an animator that is already running keeps the
     * colors it was built with.
     */
    public BackgroundColorAnimation setValue(@ColorInt int beganColor, @ColorInt int endColor) {
        this.beganColor = beganColor;
        this.endColor = endColor;

        return this;
    }

    @Override
    public void start(int duration, AnimationCallBack animationCallBack) {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofObject(
                targetView, "backgroundColor",
                new ArgbEvaluator(), beganColor, endColor
        );

        objectAnimator.setDuration(duration);
        // With infinite repeats the end callback runs only if the animator is ended or cancelled.
        if (repeated) objectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (animationCallBack != null) {
                    animationCallBack.callBack();
                }
            }
        });

        objectAnimator.setInterpolator(timeInterpolator);
        objectAnimator.setStartDelay(delayTime);
        objectAnimator.start();
    }
}
