/*
 * Hook fired from animation property setters on each animated value change.
 */
package com.jaltalia.library.anim;

public interface AnimationRepeatCallBack {
    void repeatCallBack();
}
