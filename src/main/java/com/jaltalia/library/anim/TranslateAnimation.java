/*
 * Moves a view along X, Y or both with ObjectAnimators on the view's own "X" and "Y" properties,
 * played together in one AnimatorSet. The setValue calls store the ranges in VALUES and switch the
 * two axis flags, and start builds one animator for each flag that is on.
 */
package com.jaltalia.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 대상 뷰를 가로(X), 세로(Y) 또는 둘 다 이동시키는 애니메이션.
 * VALUES 는 {fromX, toX, fromY, toY} 순서로 저장됩니다.
 */
public class TranslateAnimation extends Animation {

    private boolean horizontalAnim;
    private boolean verticalAnim;

    /**
     * Each slot holds -1 until a setValue call writes it.
     */
    private final float[] VALUES = {-1f,-1f,-1f,-1f};

    public TranslateAnimation() {

    }

    public TranslateAnimation(View targetView){
        this();
        this.setTargetView(targetView);
    }
    public TranslateAnimation(View targetView, AnimationProperty property, float fromValue, float toValue){
        this();
        this.setTargetView(targetView);
        this.setValue(property,fromValue,toValue);
    }
    public TranslateAnimation(View targetView, float fromX,float toX, float fromY, float toY){
        this();
        this.setTargetView(targetView);
        this.setValue(fromX,toX,fromY,toY);
    }

    /**
     * VERTICAL writes slots 2 and 3 and turns only Y on; any other property, null included, writes
     * slots 0 and 1 and turns only X on. For example, setValue(VERTICAL, 0, 100) sets slots 2 and
     * 3 to 0 and 100 and yields a single Y animator; the other axis keeps its earlier values,
     * which go unused.
     */
    public TranslateAnimation setValue(AnimationProperty property, float fromValue, float toValue){
        int startIndex = 0;

        if(property == AnimationProperty.VERTICAL){
            verticalAnim = true;
            startIndex = 2;
        }else{
            verticalAnim = false;
        }

        horizontalAnim = !verticalAnim;

        VALUES[startIndex] = fromValue;
        VALUES[startIndex+1] = toValue;

        return this;
    }

    /**
     * Turns both axes on, so start always builds two animators after this call.
     */
    public TranslateAnimation setValue(float fromX,float toX, float fromY, float toY){
        verticalAnim = true;
        horizontalAnim = true;

        VALUES[0] = fromX;
        VALUES[1] = toX;
        VALUES[2] = fromY;
        VALUES[3] = toY;

        return this;
    }

    @Override
    public void start(int duration,@Nullable final AnimationCallBack animationCallBack) {
        List<Animator> animatorList = new ArrayList<>();

        // With neither flag set, as after the no-argument constructor alone, the list stays empty.
        if(horizontalAnim)   animatorList.add(ObjectAnimator.ofFloat(targetView, "X",VALUES[0],VALUES[1]));
        if(verticalAnim)     animatorList.add(ObjectAnimator.ofFloat(targetView,"Y",VALUES[2],VALUES[3]));

        if(repeated) {
            // The cast holds because only ObjectAnimators are added to the list above.
            for(Animator animator : animatorList){
                ((ObjectAnimator)animator).setRepeatCount(ObjectAnimator.INFINITE);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(timeInterpolator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(animationCallBack != null) animationCallBack.callBack();
            }
        });

        animatorSet.setStartDelay(delayTime);
        animatorSet.start();
    }
}
