package com.jaltalia.library.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports the back key which closes the soft keyboard. onKeyPreIme sees the key
 * before the input method takes it.
 */
public class SoftKeyEventEditText extends EditText {

    private OnBackPressListener onBackPressListener;

    public SoftKeyEventEditText(Context context) {
        super(context);
    }

    public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        this.onBackPressListener = onBackPressListener;
    }

    /**
     * Reports once per press, on the key's release, and lets the key go on to close the keyboard.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressListener != null) {
            onBackPressListener.onBackPress();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackPressListener {
        void onBackPress();
    }
}
