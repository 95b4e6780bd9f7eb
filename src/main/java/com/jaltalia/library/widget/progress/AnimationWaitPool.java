/*
 * Runs registered animators one after another, in the order they were registered. isAnim is true
 * while one is playing; any animator registered during that time waits in the list.
 */
package com.jaltalia.library.widget.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import java.util.ArrayList;

class AnimationWaitPool {

    private final ArrayList<ObjectAnimator> animatorList = new ArrayList<>();
    private boolean isAnim;

    void registerAnimation(ObjectAnimator objectAnimator) {
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When each animator ends, it starts the oldest waiting one and removes it from
                // the list, or, if none is waiting, marks the pool idle.
                if (animatorList.size() != 0) {
                    animatorList.get(0).start();
                    animatorList.remove(0);
                } else {
                    isAnim = false;
                }
            }
        });

        if (isAnim) {
            animatorList.add(objectAnimator);
        } else {
            isAnim = true;
            objectAnimator.start();
        }
    }
}
