/*
 * Moves a view's X and Y position, or just one axis, from fixed start values to end values with
 * ObjectAnimators. X goes through this object's private setX, which forwards to the view, while Y
 * is animated on the view directly. start builds an AnimatorSet for both axes when no single axis
 * was chosen, otherwise one animator. Both paths take duration, interpolator, delay and repeat
 * flag from Animation and call the repeat callback on each repeat and the end callback on finish.
 */
package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 *   이 애니메이션은 View의 가로, 세로 트랜지션이 변경하면서 원하는 사이즈로 보여주거나 숨기는데 쓰입니다.
 *   또한, 인자(TargetValue)를 가로나 세로 중 하나를 주어진 크기까지 커지게 하여 원하는 뷰의 Visibility 구현할 수 있습니다.
 *
 *   FrameLayout 안에서의 사용자 정의 레이아웃에 적합합니다. (ViewGroup 내의 뷰가 애니메이션되기 때문에 위의  SizeAnimation 보다 사용하기 쉬움)
 */

@Deprecated
public class TransitionAnimation extends Animation {

    /**
     * Null means both axes; only the three-argument setValue assigns it.
     */
    private TargetValue targetValue;
    private float fromX;
    private float fromY;
    private float toX;
    private float toY;

    public enum TargetValue{
        x,y
    }

    /**
     * Leaves all four positions at 0 and targetValue null, so calling start without a setValue
     * animates both axes from 0 to 0.
     */
    public TransitionAnimation(View targetView){
        this.targetView = targetView;
    }
    public TransitionAnimation(View targetView, float fromX,float toX, float fromY, float toY){
        this(targetView);
        this.setValue(fromX,toX,fromY,toY);
    }
    public TransitionAnimation(View targetView, TargetValue targetValue, float fromTargetValue, float toTargetValue){
        this(targetView);
        this.setValue(targetValue,fromTargetValue,toTargetValue);
    }


    public TransitionAnimation setValue(float fromX,float toX, float fromY, float toY){
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        return this;
    }

    /**
     * Any target other than x, null included, writes the Y range; with x, the stored Y values stay
     * as they were.
     */
    public TransitionAnimation setValue(TargetValue targetValue, float fromTargetValue, float toTargetValue){
        this.targetValue = targetValue;
        if(targetValue == TargetValue.x){
            this.fromX = fromTargetValue;
            this.toX = toTargetValue;
        }else{
            this.fromY = fromTargetValue;
            this.toY = toTargetValue;
        }
        return this;
    }

    @Override
    public void start(int duration,final AnimationCallBack animationCallBack) {

        if(targetValue == null){
            // "X" is looked up by name on this object and reaches setX and getX below, while "Y"
            // uses the view's own setY.
            ObjectAnimator xAnimation = ObjectAnimator.ofFloat(this, "X",fromX,toX);
            ObjectAnimator yAnimation = ObjectAnimator.ofFloat(targetView,"Y",fromY,toY);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(xAnimation,yAnimation);
            set.setDuration(duration);

            // Repeat goes on the child animators; since these never finish, the set's
            // onAnimationEnd does not fire on its own.
            if(repeated){
                xAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                yAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            }

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(animationCallBack != null) animationCallBack.callBack();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if(repeatCallBack != null) repeatCallBack.repeatCallBack();
                }
            });

            set.setInterpolator(timeInterpolator);
            set.setStartDelay(delayTime);

            set.start();
        }else{
            // A non-null targetValue is x or y, so the else branch is the Y case.
            ObjectAnimator objectAnimator;
            if(targetValue == TargetValue.x){
                objectAnimator = ObjectAnimator.ofFloat(this, "X",fromX,toX);
            }else{
                objectAnimator = ObjectAnimator.ofFloat(targetView,"Y",fromY,toY);
            }

            objectAnimator.setDuration(duration);

            if(repeated) objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(animationCallBack != null) animationCallBack.callBack();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if(repeatCallBack != null) repeatCallBack.repeatCallBack();
                }
            });
            objectAnimator.setInterpolator(timeInterpolator);
            objectAnimator.setStartDelay(delayTime);
            objectAnimator.start();
        }
    }

    /**
     * Target of the "X" property, writing each animated value straight to the view's position.
     */
    private void setX(float x) {
        targetView.setX(x);

        if(repeatCallBack != null) repeatCallBack.repeatCallBack();
    }
    /**
     * Reads the position from the view, so a query of the "X" property returns where the view
     * actually is.
     */
    private float getX() {
        return targetView.getX();
    }


}
