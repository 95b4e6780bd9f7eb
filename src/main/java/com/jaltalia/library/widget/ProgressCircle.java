/*
 * Draws one open arc of a circle in the accent color, inside a fixed square twice canvasSize wide
 * whatever the parent asks. The arc's sweep comes from degree, which setDegree() stores before
 * redrawing, and from inverse, which picks between a growing and a shrinking sweep.
 */
package com.jaltalia.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jaltalia.library.R;
import com.jaltalia.library.util.DIPConverter;

public class ProgressCircle extends View {

    private RectF oval;
    private Paint paint;
    /**
     * 50 dp in pixels; the view measures twice this, and the circle's diameter equals it.
     */
    private int canvasSize = DIPConverter.dipToPx(50);
    private int circleStrokeWidth = DIPConverter.dipToPx(7);
    private int degree = 0;
    private boolean inverse = false;

    protected ProgressCircle(Context context) {
        super(context);
        initialize(context);
    }

    protected ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    protected ProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // Centers the circle: with canvasSize at 100 px the view is 200 px square and the oval
        // spans 50 to 150 on both axes, leaving a 50 px margin for the 7 dp stroke.
        oval = new RectF(canvasSize / 2, canvasSize / 2, 3 * canvasSize / 2, 3 * canvasSize / 2);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleStrokeWidth);
    }

    public int getDefaultWidth(){
        return canvasSize*2;
    }

    public int getDefaultHeight(){
        return canvasSize*2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the view is always canvasSize * 2 square.
        setMeasuredDimension(canvasSize * 2, canvasSize * 2);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inverse) {
            // Starts at 0 degrees, the 3 o'clock position, and sweeps clockwise: degree 0 gives 30
            // degrees of arc and 270 gives 300.
            canvas.drawArc(oval, 0, (30 + degree), false, paint);
        } else {
            // Reversed mapping: degree 0 gives 280 degrees of arc and 270 gives 10.
            canvas.drawArc(oval, 0, 280 - degree, false, paint);
        }
    }

    public void setInverse(boolean inverse) {
        this.inverse = inverse;
    }

    public boolean getInverse() {
        return inverse;
    }

    private void setDegree(int degree) {
        this.degree = degree;
        // invalidate() schedules onDraw() so the new sweep shows.
        invalidate();
    }

    private int getDegree(){
        return degree;
    }
}
