/*
 * Picks whether ScaleAnimation's single-axis setValue writes the width pair or the height pair.
 */
package com.jaltalia.library.anim;

/**
 * Animation Property
 *
 */
public enum AnimationProperty {

    HORIZONTAL ,

    VERTICAL ;
}
