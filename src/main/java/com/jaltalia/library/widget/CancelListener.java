/*
 * Listener type that extends ClickListener, redeclaring its same onClick signature.
 */
package com.jaltalia.library.widget;

import android.view.View;

public interface CancelListener extends ClickListener{
    public void onClick(View view);
}
