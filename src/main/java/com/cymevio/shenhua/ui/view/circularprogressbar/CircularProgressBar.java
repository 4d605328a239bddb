/*
 * Indeterminate circular spinner whose drawable is built from XML attributes. The constructor
 * reads a color, stroke width, sweep and rotation speeds, a color-array resource and minimum and
 * maximum sweep angles, each falling back to a resource default. It then feeds these values to
 * CircularProgressDrawable's builder and installs the result as the indeterminate drawable.
 */
package com.cymevio.shenhua.ui.view.circularprogressbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.cymevio.shenhua.R;

public class CircularProgressBar extends ProgressBar{

	public CircularProgressBar(Context context) {
		this(context, null);
	}
	
	public CircularProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// In the layout editor, attribute parsing is skipped and the drawable uses the builder's
		// defaults.
		if (isInEditMode()) {
            setIndeterminateDrawable(new CircularProgressDrawable.ProgressDrawableBuilder(context).build());
            return;
        }
		Resources resources = context.getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyleAttr, 0);

        final int color = a.getColor(1,
                resources.getColor(R.color.cpb_default_color));
        final float strokeWidth = a.getDimension(3,
                resources.getDimension(R.dimen.cpb_default_stroke_width));
        final float sweepSpeed = a.getFloat(6,
                Float.parseFloat(resources.getString(R.string.cpb_default_sweep_speed)));
        final float rotationSpeed = a.getFloat(7,
                Float.parseFloat(resources.getString(R.string.cpb_default_rotation_speed)));
        int colorsId = a.getResourceId(2, 0);
        // Sweep angles are read as floats and truncated toward zero, so 20.9 becomes 20; the
        // integer default is widened to a float first.
        int minSweepAngle = (int) a.getFloat(4,
                resources.getInteger(R.integer.cpb_default_min_sweep_angle));
        int maxSweepAngle = (int) a.getFloat(5,
                resources.getInteger(R.integer.cpb_default_max_sweep_angle));

        // Recycled once all values are read; the TypedArray must not be used after this point.
        a.recycle();

        int[] colors = null;
        if (colorsId != 0) {
            colors = resources.getIntArray(colorsId);
        }

        CircularProgressDrawable.ProgressDrawableBuilder builder =
                new CircularProgressDrawable.ProgressDrawableBuilder(context)
                        .setSweepSpeed(sweepSpeed)
                        .setRotationSpeed(rotationSpeed)
                        .setStrokeWidth(strokeWidth)
                        .setMinSweepAngle(minSweepAngle)
                        .setMaxSweepAngle(maxSweepAngle);

        // A non-empty color array overrides the single color; a colorsId of 0 or an empty array
        // falls back to setColor.
        if (colors != null && colors.length > 0) {
            builder.setColors(colors);
        } else {
            builder.setColor(color);
        }

        setIndeterminateDrawable(builder.build());
	}

}
