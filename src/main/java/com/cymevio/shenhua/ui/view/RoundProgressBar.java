/*
 * Draws a grey, anti-aliased ring with a 3dp stroke, centred in the view and as large as its
 * shorter side allows; there is no progress value, so what it shows depends only on the view's
 * size.
 */
package com.cymevio.shenhua.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round progress mark: a ring drawn in the middle of the view.
 */
public class RoundProgressBar extends View {

    private static final int RING_COLOR = 0xFFD1D1D1;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(RING_COLOR);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the circle's path, so half of it would spill past the edge
        // without taking off its width; a 100x60 view with a 9px stroke gets a radius of (60 - 9)
        // / 2 = 25.5, and the outer edge then just touches the top and bottom.
        float radius = (Math.min(getWidth(), getHeight()) - ringPaint.getStrokeWidth()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
    }
}
