/*
 * Fades a view by running an ObjectAnimator on this object's alpha property from fromAlpha to
 * toAlpha. The animator writes each value through setAlpha, which sets the view's alpha and fires
 * the repeat callback. start reads the interpolator, repeat flag and delay from the Animation base
 * when it is called, so those setters must run before it.
 */
package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * AlphaAnimation Class. it use ObjectAnimator use two value
 *
 * @see android.view.View.alpha
 */
public class AlphaAnimation extends Animation {

    private float fromAlpha;
    private float toAlpha;

    /**
     * Fully opaque and fully transparent, the range that View alpha uses.
     */
    public static final float MAX_ALPHA = 1f;
    public static final float MIN_ALPHA = 0f;


    public AlphaAnimation(View targetView, float fromAlpha, float toAlpha) {
        this.targetView = targetView;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }


    @Override
    public void start(int duration, AnimationCallBack animationCallBack) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", fromAlpha, toAlpha);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(timeInterpolator);

        // An infinitely repeating animator never ends by itself, so the end callback below runs
        // only if the animator is ended or cancelled elsewhere.
        if (repeated) objectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (animationCallBack != null) {
                    animationCallBack.callBack();
                }
            }
        });

        objectAnimator.setStartDelay(delayTime);
        objectAnimator.start();
    }

    @SuppressWarnings("unused")
    private void setAlpha(float alpha) {
        this.targetView.setAlpha(alpha);
        if (repeatCallBack != null) {
            repeatCallBack.repeatCallBack();
        }
    }

    @SuppressWarnings("unused")
    private float getAlpha() {
        return this.targetView.getAlpha();
    }
}
