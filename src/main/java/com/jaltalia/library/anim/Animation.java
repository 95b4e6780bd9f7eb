/*
 * Holds the settings shared by every animation subclass: target view, delay, interpolator, repeat
 * flag and repeat callback. Each is set by a chainable setter and read when a subclass's start
 * builds its animators.
 */
package com.jaltalia.library.anim;

import android.animation.TimeInterpolator;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Abstract base class for the animation code
 */
@SuppressWarnings("unchecked")
public abstract class Animation {

    protected boolean repeated;

    /**
     * Null unless set; the animators treat a null interpolator as linear.
     */
    protected TimeInterpolator timeInterpolator;

    protected int delayTime;

    protected View targetView;

    protected AnimationRepeatCallBack repeatCallBack;


    public abstract void start(int duration, @Nullable AnimationCallBack animationCallBack);

    /**
     * The unchecked cast returns the caller's subclass type for chaining; a mismatched type
     * inferred at the call site fails there with ClassCastException.
     */
    public <T extends Animation> T setTargetView(View targetView) {
        this.targetView = targetView;
        return (T) this;
    }

    public <T extends Animation> T setDelay(int delayTime) {
        this.delayTime = delayTime;
        return (T) this ;
    }

    public <T extends Animation> T setInterpolator(TimeInterpolator timeInterpolator) {
        this.timeInterpolator = timeInterpolator;
        return (T) this;
    }

    public <T extends Animation> T setRepeated(boolean repeated) {
        this.repeated = repeated;
        return (T) this;
    }

    public <T extends Animation> T setOnRepeatCallBack(AnimationRepeatCallBack repeatCallBack) {
        this.repeatCallBack = repeatCallBack;
        return (T) this;
    }
}
