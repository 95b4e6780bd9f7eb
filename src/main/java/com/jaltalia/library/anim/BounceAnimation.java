/*
 * Scales a view on both axes at once: an AnimatorSet plays an X animator that goes through this
 * object's setScaleX, which also fires the repeat callback, and a Y animator that sets the view's
 * scaleY directly. The set's duration, delay and end listener cover both animators. When the
 * bounce flag is on, an OvershootInterpolator makes the scale pass its target and then settle
 * back. start does not use the base interpolator.
 */
package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 *
 * BounceAnimation class, it use x , y view scale.
 *
 * use two ObjectAnimator
 *
 * @see View.getScaleX(), View.getScaleY()
 * @see View.setScaleX(), View.setScaleY()
 *
 */
public class BounceAnimation extends Animation {

    private float fromScaleX;
    private float toScaleX;
    private float fromScaleY;
    private float toScaleY;

    /**
     * True by default, so the overshoot applies unless setBounce(false) is called; with false, the
     * children keep their own default interpolator.
     */
    private boolean isBounce = true;


    /**
     * All four scale values stay 0 until setValues is called, so starting without it animates the
     * view to zero size.
     */
    public BounceAnimation(View targetView) {
        this.targetView = targetView;
    }

    public BounceAnimation(View targetView, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY) {
        this.targetView = targetView;
        this.fromScaleX = fromScaleX;
        this.toScaleX = toScaleX;
        this.fromScaleY = fromScaleY;
        this.toScaleY = toScaleY;
    }

    public BounceAnimation setValues(float fromScaleX, float toScaleX, float fromScaleY, float toScaleY) {
        this.fromScaleX = fromScaleX;
        this.toScaleX = toScaleX;
        this.fromScaleY = fromScaleY;
        this.toScaleY = toScaleY;
        return this;
    }

    public BounceAnimation setBounce(boolean isBounce) {
        this.isBounce = isBounce;
        return this;
    }

    public boolean getBounce() {
        return this.isBounce;
    }

    @Override
    public void start(int duration, AnimationCallBack animationCallBack) {
        // The property name ScaleX maps to setScaleX on this class rather than on the view, so the
        // X change passes through the repeat callback.
        final ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(this, "ScaleX", fromScaleX, toScaleX);
        final ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(this.targetView, "ScaleY", fromScaleY, toScaleY);

        final AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(scaleAnimationX, scaleAnimationY);
        // A duration set on the AnimatorSet overrides the duration of both children.
        animatorSet.setDuration(duration);

        if (repeated) {
            scaleAnimationX.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimationY.setRepeatCount(ValueAnimator.INFINITE);
        }

        if (getBounce()) {
            animatorSet.setInterpolator(new OvershootInterpolator());
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (animationCallBack != null) {
                    animationCallBack.callBack();
                }
            }
        });

        animatorSet.setStartDelay(delayTime);
        animatorSet.start();
    }

    @SuppressWarnings("unused")
    private void setScaleX(float scale) {
        this.targetView.setScaleX(scale);
        if (repeatCallBack != null) {
            repeatCallBack.repeatCallBack();
        }
    }

    @SuppressWarnings("unused")
    private float getScaleX() {
        return this.targetView.getScaleX();
    }
}
