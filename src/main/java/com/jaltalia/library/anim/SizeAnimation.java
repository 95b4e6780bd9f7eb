/*
 * Animates a view's layout width and height, or just one of them, between fixed pixel values.
 * ObjectAnimators call private setters on this object, and those setters write into the view's
 * LayoutParams and reapply them on each frame. Either constructor captures the view's LayoutParams
 * and writes the starting size into that object, and setValue can replace the ranges before start.
 * start uses a two-animator AnimatorSet when no single axis was chosen, or one ObjectAnimator
 * otherwise, with the duration, interpolator, delay and repeat flag kept by Animation.
 */
package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 *   이 애니메이션은 View의 가로, 세로 크기가 변경하면서 원하는 사이즈로 보여주거나 숨기는데 쓰입니다.
 *   또한, 인자(TargetValue)를 가로나 세로 중 하나를 주어진 크기까지 커지게 하여 원하는 뷰의 Visibility 구현할 수 있습니다.
 *
 *   이는 FrameLayout 밖의 사용자 정의 레이아웃에 적합합니다. (예를들어 LinearLayout 등.. )
 *   FrameLayout 안에서도 역시 self view animation 사용을 추천하지만 setTranslationY 의 값에 따라 조금 달라 보일수 있습니다.
 *   (ViewGroup 밖의 뷰가 애니메이션되기 때문에 자신의 크기가 아닌 전체 크기를 고려해야하기 때문에)
 *   이럴땐 setWithTransition(boolean) 메소드를 사용해 translationXY 의 값을 유지하면 됩니다.(단, 초기셋팅의 translationXY 값이 있고 이후 애니메이션시 해당 값을 유지할 때)
 */

@Deprecated
public class SizeAnimation extends Animation {

    /**
     * The view's own LayoutParams object, edited in place on every frame; the view must already
     * have layout params when constructed, since both constructors dereference this right away.
     */
    private ViewGroup.LayoutParams params;

    /**
     * Null selects both-axis mode in start; only the three-argument setValue assigns it, and the
     * four-argument setValue leaves it as it was.
     */
    private TargetValue targetValue;
    private int fromWidth;
    private int toWidth;
    private int fromHeight;
    private int toHeight;

    private boolean withTransition;
    /**
     * Last sizes written by setWidth and setHeight, returned by the private getters that pair with
     * the "Width" and "Height" property names.
     */
    private int width;
    private int height;

    public enum TargetValue{
        width,height
    }

    /**
     * Starts in both-axis mode because targetValue stays null; the starting size goes into the
     * params object here, but setLayoutParams is first called by the setters during animation.
     */
    public SizeAnimation(View targetView, int fromWidth,int toWidth, int fromHeight, int toHeight){
        this.targetView = targetView;
        this.setValue(fromWidth,toWidth,fromHeight,toHeight);
        params = targetView.getLayoutParams();
        params.width = fromWidth;
        params.height = fromHeight;
    }
    public SizeAnimation(View targetView, TargetValue target, int fromTargetValue, int toTargetValue){
        this.targetView = targetView;
        params = targetView.getLayoutParams();
        this.setValue(target,fromTargetValue,toTargetValue);
        // Only the chosen dimension gets its starting value; the other keeps whatever the view's
        // params already held.
        if(target == TargetValue.width) params.width = fromTargetValue;
        else if(target == TargetValue.height) params.height = fromTargetValue;
    }


    public SizeAnimation setValue(int fromWidth,int toWidth, int fromHeight, int toHeight){
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;

        return this;
    }

    /**
     * Passing null stores null, which returns start to both-axis mode, and changes no range.
     */
    public SizeAnimation setValue(TargetValue target,int fromTargetValue, int toTargetValue){
        this.targetValue = target;

        if(target == TargetValue.width){
            this.fromWidth = fromTargetValue;
            this.toWidth = toTargetValue;
        }else if(target == TargetValue.height){
            this.fromHeight = fromTargetValue;
            this.toHeight = toTargetValue;
        }

        return this;
    }

    @Override
    public void start(int duration, final AnimationCallBack animationCallBack) {

        if(targetValue == null){

            // The property names "Width" and "Height" are matched by name to setWidth/getWidth and
            // setHeight/getHeight below, so renaming those methods cuts the link.
            ObjectAnimator widthAnimation = ObjectAnimator.ofInt(this, "Width",fromWidth,toWidth);
            ObjectAnimator heightAnimation = ObjectAnimator.ofInt(this,"Height",fromHeight,toHeight);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(widthAnimation,heightAnimation);
            set.setDuration(duration);
            set.setInterpolator(timeInterpolator);

            // Repeat is set on each child animator rather than on the set; children that repeat
            // forever never finish, so the end listener below does not fire on its own.
            if(repeated){
                widthAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                heightAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            }

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(animationCallBack != null) animationCallBack.callBack();
                }
            });

            set.setStartDelay(delayTime);
            set.start();
        }else{
            // Any non-null targetValue is width or height, so one of the two branches always
            // assigns the animator before it is used.
            ObjectAnimator objectAnimator = null;
            if(targetValue == TargetValue.width){
                objectAnimator = ObjectAnimator.ofInt(this, "Width",fromWidth,toWidth);
            }else if(targetValue == TargetValue.height){
                objectAnimator = ObjectAnimator.ofInt(this,"Height",fromHeight,toHeight);
            }

            objectAnimator.setDuration(duration);
            objectAnimator.setInterpolator(timeInterpolator);

            if(repeated) objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(animationCallBack != null) animationCallBack.callBack();
                }
            });
            objectAnimator.setStartDelay(delayTime);
            objectAnimator.start();
        }
    }




    public SizeAnimation setWithTransition(boolean withTransition){
        this.withTransition = withTransition;
        return this;
    }



    private void setWidth(int width) {
        this.width = width;
        params.width = width;
        // With withTransition on, the view's current translation is written back to it before the
        // new layout params are applied.
        if(withTransition) targetView.setTranslationX(targetView.getTranslationX());
        targetView.setLayoutParams(params);

        if(repeatCallBack != null) repeatCallBack.repeatCallBack();
    }
    private void setHeight(int height) {
        this.height = height;
        params.height = height;
        if(withTransition) targetView.setTranslationY(targetView.getTranslationY());
        targetView.setLayoutParams(params);
    }


    private int getWidth() {
        return width;
    }
    private int getHeight() {
        return height;
    }

}
