/*
 * Draws a filled check mark inside the view's padded area in one paint colour. That colour starts
 * as the app's colorAccent and can be changed with setCheckColor. Every constructor calls
 * initialize, and onDraw rebuilds the outline from the current size on each pass.
 */
package com.jaltalia.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jaltalia.library.R;

public class ColorCheckView extends View{
    private Path path = new Path();
    private Paint paint = new Paint();

    private int viewWidth, viewHeight;

    public ColorCheckView(Context context) {
        super(context);
        initialize(context);
    }

    public ColorCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ColorCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    @TargetApi(21)
    public ColorCheckView(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        initialize(context);
    }

    public void initialize(Context context) {
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // The transparent background leaves only the mark visible.
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The new colour shows on the next draw; this method does not call invalidate.
     */
    public void setCheckColor(int color){ paint.setColor(color); }
    public int getCheckColor(){ return paint.getColor(); }

    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Translating by the padding lets the path use coordinates from 0 to viewWidth and
        // viewHeight.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The outline is built anew on each draw, so none from an earlier size stays.
        path.reset();

        // check mark outline; the slanted edges run at 45 degrees (x + y stays constant)
        int firstX = viewWidth / 10;
        int firstY = 2 * viewHeight / 5;
        path.moveTo(firstX, firstY);
        int secondX = 0;
        int secondY = viewWidth / 10 + firstY;
        path.lineTo(secondX, secondY);
        // For a 100 by 100 content area the points run (10,40), (0,50), (35,85), (100,20),
        // (90,10), then (35,65).
        int thirdY = 17 * viewHeight / 20;
        int thirdX = thirdY - secondY;
        path.lineTo(thirdX, thirdY);
        int intercept = thirdX + thirdY;
        int fourthX = viewWidth;
        int fourthY = intercept - fourthX;
        path.lineTo(fourthX, fourthY);
        int fifthX = 9 * viewWidth / 10;
        int fifthY = fourthY - viewWidth / 10;
        path.lineTo(fifthX, fifthY);
        intercept = fifthX + fifthY;
        int sixthX = thirdX;
        int sixthY = intercept - sixthX;
        path.lineTo(sixthX, sixthY);
        path.moveTo(firstX, fifthY);

        canvas.drawPath(path, paint);
        path.close();
        canvas.save();
    }
}
