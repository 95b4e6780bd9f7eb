package com.jaltalia.library.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.jaltalia.library.anim.RotateAnimation;
import com.jaltalia.library.util.ScreenProperty;

/**
 * 회전하는 원형 진행 표시를 보여주는 Progress Dialog
 */
public class JaltaliaProgressDialog extends Dialog {

    private ProgressCircle progressCircle;
    private RotateAnimation rotateAnimation;
    private ObjectAnimator objectAnimator;

    public JaltaliaProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initialize(context);
    }

    public JaltaliaProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        initialize(context);
    }

    protected JaltaliaProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initialize(context);
    }

    /**
     * Places the circle at the screen centre. For example, a 1080x1920 screen with a 300px circle
     * gives x 390 and y 810. The background is dimmed by 30%.
     */
    private void initialize(Context context){
        progressCircle = new ProgressCircle(context);

        progressCircle.setX((ScreenProperty.getWidth() - progressCircle.getDefaultWidth())/2);
        progressCircle.setY((ScreenProperty.getHeight() - progressCircle.getDefaultHeight())/2);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.3f;
        getWindow().setAttributes(lpWindow);
        setContentView(progressCircle);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        cancelAnimations();

        // The whole view spins once per second until dismiss() while the arc length below grows
        // and shrinks.
        rotateAnimation = new RotateAnimation(progressCircle, 0, 360)
                .setRepeated(true);
        rotateAnimation.start(1000 , null);

        // Animates the "Degree" property from 0 to 270 over 2 s, then back again, until dismiss().
        objectAnimator = ObjectAnimator.ofInt(progressCircle, "Degree", 0, 270);
        objectAnimator.setDuration(2000);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // A zero delay still defers the start until after show() returns, on the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) objectAnimator.start();
            }
        }, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelAnimations();
    }

    /**
     * Stops the endless animators of the last show(), so they neither outlive the dialog nor stack
     * up when it is shown again.
     */
    private void cancelAnimations() {
        if (rotateAnimation != null) rotateAnimation.cancel();
        if (objectAnimator != null) objectAnimator.cancel();
    }
}
