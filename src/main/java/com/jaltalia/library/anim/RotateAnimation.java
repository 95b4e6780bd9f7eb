/*
 * Rotates a view from fromDegree to toDegree by animating a Rotation property on this object,
 * whose setRotation writes the view's rotation and fires the repeat callback. The animator is kept
 * in a field so that cancel can stop it, which matters for repeated runs that never end on their
 * own.
 */
package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * RotationAnimation class
 *
 * it use View Rotation property
 *
 */
public class RotateAnimation extends Animation {

    private float fromDegree;

    private float toDegree;

    /**
     * Replaced by each start, so cancel reaches only the animator of the most recent start.
     */
    private ObjectAnimator objectAnimator;

    public RotateAnimation(View targetView, float fromDegree, float toDegree) {
        this.targetView = targetView;
        this.fromDegree = fromDegree;
        this.toDegree = toDegree;
    }

    @Override
    public void start(int duration, AnimationCallBack animationCallBack) {
        objectAnimator = ObjectAnimator.ofFloat(this, "Rotation", this.fromDegree, this.toDegree);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(timeInterpolator);

        if (repeated) objectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationCallBack != null) {
                    animationCallBack.callBack();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
               // Reapplies the current timeInterpolator field on each repeat, so an interpolator
               // set during a repeated run takes effect from the next cycle.
               objectAnimator.setInterpolator(timeInterpolator);
            }
        });

        objectAnimator.setStartDelay(delayTime);
        objectAnimator.start();
    }

    /**
     * Stops the animator of the last start, such as a repeated one that never ends by itself.
     */
    public void cancel() {
        // Does nothing before the first start; a cancelled running animator still reports its end,
        // so the completion callback runs.
        if (objectAnimator != null) objectAnimator.cancel();
    }


    @SuppressWarnings("unused")
    private void setRotation(float rotation) {
        this.targetView.setRotation(rotation);
        if (repeatCallBack != null) {
            repeatCallBack.repeatCallBack();
        }
    }


    @SuppressWarnings("unused")
    private float getRotation() {
        return this.targetView.getRotation();
    }
}
