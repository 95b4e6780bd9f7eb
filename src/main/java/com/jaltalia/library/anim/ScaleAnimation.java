/*
 * Resizes a view by animating its layout params. VALUES holds the from and to width in slots 0 and
 * 1 and the from and to height in slots 2 and 3, and start adds a Width or Height animator only
 * for a pair that has been set. Each frame goes through setWidth or setHeight, which write the
 * cached params and reapply them so the view lays out at the new size. A target view must be given
 * before start, because the setters use both the view and its params.
 */
package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ScaleAnimation extends Animation {

    /**
     * -1 marks a pair as unset; isValid rejects negative input, so no setter can write -1 back.
     */
    private final int[] VALUES = new int[]{-1, -1, -1, -1};

    private int width;
    private int height;

    private ViewGroup.LayoutParams params;

    public ScaleAnimation() {
    }

    public ScaleAnimation(View targetView) {
        this.setTargetView(targetView);
    }

    public ScaleAnimation(View targetView, AnimationProperty property, int fromValue, int toValue) {
        this.setTargetView(targetView);
        setValue(property, fromValue, toValue);
    }

    public ScaleAnimation(View targetView, int fromWidth, int toWidth, int fromHeight, int toHeight) {
        this.setTargetView(targetView);
        setValue(fromWidth, toWidth, fromHeight, toHeight);
    }

    @Override
    public ScaleAnimation setTargetView(View targetView) {
        // The params are read once here; every frame mutates this same object and reapplies it
        // with setLayoutParams.
        this.params = targetView.getLayoutParams();
        return super.setTargetView(targetView);
    }

    public ScaleAnimation setValue(AnimationProperty property, int fromValue, int toValue) {
        isValid(fromValue, toValue);

        int index = 0;

        // HORIZONTAL keeps index 0, so setValue(HORIZONTAL, 100, 300) leaves VALUES as 100, 300,
        // -1, -1 and only the Width animator is built.
        if (property == AnimationProperty.VERTICAL) {
            index = 2;
        }

        VALUES[index] = fromValue;
        VALUES[index + 1] = toValue;

        return this;
    }

    public ScaleAnimation setValue(int fromWidth, int toWidth, int fromHeight, int toHeight) {
        isValid(fromWidth, toWidth, fromHeight, toHeight);

        VALUES[0] = fromWidth;
        VALUES[1] = toWidth;

        VALUES[2] = fromHeight;
        VALUES[3] = toHeight;

        return this;
    }

    private void isValid(int... values) {
        for (int value : values) {
            // Any value below 0, including the layout constants for match or wrap content, throws
            // before VALUES is changed.
            if (value < 0) throw new ArithmeticException("You haven't to set animation values negative");
        }
    }

    @SuppressWarnings("unused")
    private void setWidth(int width) {
        this.width = width;
        this.params.width = width;
        this.targetView.setLayoutParams(this.params);

        // Only width changes fire the repeat callback, so a height-only animation never calls it.
        if (repeatCallBack != null) {
            repeatCallBack.repeatCallBack();
        }
    }

    @SuppressWarnings("unused")
    private void setHeight(int height) {
        this.height = height;
        this.params.height = height;
        this.targetView.setLayoutParams(this.params);
    }

    /**
     * Returns the last animated value, 0 before any frame, not the view's measured width.
     */
    @SuppressWarnings("unused")
    private int getWidth() {
        return this.width;
    }

    @SuppressWarnings("unused")
    private int getHeight() {
        return this.height;
    }

    @Override
    public void start(int duration, @Nullable final AnimationCallBack animationCallBack) {
        final List<Animator> animatorList = new ArrayList<>();

        if (this.VALUES[0] != -1) {
            animatorList.add(
                    ObjectAnimator.ofInt(this, "Width", this.VALUES[0], this.VALUES[1])
            );
        }

        if (this.VALUES[2] != -1) {
            animatorList.add(
                    ObjectAnimator.ofInt(this, "Height", this.VALUES[2], this.VALUES[3])
            );
        }

        if (repeated) {
            for (Animator animator : animatorList) {
                ((ObjectAnimator) animator).setRepeatCount(ValueAnimator.INFINITE);
            }
        }

        final AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(timeInterpolator);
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
}
