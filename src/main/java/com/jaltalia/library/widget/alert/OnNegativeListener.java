/*
 * Callback run when the alert dialog's negative button is clicked.
 */
package com.jaltalia.library.widget.alert;

public interface OnNegativeListener {
    public void onNegative();
}
