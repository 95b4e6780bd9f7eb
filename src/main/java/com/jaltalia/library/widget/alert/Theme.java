/*
 * Colour scheme for the alert card; only DARK changes the layout's colours.
 */
package com.jaltalia.library.widget.alert;

public enum Theme {
    LIGHT, DARK;
}
