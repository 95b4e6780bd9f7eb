package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * CircleTransitionAnimation
 * * It start with value ,  When it start end value write down will change follow a path
 * * Next time start with other value change end value follow
 * * All situation start point and end point maked one circle then format become path
 *
 */
public class CircleTransitionAnimation extends Animation {

    private float fromX, toX;
    private float fromY, toY;
    private RectF rectF = new RectF();
    private Path path = new Path();
    private PathMeasure pathMeasure = new PathMeasure();


    /**
     * Coordinates start at 0 until setValue is called.
     */
    public CircleTransitionAnimation(View targetView) {
        this.targetView = targetView;
    }


    public CircleTransitionAnimation(View targetView, float fromX, float toX, float fromY, float toY) {
        this(targetView);
        setValue(fromX, toX, fromY, toY);
    }

    public CircleTransitionAnimation setValue(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;

        return this;
    }

    @Override
    public void start(int duration, @Nullable AnimationCallBack animationCallBack) {
        // The fraction runs from 0 to 1 and is mapped onto the arc length in the update listener.
        ValueAnimator pathAnimator = ValueAnimator.ofFloat(0, 1.0f);

        if (repeated) {
            pathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        // Builds and measures the path before the animator starts; a repeat rebuilds it.
        initPath();

        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            float[] point = new float[2];

            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // This is the distance along the arc. A quarter arc of radius 70.71 is about
                // 111.07 long, so a fraction of 0.5 gives about 55.5.
                float distance = pathMeasure.getLength() * value;
                pathMeasure.getPosTan(distance, point, null);
                // setX/setY put the view's top-left corner on the path point, not its center.
                targetView.setX(point[0]);
                targetView.setY(point[1]);
            }

        });

        pathAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // The path is rebuilt from the current values each cycle before repeatCallBack
                // runs.
                initPath();
                if(repeatCallBack != null) {
                    repeatCallBack.repeatCallBack();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animationCallBack != null) {
                    animationCallBack.callBack();
                }
                path.close();
            }
        });

        pathAnimator.setDuration(duration);
        pathAnimator.setInterpolator(timeInterpolator);
        pathAnimator.setStartDelay(delayTime);
        pathAnimator.start();

    }

    private void initPath() {
        path = new Path();

        MathematicalInfo info = getCenterCoordination(fromX, toX, fromY, toY);
        //set arc Rect
        this.rectF.set(info.centerX - info.radius, info.centerY - info.radius, info.centerX + info.radius, info.centerY + info.radius);

        // The start angle is atan2(centerX - fromX, fromY - centerY) in degrees, plus 90. From
        // (0,0) with center (50,-50) this is 45 + 90 = 135. A -90 sweep then ends at 45 degrees,
        // which is (100,0).
        float distanceY = info.centerX - fromX;
        float distanceX = fromY - info.centerY;


        // atan2 also covers distanceX == 0 (fromY level with the center): it gives 0 or 180 there.
        this.path.arcTo(rectF, (float) (90 + Math.atan2(distanceY, distanceX) *180 / Math.PI), -90);
        pathMeasure.setPath(path, false);

    }

    private MathematicalInfo getCenterCoordination(final float fromX, final float toX, final float fromY, final float toY) {

        // If the from and to points coincide this is 0, and the divisions below give NaN.
        double betweenDistance = Math.sqrt(Math.pow(toX - fromX, 2) + Math.pow(toY - fromY, 2));

        double halfBetweenDistance = betweenDistance / 2d;

        // Half the chord times √2 makes the chord subtend 90 degrees, so the move is a quarter
        // circle. From (0,0) to (100,0) this gives radius 70.71.
        double orthogonalRadius = halfBetweenDistance *  Math.sqrt(2);

        // This is the distance from the midpoint to the center along the perpendicular. It equals
        // halfBetweenDistance, which is 50 in the example.
        double fromCenterToMiddleDotsDistance = Math.sqrt(Math.pow(orthogonalRadius, 2) - Math.pow(halfBetweenDistance, 2));

        // x축으로 해당 중심값까지 더해야할 길이
        double plusXatCenter = (fromCenterToMiddleDotsDistance * (toY - fromY)/betweenDistance);

        // y축으로 해당 중심값까지 빼야할 길이
        double plusYatCenter = (fromCenterToMiddleDotsDistance * (toX - fromX) / betweenDistance);

        double middleX  = (toX + fromX) / 2d;
        double middleY  = (toY + fromY) / 2d;

        // For the example the center is (50 + 0, 0 - 50) = (50, -50).
        return new MathematicalInfo((float) orthogonalRadius, (float) (middleX + plusXatCenter), (float) (middleY - plusYatCenter));
    }

    class MathematicalInfo {

        private float radius;
        private float centerX ;
        private float centerY;

        /**
         * The values must come in the order radius, centerX, centerY. Fewer than three throws
         * ArrayIndexOutOfBoundsException.
         */
        public MathematicalInfo(float... mathematicalInfo) {
            this.radius = mathematicalInfo[0];
            this.centerX = mathematicalInfo[1];
            this.centerY = mathematicalInfo[2];
        }
    }
}
