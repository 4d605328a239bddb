package com.cymevio.shenhua.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LoadMoreScrollView that keeps section headers in sight: a view of the page tagged "sticky"
 * that has scrolled above the top edge is drawn pinned at the top until the next sticky view
 * reaches it.
 */
public class StickyScrollView extends LoadMoreScrollView {

    private static final String STICKY_TAG = "sticky";

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        View pinned = findPinnedView(getChildAt(0), getScrollY());
        if (pinned != null) {
            int saved = canvas.save();
            // The canvas is in page coordinates here, so scrollY is the top edge of the view.
            canvas.translate(topOf(pinned, true), getScrollY());
            pinned.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    /**
     * The last sticky view whose top has passed scrollY, or null.
     */
    private View findPinnedView(View view, int scrollY) {
        View found = null;
        if (STICKY_TAG.equals(view.getTag()) && view.getVisibility() == VISIBLE && topOf(view, false) < scrollY) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = findPinnedView(group.getChildAt(i), scrollY);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }

    /**
     * The view's top (or left, when horizontal is true) within this scroll view's content.
     */
    private int topOf(View view, boolean horizontal) {
        int offset = 0;
        View current = view;
        while (current != this && current != null) {
            offset += horizontal ? current.getLeft() : current.getTop();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return offset;
    }
}
