/*
 * A custom view that draws one filled circle and animates it. start runs a radius animator from 0
 * to the larger measured side and a separate alpha animator from 255 to 0, both on this view. Each
 * frame goes through setRadius or setColorAlpha, which store the value and invalidate. onDraw then
 * paints the circle with the current radius and paint alpha. The sizes come from onMeasure, so
 * start must run after the view is measured, and the first draw fills in a centered start
 * location.
 */
package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * View that draws an expanding circle which fades out
 *
 */
public class CircleEffectAnimation extends View {

    /**
     * Set on the first onDraw so that the start location is defaulted only once.
     */
    private boolean oneTime = false;

    private Paint circlePaint = new Paint();

    private float radius;

    private int height, width;

    private int delayTime;

    private int startLocationX, startLocationY;

    /**
     * Paint alpha in the 0 to 255 range, written on each frame by the fade animator.
     */
    private int alpha;

    private TimeInterpolator timeInterpolator;

    private int endAniDuration;

    private TimeInterpolator endAniTimeInterpolator;

    private AnimationCallBack endAnimCallBack;

    private Path path;

    public CircleEffectAnimation(Context context) {
        super(context);

        initialize();
    }

    public CircleEffectAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public CircleEffectAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize();
    }

    @TargetApi(21)
    public CircleEffectAnimation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initialize();
    }

    private void initialize(){
        this.path = new Path();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredSize(widthMeasureSpec);
        height = getMeasuredSize(heightMeasureSpec);
    }

    /**
     * Takes the size part of the spec whatever its mode, so under an AT_MOST spec this is the
     * parent's limit rather than the final size.
     */
    private int getMeasuredSize(int measureSpec) {
        return View.MeasureSpec.getSize(measureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!oneTime) {
            oneTime = true;

            canvas.drawColor(Color.TRANSPARENT);

            // A coordinate of exactly 0 is treated as unset and replaced by the center, so a start
            // point on the left or top edge cannot be kept through the first draw.
            if (startLocationX == 0) {
                startLocationX = getWidth() / 2;
            }

            if (startLocationY == 0 ) {
                startLocationY = getHeight() / 2;
            }
        }

        canvas.drawCircle(startLocationX, startLocationY, radius, circlePaint);
    }

    @SuppressWarnings("unused")
    private void setRadius(float radius) {
        this.radius = radius;
        this.invalidate();
    }

    @SuppressWarnings("unused")
    private float getRadius() {
        return this.radius;
    }

    /**
     * Setting the color also resets the paint alpha to the color's own alpha until the next fade
     * frame writes it again.
     */
    public void setCircleColor(@ColorInt int circleColor) {
        this.circlePaint.setColor(circleColor);
    }

    @SuppressWarnings("unused")
    private void setColorAlpha(int alpha) {
        this.alpha = alpha;
        this.circlePaint.setAlpha(this.alpha);
        this.invalidate();
    }

    @SuppressWarnings("unused")
    private int getColorAlpha() {
        return this.alpha;
    }

    @ColorInt
    public int getCircleColor() {
        return this.circlePaint.getColor();
    }

    public CircleEffectAnimation setDelay(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public void setInterpolator(TimeInterpolator timeInterpolator) {
        this.timeInterpolator = timeInterpolator;
    }

    public void  setEndAniInterpolator(TimeInterpolator timeInterpolator) {
        this.endAniTimeInterpolator = timeInterpolator;
    }

    public void setEndAniDuration(int duration) {
        this.endAniDuration = duration;
    }

    public void setEndAnimCallBack(AnimationCallBack endAnimCallBack) {
        this.endAnimCallBack = endAnimCallBack;
    }

    public void setStartLocation(int startLocationX, int startLocationY) {
        this.startLocationX = startLocationX;
        this.startLocationY = startLocationY;
    }


    public void start(int duration, final AnimationCallBack animCallBack) {
        ObjectAnimator[] objectAnimators = new ObjectAnimator[2];

        // The radius grows to the larger side. On a measured 1080 by 600 view it reaches 1080,
        // which is more than the 617.7 distance from the center to a corner, so a centered circle
        // covers the whole view.
        final int standard = width > height ? width : height;
        Log.e("standard" , "" + standard);
        objectAnimators[0] = ObjectAnimator.ofFloat(this, "Radius", 0f, standard);
        objectAnimators[1] = ObjectAnimator.ofInt(this, "ColorAlpha", 255, 0);

        objectAnimators[0].setInterpolator(timeInterpolator);

        // The fade has its own duration, which is 0 until setEndAniDuration is called; at 0 it
        // jumps to alpha 0 as soon as the delay passes.
        objectAnimators[1].setDuration(endAniDuration);
        objectAnimators[1].setInterpolator(endAniTimeInterpolator);
        objectAnimators[1].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAnimCallBack != null) {
                    endAnimCallBack.callBack();
                }
            }
        });

        objectAnimators[0].setDuration(duration);
        objectAnimators[0].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animCallBack != null) {
                    animCallBack.callBack();
                }
            }
        });

        // Both animators share the delay and start together, so each callback fires after the
        // delay plus its own duration.
        objectAnimators[0].setStartDelay(delayTime);
        objectAnimators[1].setStartDelay(delayTime);
        objectAnimators[0].start();
        objectAnimators[1].start();
    }
}
