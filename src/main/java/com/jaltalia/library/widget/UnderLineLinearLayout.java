/*
 * A LinearLayout that paints one filled rectangle, by default a 1 dp grey line along its bottom
 * edge, over its background and beneath its children. Position, size and color come from XML
 * attributes read once in initialize(). Any of width, height or top left at 0 is replaced on the
 * first onDraw() from the measured size, and the result is kept for later draws.
 */
package com.jaltalia.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaltalia.library.R;
import com.jaltalia.library.util.DIPConverter;

/**
 * 하단에 밑줄을 그리는 LinearLayout
 * 사용자가 밑줄크기, 색상, 위치 조절 가능
 */
public class UnderLineLinearLayout extends LinearLayout {

    private int lineColor = Color.parseColor("#7f7f7f");
    private int lineWidth;
    private int lineHeight;
    private int oneDP;
    private int lineLocationX;
    private int lineLocationY;
    private Paint paint;
    private boolean once;
    /**
     * Null for the one-argument constructor; the other constructors store it before initialize()
     * reads it.
     */
    private AttributeSet attr;

    private void initialize() {
        paint = new Paint();
        oneDP = DIPConverter.dipToPx(1);
        // A ViewGroup skips onDraw() by default; this turns it back on.
        setWillNotDraw(false);
        TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.UnderLineLinearLayout);
        lineColor = typedArray.getColor(R.styleable.UnderLineLinearLayout_line_color, Color.parseColor("#7f7f7f"));
        lineLocationX = typedArray.getDimensionPixelSize(R.styleable.UnderLineLinearLayout_line_left, 0);
        lineLocationY = typedArray.getDimensionPixelSize(R.styleable.UnderLineLinearLayout_line_top, 0);
        lineWidth = typedArray.getDimensionPixelSize(R.styleable.UnderLineLinearLayout_line_width, 0);
        lineHeight = typedArray.getDimensionPixelSize(R.styleable.UnderLineLinearLayout_line_height, 0);
        typedArray.recycle();
    }


    public UnderLineLinearLayout(Context context) {
        super(context);
        initialize();
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attr = attrs;
        initialize();
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attr = attrs;
        initialize();
    }

    @TargetApi(21)
    public UnderLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.attr = attrs;
        initialize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Defaults are worked out on the first draw only, so a later size change keeps the first
        // width and top. Example: a 300 x 120 px view with 1 dp at 2 px gets a line from x 0 to
        // 300 and y 118 to 120.
        if (!once) {
            once = true;

            int viewWidth = getWidth();
            int viewHeight = getHeight();

            if (lineWidth == 0) {
                lineWidth = viewWidth;
            }

            if (lineHeight == 0) {
                lineHeight = oneDP;
            }

            // Because 0 counts as unset here, a line_top of 0 in XML also ends up at the bottom
            // edge.
            if (lineLocationY == 0) {
                lineLocationY = (viewHeight - oneDP);
            }
        }

        paint.setColor(lineColor);
        canvas.drawRect(
                lineLocationX,
                lineLocationY,
                lineWidth + lineLocationX,
                lineHeight + lineLocationY,
                paint);
    }

    /**
     * Changes the color without invalidate(), so it shows at the next redraw; returns this for
     * chaining.
     */
    public UnderLineLinearLayout setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /**
     * Redraws at once; after the first draw, 0 gives a line of no width rather than the full view
     * width.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public int getLineColor() {
        return this.lineColor;
    }

    /**
     * No invalidate(), so the shift shows at the next redraw.
     */
    public void setLineLocationX(int lineLocationX) {
        this.lineLocationX = lineLocationX;
    }

    public int getLineLocationX(){
        return this.lineLocationX;
    }

    public UnderLineLinearLayout setLineLocationY(int lineLocationY) {
        this.lineLocationY = lineLocationY;
        return this;
    }

    public int getLineLocationY(){
        return this.lineLocationY;
    }
}
