/*
 * Image view that clips its drawing to a rectangle with corners rounded over 12 pixels. onLayout
 * stores the view size, and onDraw builds the outline from straight edges joined by quadratic
 * curves, then lets the image draw inside that clip.
 */
package com.norvavel.commonframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornersImageView extends AppCompatImageView {
    float width, height;

    public RoundCornersImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views narrower than 12 or no taller than 12 pixels draw unclipped; the size comes from
        // the last layout, so it is 0 before the first one.
        if (width >= 12 && height > 12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            // Each corner is a quadratic curve whose control point is the true corner; on a 100 by
            // 60 view this curve runs from (88,0) to (100,12).
            path.quadTo(width, 0, width, 12);//---右上角---
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);//--右下角--
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);//---左下角---
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);//---左上角---
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * The constructors chain to one another and each also calls this, so it runs up to three times
     * per view and must stay safe to repeat.
     */
    private void init(Context context, AttributeSet attrs) {
    }

}
