/*
 * Completion hook that start methods run when their animator reports its end.
 */
package com.jaltalia.library.anim;

public interface AnimationCallBack {
    void callBack();
}
