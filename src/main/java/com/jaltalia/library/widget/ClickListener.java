/*
 * Callback with one method that receives a View.
 */
package com.jaltalia.library.widget;

import android.view.View;

public interface ClickListener {
    public void onClick(View view);
}
