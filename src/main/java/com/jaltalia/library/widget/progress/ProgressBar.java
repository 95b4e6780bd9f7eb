/*
 * Draws a rounded, three-colour progress bar with a shadow bitmap under it, and animates it toward
 * a target length. Each call to progress() adds to a committed target at once and queues an
 * ObjectAnimator in AnimationWaitPool, so successive steps play one after another, not at the same
 * time. Each animation frame sets progress, the value that is drawn. onDraw paints the border, the
 * track, the filled part clipped to progress divided by the maximum, and then the shadow. The
 * listener fires when the step that reaches the maximum finishes.
 */
package com.jaltalia.library.widget.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jaltalia.library.R;
import com.jaltalia.library.toolkit.JaltaliaColor;
import com.jaltalia.library.util.DIPConverter;

public class ProgressBar extends View {

    private final static int ROUND_CORNER_WIDTH = DIPConverter.dipToPx(5);
    private final static int PADDING = DIPConverter.dipToPx(2);
    private final static int DROP_SHADOW_HEIGHT = DIPConverter.dipToPx(8);
    private final static int ANIM_DURATION = 500;
    private final RectF bar = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AnimationWaitPool animationWaitPool = new AnimationWaitPool();
    private Bitmap dropShadowBitmap;
    private boolean init;
    private int width, height;
    private int upperColor;
    private int lowerColor;
    private int borderColor;
    /**
     * Set once in the constructor and used as the full scale: drawing divides by it, and
     * progress() clamps to it.
     */
    private final int MAX_PROGRESS_LENGTH;
    /**
     * The target already committed to the queue, which can run ahead of progress while animations
     * are still pending.
     */
    private int progressLength;
    private int progress;
    private OnFinishListener onFinishListener;

    /**
     * maxProgressLength is in the caller's own units, not pixels. The theme starts as black, and
     * the background is transparent so that the rounded corners show through.
     */
    public ProgressBar(Context context, int maxProgressLength) {
        super(context);
        this.MAX_PROGRESS_LENGTH = maxProgressLength;
        this.setThemeColor(Color.BLACK);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    private ProgressBar(Context context){
        this(context, -1);
    }

    private ProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context);
    }

    private ProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size is captured on the first draw and again after a resize. The bar leaves half the
        // shadow height free below it: for example, a 40 px view with a 24 px shadow gives a
        // 28 px bar.
        if (!init || width != getWidth() || height != getHeight() - (DROP_SHADOW_HEIGHT/2)){
            init = true;

            width = getWidth();
            height = getHeight() - (DROP_SHADOW_HEIGHT/2);

            initDropShadowBitmap();
        }

        drawBarBorder(canvas);
        drawRoundCornerBar(canvas);
        drawDropShadow(canvas);
    }

    private void initDropShadowBitmap() {
        // Rebuilt only when the size changes. The shadow drawable is rendered once into a
        // full-width bitmap, so later frames just blit it.
        dropShadowBitmap = Bitmap.createBitmap(width, DROP_SHADOW_HEIGHT, Bitmap.Config.ARGB_8888);

        final Canvas shadowCanvas = new Canvas(dropShadowBitmap);
        Drawable dropShadowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.drop_shadow);

        dropShadowDrawable.setBounds(0, 0, width, DROP_SHADOW_HEIGHT);
        dropShadowDrawable.draw(shadowCanvas);
    }

    /**
     * The save() at the end is left open on purpose: drawRoundCornerBar's first restore() undoes
     * this clip, so these methods must run in the order onDraw calls them.
     */
    private void drawBarBorder(Canvas canvas) {
        paint.setColor(JaltaliaColor.darker(borderColor));

        bar.set(0, 0, width, height);
        canvas.drawRoundRect(bar, ROUND_CORNER_WIDTH, ROUND_CORNER_WIDTH, paint);

        // Clipping off a PADDING-wide strip at the top and right before redrawing in borderColor
        // leaves the darker shade showing only along those two edges.
        paint.setColor(borderColor);
        bar.set(0, 0, width, height);
        canvas.save();
        canvas.clipRect(0, PADDING, width - PADDING, height);
        canvas.drawRoundRect(bar, ROUND_CORNER_WIDTH, ROUND_CORNER_WIDTH, paint);
    }

    private void drawRoundCornerBar(Canvas canvas) {
        canvas.restore();

        paint.setColor(lowerColor);
        bar.set(PADDING, PADDING, width - PADDING, height - PADDING);
        canvas.drawRoundRect(bar, ROUND_CORNER_WIDTH, ROUND_CORNER_WIDTH, paint);

        // Scales progress to pixels. For example, progress 30 of a maximum of 100 on a 200 px bar
        // clips the fill at 60 px.
        float maxDrawableWidth = width * ((float) progress / MAX_PROGRESS_LENGTH);

        canvas.save();
        canvas.clipRect(0, 0, maxDrawableWidth, height);
        // The fill covers the full bar rectangle, but the clip limits it to the part on the left
        // up to the current progress.
        bar.set(0, 0, width, height);

        paint.setColor(JaltaliaColor.darker(upperColor));
        canvas.drawRoundRect(bar, ROUND_CORNER_WIDTH, ROUND_CORNER_WIDTH, paint);
    }

    private void drawDropShadow(Canvas canvas) {
        canvas.restore();
        // Placed at the very bottom of the view, so its upper half overlaps the bottom of the bar.
        canvas.drawBitmap(dropShadowBitmap, 0, getHeight() - DROP_SHADOW_HEIGHT, null);
    }

    private void setProgress(int progress) {
        this.progress = progress;
        // Runs on every animation frame, so each new value is redrawn.
        invalidate();
    }

    private int getProgress() {
        return progress;
    }

    private ObjectAnimator makeObjectAnimator(int duration, int toProgressLength) {
        // Animates the "Progress" property from the current committed target. progress() must call
        // this before it updates progressLength, or each step would start from its own end value.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "Progress", progressLength, toProgressLength);
        objectAnimator.setDuration(duration);

        // Only the step that lands exactly on the maximum gets the finish listener. The clamp in
        // progress(), together with its early return, means one such step is made.
        boolean isLastAnimation = toProgressLength == MAX_PROGRESS_LENGTH;

        if (isLastAnimation) {
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != onFinishListener) {
                        onFinishListener.onFinish();
                    }
                }
            });
        }

        return objectAnimator;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * Sets only the fields used in drawing; the new colours appear on the next draw.
     */
    public void setThemeColor(int themeColor) {
        this.upperColor = JaltaliaColor.darker(themeColor);
        this.lowerColor = JaltaliaColor.lighter(JaltaliaColor.lighter(themeColor));
        this.borderColor = themeColor;
    }

    public void progress(int progressLength) {
        progress(progressLength, ANIM_DURATION);
    }

    public void progress(int progressLength, int animationDuration) {
        // Once the committed target is at the maximum, further calls do nothing, even if the
        // animation has not finished yet.
        if (this.progressLength == MAX_PROGRESS_LENGTH) return;

        int toProgressLength = this.progressLength + progressLength;

        // Overshoot is clamped. For example, with a maximum of 100 and a target at 80,
        // progress(30) queues 80 to 100, not 80 to 110.
        if (toProgressLength > MAX_PROGRESS_LENGTH) toProgressLength = MAX_PROGRESS_LENGTH;

        animationWaitPool.registerAnimation(makeObjectAnimator(animationDuration, toProgressLength));
        this.progressLength = toProgressLength;
    }

    public int getMaxProgressLength() {
        return this.MAX_PROGRESS_LENGTH;
    }
}
