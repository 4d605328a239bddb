package com.cymevio.shenhua.util.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevio.shenhua.util.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker showing the current item in the middle row with up to two neighbours above and
 * below. Dragging up by one row's height moves to the next item, dragging down to the previous
 * one; tapping a neighbour row chooses it. The current item stays within the adapter's items, and
 * every change of it is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;
    private static final float NEIGHBOUR_ALPHA = 0.4f;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private AbstractWheelTextAdapter adapter;
    private int currentItem;

    /**
     * Raw y of the last touch event, and the distance dragged since the last item change.
     */
    private float lastTouchY;
    private float dragDistance;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the adapter's items. The current index is kept, moved into range if the new items are
     * fewer; this alone reports no change.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to index, kept within the items. The move is shown at once, animated or not.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        int half = VISIBLE_ITEMS / 2;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            View row = adapter.getItem(index, null, this);
            if (row == null) {
                // Rows before the first and after the last item stay blank, keeping the current
                // item in the middle.
                TextView blank = new TextView(getContext());
                adapter.getItem(currentItem, blank, this);
                blank.setText("");
                row = blank;
            }
            row.setAlpha(index == currentItem ? 1f : NEIGHBOUR_ALPHA);
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragDistance = 0;
                dragged = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragDistance += lastTouchY - event.getY();
                lastTouchY = event.getY();
                int rowHeight = getRowHeight();
                while (dragDistance >= rowHeight) {
                    dragged = true;
                    dragDistance -= rowHeight;
                    setCurrentItem(currentItem + 1);
                }
                while (dragDistance <= -rowHeight) {
                    dragged = true;
                    dragDistance += rowHeight;
                    setCurrentItem(currentItem - 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap on row r chooses the item r rows away from the middle one.
                    int row = (int) (event.getY() / getRowHeight());
                    setCurrentItem(currentItem + Math.min(row, VISIBLE_ITEMS - 1) - VISIBLE_ITEMS / 2);
                }
                return true;
            default:
                return true;
        }
    }

    private int getRowHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }
}
