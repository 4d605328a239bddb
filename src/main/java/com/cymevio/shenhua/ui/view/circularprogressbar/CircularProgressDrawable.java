/*
 * Two ValueAnimators drive the arc: one turns its start angle from 0 to 360 degrees at an even
 * pace forever, the other swings its sweep from the minimum to the maximum and back, and each
 * update stores its value in a field and invalidates, so draw() paints the latest pair. A repeat
 * listener on the sweep animator moves on to the next colour. The arc rectangle is set from the
 * bounds, inset by half the stroke. Nothing moves until start() builds and runs both animators;
 * stop() cancels and drops them, so start() can build them again.
 */
package com.cymevio.shenhua.ui.view.circularprogressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

/**
 * An endless spinner: an arc that turns round while its length swings between the minimum and
 * maximum sweep angles. With several colours the arc takes the next one each time it has grown
 * and shrunk again. Made through ProgressDrawableBuilder; ProgressBar starts and stops it.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    /**
     * Base times in milliseconds, divided by the speeds in start(): a rotation speed of 2 gives a
     * 1000ms turn, and a sweep speed of 1 gives 600ms for each grow or shrink.
     */
    private static final long ROTATION_DURATION = 2000;
    private static final long SWEEP_DURATION = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    private final float sweepSpeed;
    private final float rotationSpeed;
    private final int minSweepAngle;
    private final int maxSweepAngle;

    private ValueAnimator rotationAnimator;
    private ValueAnimator sweepAnimator;
    private float rotation;
    private float sweep;
    private int colorIndex;

    private CircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                                     int minSweepAngle, int maxSweepAngle) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.sweepSpeed = sweepSpeed;
        this.rotationSpeed = rotationSpeed;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        // Until start() runs, the arc drawn is the short one at angle 0.
        this.sweep = minSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        // colors must hold at least one entry, since the first is read here.
        paint.setColor(colors[0]);
    }

    @Override
    public void draw(Canvas canvas) {
        // With useCenter false only the curved stroke is drawn, not a wedge to the centre;
        // rotation is the start angle in degrees.
        canvas.drawArc(arcBounds, rotation, sweep, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // A 48px square with a 4px stroke gets an arc rectangle from 2 to 46, so the stroke's
        // outer edge meets the bounds.
        float inset = strokeWidth / 2f;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void start() {
        // Both animators are set together here and cleared together in stop(), so testing one of
        // them tells whether both run.
        if (isRunning()) {
            return;
        }
        rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        // A rotation speed of 1.5 gives 2000 / 1.5 = 1333ms after the cast drops the fraction.
        rotationAnimator.setDuration((long) (ROTATION_DURATION / rotationSpeed));
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        sweepAnimator = ValueAnimator.ofFloat(minSweepAngle, maxSweepAngle);
        sweepAnimator.setDuration((long) (SWEEP_DURATION / sweepSpeed));
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each repeat run the other way: 20 to 300, then 300 to 20, and so on.
        sweepAnimator.setRepeatMode(ValueAnimator.REVERSE);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            // This flag lives in the listener made by each start(), so every run begins with a
            // grow; colorIndex is a field and carries over between runs.
            private boolean shrinking;

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Every second repeat ends a grow-and-shrink round.
                shrinking = !shrinking;
                if (!shrinking) {
                    // With three colours the index goes 0, 1, 2, 0; with one colour it stays at 0.
                    colorIndex = (colorIndex + 1) % colors.length;
                    paint.setColor(colors[colorIndex]);
                }
            }
        });
        rotationAnimator.start();
        sweepAnimator.start();
    }

    @Override
    public void stop() {
        if (rotationAnimator != null) {
            // Cancelling leaves rotation and sweep at their last values, so a later draw shows the
            // arc still; the null makes isRunning() false.
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return rotationAnimator != null;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The arc covers only part of the bounds, so the rest shows through.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Collects the spinner's settings; each setter returns the builder. Unset values are a 4dp
     * stroke in the club blue, speeds of 1 and sweep angles from 20 to 300 degrees.
     */
    public static class ProgressDrawableBuilder {
        private int[] colors = {0xFF1B3F8F};
        private float strokeWidth;
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private int minSweepAngle = 20;
        private int maxSweepAngle = 300;

        public ProgressDrawableBuilder(Context context) {
            // 4dp turned into pixels by the screen density, for example 8px at a density of 2.
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    context.getResources().getDisplayMetrics());
        }

        public ProgressDrawableBuilder setColor(int color) {
            this.colors = new int[]{color};
            return this;
        }

        public ProgressDrawableBuilder setColors(int[] colors) {
            // The array is stored as passed and then handed to the drawable by build().
            this.colors = colors;
            return this;
        }

        public ProgressDrawableBuilder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public ProgressDrawableBuilder setSweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public ProgressDrawableBuilder setRotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public ProgressDrawableBuilder setMinSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public ProgressDrawableBuilder setMaxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed,
                    minSweepAngle, maxSweepAngle);
        }
    }
}
