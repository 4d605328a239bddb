package com.cymevio.shenhua.ui.view.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar for choosing a part of a video: two handles mark the start and the end of the part, in
 * milliseconds of the range set with setRange.
 *
 * Dragging a handle moves its end of the part; the two ends stay at least the minimum cut time
 * apart. The listener hears the touch going down (status 0, MotionEvent.ACTION_DOWN), each move
 * while notifyWhileDragging is on (status 2) and the touch going up (status 1), with the handle
 * being dragged.
 */
public class RangeSeekBar extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        /**
         * isBegin is true when the start handle is the one being dragged.
         */
        void onRangeSeekBarChanged(RangeSeekBar bar, long minValue, long maxValue, int status,
                                   boolean isBegin, Thumb activeThumb);
    }

    private static final int BAR_COLOR = 0x66FFFFFF;
    private static final int RANGE_COLOR = 0xFFFFFFFF;
    private static final int THUMB_COLOR = 0xFF1B3F8F;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbWidth;

    private long absoluteMinValue;
    private long absoluteMaxValue = 1;
    private long selectedMinValue;
    private long selectedMaxValue = 1;
    private long minCutTime;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    private Thumb activeThumb;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        barPaint.setColor(BAR_COLOR);
        rangePaint.setColor(RANGE_COLOR);
        thumbPaint.setColor(THUMB_COLOR);
    }

    /**
     * The whole range in milliseconds. The part chosen before is kept within it.
     */
    public void setRange(long min, long max) {
        absoluteMinValue = min;
        absoluteMaxValue = Math.max(max, min + 1);
        setSelectedMinValue(selectedMinValue);
        setSelectedMaxValue(selectedMaxValue);
    }

    public void setSelectedMinValue(long value) {
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue));
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMinValue;
    }

    public long getSelectedMaxValue() {
        return selectedMaxValue;
    }

    /**
     * The shortest part, in milliseconds, the handles can mark.
     */
    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The width of one handle in pixels.
     */
    public int getSeekbarWidth() {
        return thumbWidth;
    }

    /**
     * The x positions, in pixels from the bar's left, of the start and the end handle.
     */
    public int[] getSeekBarPosition() {
        return new int[]{(int) valueToX(selectedMinValue), (int) valueToX(selectedMaxValue)};
    }

    private float valueToX(long value) {
        float usable = getWidth() - thumbWidth;
        return thumbWidth / 2f + usable * (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    private long xToValue(float x) {
        float usable = Math.max(1, getWidth() - thumbWidth);
        float fraction = Math.max(0f, Math.min(1f, (x - thumbWidth / 2f) / usable));
        return absoluteMinValue + (long) (fraction * (absoluteMaxValue - absoluteMinValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        float barTop = getHeight() / 2f - thumbWidth / 8f;
        float barBottom = getHeight() / 2f + thumbWidth / 8f;
        canvas.drawRect(thumbWidth / 2f, barTop, getWidth() - thumbWidth / 2f, barBottom, barPaint);
        canvas.drawRect(minX, barTop, maxX, barBottom, rangePaint);
        canvas.drawRect(minX - thumbWidth / 2f, 0, minX + thumbWidth / 2f, getHeight(), thumbPaint);
        canvas.drawRect(maxX - thumbWidth / 2f, 0, maxX + thumbWidth / 2f, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The handle nearer to the finger is dragged.
                float x = event.getX();
                activeThumb = Math.abs(x - valueToX(selectedMinValue)) <= Math.abs(x - valueToX(selectedMaxValue))
                        ? Thumb.MIN : Thumb.MAX;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeThumb == null) {
                    return true;
                }
                long value = xToValue(event.getX());
                if (activeThumb == Thumb.MIN) {
                    setSelectedMinValue(Math.min(value, selectedMaxValue - minCutTime));
                } else {
                    setSelectedMaxValue(Math.max(value, selectedMinValue + minCutTime));
                }
                if (notifyWhileDragging) {
                    notifyListener(MotionEvent.ACTION_MOVE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeThumb != null) {
                    notifyListener(MotionEvent.ACTION_UP);
                    activeThumb = null;
                }
                return true;
            default:
                return true;
        }
    }

    private void notifyListener(int status) {
        if (listener != null) {
            listener.onRangeSeekBarChanged(this, selectedMinValue, selectedMaxValue, status,
                    activeThumb == Thumb.MIN, activeThumb);
        }
    }
}
