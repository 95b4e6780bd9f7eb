/*
 * Callback run when the alert dialog's positive button is clicked.
 */
package com.jaltalia.library.widget.alert;

public interface OnPositiveListener {
    public void onPositive();
}
