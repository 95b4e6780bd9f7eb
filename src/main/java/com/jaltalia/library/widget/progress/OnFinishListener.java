/*
 * Called once the progress bar's animation reaches its maximum length.
 */
package com.jaltalia.library.widget.progress;

public interface OnFinishListener {
    void onFinish();
}
