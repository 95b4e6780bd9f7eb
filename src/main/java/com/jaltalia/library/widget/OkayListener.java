/*
 * Called with the accept button after the dialog's exit slide closes it.
 */
package com.jaltalia.library.widget;

import android.view.View;

public interface OkayListener extends ClickListener {
    @Override
    void onClick(View view);
}
