package com.cymevio.shenhua.ui.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scroll view with pull-to-refresh and load-more for one long page.
 *
 * Pulling the page down at its top past the threshold and releasing calls onRefresh; scrolling to
 * the bottom calls onLoadMore. Each stays in progress, and is not started again, until
 * refreshComplete or loadMoreComplete ends it. loadMoreEnd says there is nothing more, and stops
 * load-more until the next refresh.
 */
public class LoadMoreScrollView extends NestedScrollView {

    public interface ScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The page follows the finger at half its speed while pulled down.
     */
    private static final float DRAG_RATE = 2f;

    private final int refreshThreshold;
    private ScrollViewListener mScrollViewListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /**
     * Raw y where the current pull started, or -1 when the page is not being pulled.
     */
    private float pullStartY = -1;

    public LoadMoreScrollView(Context context) {
        this(context, null);
    }

    public LoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    public void setmScrollViewListener(ScrollViewListener listener) {
        this.mScrollViewListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        setPullDistance(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void loadMoreEnd() {
        loadingMore = false;
        noMore = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener == null || refreshing || loadingMore || noMore || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        if (t > oldt && t + getHeight() >= content.getBottom()) {
            loadingMore = true;
            mScrollViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScrollViewListener == null || refreshing || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pullStartY < 0 && getScrollY() == 0) {
                    pullStartY = event.getRawY();
                }
                if (pullStartY >= 0) {
                    float distance = (event.getRawY() - pullStartY) / DRAG_RATE;
                    if (distance > 0) {
                        setPullDistance(distance);
                        // While pulled down the finger moves the page, not the scroll position.
                        return true;
                    }
                    setPullDistance(0);
                    pullStartY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullStartY >= 0) {
                    boolean pastThreshold = getChildAt(0).getTranslationY() >= refreshThreshold;
                    pullStartY = -1;
                    if (pastThreshold) {
                        startRefresh();
                    } else {
                        setPullDistance(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        setPullDistance(refreshThreshold);
        mScrollViewListener.onRefresh();
    }

    private void setPullDistance(float distance) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(distance);
        }
    }
}
