/*
 * Builds and shows a Material-style alert card over a dimmed, translucent window. Callers set
 * everything on Builder, and build() hands it to the private constructor, which inflates the
 * layout, caches the views and applies each setting in a fixed order. Button clicks and outside
 * taps all go through computeDismiss, which decides whether to close the dialog, whether to slide
 * the card out first, and when the caller's listener runs. Overriding dismiss() clears the
 * description area so that views the caller supplied are detached when the dialog closes.
 */
package com.jaltalia.library.widget.alert;

import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalia.library.R;
import com.jaltalia.library.anim.AnimationCallBack;
import com.jaltalia.library.anim.AnimationProperty;
import com.jaltalia.library.anim.TranslateAnimation;
import com.jaltalia.library.util.DIPConverter;
import com.jaltalia.library.util.ScreenProperty;

public final class AlertDialog extends Dialog {

    private static final float BEHIND_DIM_AMT = 0.4f;
    private static final int ANIMATION_TIME = 400;
    private static final TimeInterpolator ANIMATION_INTERPOLATOR = new AnticipateInterpolator();
    /**
     * Pixel values are computed once, when the class loads, from the device density.
     */
    private static final int CARD_ELEVATION = DIPConverter.dipToPx(24);
    private static final int DEFAULT_WIDTH = DIPConverter.dipToPx(280);
    /**
     * Fixed at class load as the screen width minus one elevation on each side. For example, on a
     * 1080 px screen at 3x density, 24 dp is 72 px, so the limit is 1080 - 144 = 936 px.
     */
    private static final int MAXIMUM_WIDTH = ScreenProperty.getWidth() - (CARD_ELEVATION * 2);

    private View cardView;
    private View mainView;
    private LinearLayout descriptionView;
    private TextView titleTextView;
    private TextView contentTextView;
    private LinearLayout actionView;
    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * The order matters here: the window is dimmed, then the layout is inflated, and findAllViews
     * must run before any setter below, because each setter reads the cached view fields.
     */
    private AlertDialog(Builder builder) {
        super(builder.context, android.R.style.Theme_Translucent_NoTitleBar);
        applyDimBehindBackground();
        setContentView(R.layout.alert_dialog_layout);
        // The dialog starts non-cancelable, so Back does not close it while action buttons are
        // present; removeActionView turns this back on.
        setCancelable(false);
        findAllViews();
        applyTheme(builder.context, builder.theme);
        setWidth(builder.width);
        setDescriptions(builder.title, builder.content);
        setContentLineSpacing(builder.contentLineSpacing);
        addView(builder.upperView, builder.lowerView);

        // Without an action area, there are no buttons to close the dialog, so tapping outside the
        // card is the way out. In that case, every button setting on the Builder is ignored.
        if (builder.removeActionArea) {
            removeActionView();
            setCanceledOnTouchOutside(true, builder.dismissAnimation);
        } else {
            setActionButtonHide(builder.positiveHide, builder.negativeHide);
            setActionButtonText(builder.positiveText, builder.negativeText);
            setActionButtonColor(builder.positiveColor, builder.negativeColor);
            setOnPositiveListener(builder.onPositiveListener, builder.dismissAnimation, builder.positiveAutoDismiss);
            setOnNegativeListener(builder.onNegativeListener, builder.dismissAnimation, builder.negativeAutoDismiss);
        }
    }

    private AlertDialog(@NonNull Context context) {
        super(context);
    }

    private AlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private AlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void findAllViews() {
        cardView = findViewById(R.id.cardView);
        mainView = findViewById(R.id.mainBody);
        descriptionView = findViewById(R.id.descriptionView);
        titleTextView = findViewById(R.id.titleTextView);
        contentTextView = findViewById(R.id.contentTextView);
        actionView = findViewById(R.id.actionView);
        // Positive maps to actionBtn2 and negative to actionBtn1, so swapping these ids swaps the
        // roles of the buttons.
        positiveButton = findViewById(R.id.actionBtn2);
        negativeButton = findViewById(R.id.actionBtn1);
    }

    private void applyDimBehindBackground() {
        // Only the dim flag and amount are filled in on a new LayoutParams before it is applied. A
        // dimAmount of 0.4 darkens content behind the window by 40 percent.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = BEHIND_DIM_AMT;
        getWindow().setAttributes(lpWindow);
    }

    /**
     * LIGHT keeps the colours from the layout; only DARK recolours the card background and the two
     * text views.
     */
    private void applyTheme(Context context, Theme theme){
        if (theme == Theme.DARK) {
            mainView.setBackgroundColor(ContextCompat.getColor(context, R.color.darkThemeCardBackgroundColor));
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.darkThemePrimaryTextColor));
            contentTextView.setTextColor(ContextCompat.getColor(context, R.color.darkThemeSecondaryTextColor));
        }
    }

    private void setWidth(int width) {
        // The value is in pixels and is written straight into the card's existing layout params,
        // which must already exist after setContentView.
        cardView.getLayoutParams().width = width;
    }

    private void setDescriptions(String title, String content) {
        titleTextView.setText(title);
        contentTextView.setText(content);
    }

    private void setContentLineSpacing(float contentLineSpacing){
        // The first argument is extra spacing in pixels and the multiplier stays at 1.0, so the
        // Builder default of 1.0 adds one pixel between lines.
        contentTextView.setLineSpacing(contentLineSpacing, 1.0f);
    }

    /**
     * The upper view goes in at child index 1. The lower view goes in at 2 when there is no upper
     * view and at 3 when there is one, because the inserted upper view shifts every later child by
     * one and the lower view keeps the same place relative to the layout's own children.
     */
    private void addView(View upperView, View lowerView){
        if (upperView != null) descriptionView.addView(upperView, 1);
        if (lowerView != null) {
            int viewIndex = upperView != null ? 3 : 2;
            descriptionView.addView(lowerView, viewIndex);
        }
    }

    private void removeActionView() {
        ((ViewGroup) mainView).removeView(actionView);
        setCancelable(true);
    }

    private void setActionButtonHide(boolean positiveHide, boolean negativeHide){
        // GONE, not INVISIBLE, so a hidden button takes up no space in the action row.
        if (positiveHide) positiveButton.setVisibility(View.GONE);
        if (negativeHide) negativeButton.setVisibility(View.GONE);
    }

    private void setActionButtonText(String positiveText, String negativeText){
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
    }

    private void setActionButtonColor(int positiveColor, int negativeColor){
        positiveButton.setTextColor(positiveColor);
        negativeButton.setTextColor(negativeColor);
    }

    private void setOnPositiveListener(final OnPositiveListener onPositiveListener, final boolean dismissAnimation, final boolean autoDismiss){
        // Each click goes through computeDismiss with the caller's listener wrapped in a Runnable;
        // a null listener just means the dialog closes with no callback.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                computeDismiss(dismissAnimation, autoDismiss, new Runnable() {
                    @Override
                    public void run() {
                        if (onPositiveListener != null) onPositiveListener.onPositive();
                    }
                });
            }
        });
    }

    private void setOnNegativeListener(final OnNegativeListener onNegativeListener, final boolean dismissAnimation, final boolean autoDismiss){
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                computeDismiss(dismissAnimation, autoDismiss, new Runnable() {
                    @Override
                    public void run() {
                        if (onNegativeListener != null) onNegativeListener.onNegative();
                    }
                });
            }
        });
    }

    /**
     * Dismisses first, then runs the callback, so listeners fire after the dialog is gone. With
     * animation on, both wait for the slide-out to end. With auto-dismiss off, only the callback
     * runs and the dialog stays open.
     */
    private void computeDismiss(boolean dismissAnimation, boolean autoDismiss, @Nullable final Runnable callback) {
        // dismiss() comes before the callback, so a listener that shows another dialog or reads
        // state sees this one already closed.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (callback != null) callback.run();
            }
        };

        // With auto-dismiss off, the animation flag is ignored and only the callback runs.
        if (!autoDismiss) {
            if (callback != null) callback.run();
        } else if (!dismissAnimation) {
            runnable.run();
        } else {
            startDismissAnimation(new AnimationCallBack() {
                @Override
                public void callBack() {
                    runnable.run();
                }
            });
        }
    }

    private void startDismissAnimation(AnimationCallBack callBack) {
        // The card slides vertically from its current Y to minus its own height, which places it
        // just above the top edge. For example, a 300 px card at y = 500 ends at y = -300, over
        // 400 ms; the anticipate interpolator first pulls it slightly the other way before it
        // flings out.
        new TranslateAnimation(cardView, AnimationProperty.VERTICAL, cardView.getY(), -cardView.getHeight())
                .setInterpolator(ANIMATION_INTERPOLATOR)
                .start(ANIMATION_TIME, callBack);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside, final boolean dismissAnimation) {
        // Passing false returns without changing anything, so it does not remove listeners set by
        // an earlier call with true.
        if (!canceledOnTouchOutside) return;

        // consume touches on the card so only clicks outside it reach the root view
        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Outside taps always auto-dismiss and pass no callback, so neither listener runs on this
        // path.
        findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                computeDismiss(dismissAnimation, true, null);
            }
        });
    }


    @Override
    public void dismiss() {
        // Every child of descriptionView is removed before closing. This lets the caller's upper
        // and lower views be given a new parent later, but a dismissed dialog shows an empty
        // description if it is shown again.
        descriptionView.removeAllViews();
        super.dismiss();
    }

    /**
     * Collects every option with defaults, so that build() only needs a Context to produce a
     * working dialog.
     */
    public static class Builder {
        private Context context;
        private Theme theme;
        private String title;
        private String content;
        private int width;
        private float contentLineSpacing;
        private View upperView;
        private View lowerView;
        private String positiveText;
        private String negativeText;
        private int positiveColor;
        private int negativeColor;
        private OnPositiveListener onPositiveListener;
        private OnNegativeListener onNegativeListener;
        private boolean positiveAutoDismiss;
        private boolean negativeAutoDismiss;
        private boolean positiveHide;
        private boolean negativeHide;
        private boolean dismissAnimation;
        private boolean removeActionArea;

        /**
         * Defaults: LIGHT theme, 280 dp width, one extra pixel of line spacing, "OK" and "CANCEL"
         * labels in the accent colour, both buttons auto-dismissing, and the slide-out animation
         * on. Title, content, views and listeners stay null, and no button is hidden.
         */
        public Builder(Context context) {
            this.theme = Theme.LIGHT;
            this.width = DEFAULT_WIDTH;
            this.contentLineSpacing = 1.0f;
            this.positiveText = "OK";
            this.negativeText = "CANCEL";
            this.positiveAutoDismiss = true;
            this.negativeAutoDismiss = true;
            this.dismissAnimation = true;
            this.context = context;
            this.positiveColor = ContextCompat.getColor(context, R.color.colorAccent);
            this.negativeColor = ContextCompat.getColor(context, R.color.colorAccent);
        }

        public Builder setTheme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentLineSpacing(float contentLineSpacing){
            this.contentLineSpacing = contentLineSpacing;
            return this;
        }

        public Builder setWidth(int width) {
            // A width above MAXIMUM_WIDTH only prints a stack trace; the value is still stored and
            // used as given.
            if (MAXIMUM_WIDTH < width){
                try {
                    throw new Exception("Dialog width have to smaller than " + MAXIMUM_WIDTH + "px");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.width = width;
            return this;
        }

        /**
         * Goes through setWidth, which equals the limit here and so prints nothing.
         */
        public Builder setMaximumWidth() {
            return setWidth(MAXIMUM_WIDTH);
        }

        public Builder setUpperView(View upperView) {
            this.upperView = upperView;
            return this;
        }

        public Builder setLowerView(View lowerView) {
            this.lowerView = lowerView;
            return this;
        }

        public Builder setPositiveHide(boolean hide){
            this.positiveHide = hide;
            return this;
        }

        public Builder setNegativeHide(boolean hide){
            this.negativeHide = hide;
            return this;
        }

        public Builder setPositiveText(String positiveText){
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText){
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setOnPositiveListener(OnPositiveListener onPositiveListener){
            this.onPositiveListener = onPositiveListener;
            return this;
        }

        public Builder setOnNegativeListener(OnNegativeListener onNegativeListener) {
            this.onNegativeListener = onNegativeListener;
            return this;
        }

        /**
         * Once called, this cannot be undone on the same Builder, and the button text, colour,
         * hide and listener settings no longer take effect.
         */
        public Builder removeActionArea() {
            this.removeActionArea = true;
            return this;
        }

        /**
         * With false, a click runs the listener but leaves the dialog open, so the listener must
         * call dismiss() itself if it wants the dialog to close.
         */
        public Builder setPositiveAutoDismiss(boolean autoDismiss) {
            this.positiveAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setNegativeAutoDismiss(boolean autoDismiss) {
            this.negativeAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setDismissAnimation(boolean dismissAnimation){
            this.dismissAnimation = dismissAnimation;
            return this;
        }

        /**
         * Each call makes a new dialog. Upper and lower views can't be in two live dialogs at
         * once, because addView rejects a child that already has a parent.
         */
        public AlertDialog build() {
            return new AlertDialog(this);
        }
    }
}
