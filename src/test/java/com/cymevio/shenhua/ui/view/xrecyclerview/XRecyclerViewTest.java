/*
 * Checks XRecyclerView's pull-to-refresh, load-more and header views against a 30-row adapter in
 * an 800-pixel-high list. setUp installs a LoadingListener that only counts calls, then lays the
 * list out by hand so tests need no frame or looper. Load-more is driven by scrolling to the end
 * and calling onScrollStateChanged with the idle state; refresh by feeding a synthetic drag of
 * touch events. The counters show that each action fires once and then not again until
 * refreshComplete or loadMoreComplete is called, or fires no more once disabled.
 */
package com.cymevio.shenhua.ui.view.xrecyclerview;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Pull-to-refresh and load-more of the lists, as the list screens drive them. */
@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    private XRecyclerView list;
    /**
     * Counts of onRefresh and onLoadMore calls, which the tests compare after each step.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Thirty rows of 100 pixels in an 800-pixel list: about eight fit, so the list starts well
        // short of its end.
        list.setAdapter(new RowAdapter(30));
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        layout();
    }

    /**
     * Measures and lays out at exactly 480 by 800, so positions and scrolling are fixed without a
     * frame pass.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * scrollToPosition only takes effect at the next layout, so the layout runs before the list is
     * told scrolling stopped.
     */
    private void scrollToEndAndRest() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void loadMoreFiresOnceAtTheEndUntilCompleted() {
        // At the top the last row is not in view, so coming to rest there must not count as
        // reaching the end.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("resting at the top loads nothing", 0, loads);

        scrollToEndAndRest();
        assertEquals(1, loads);
        // Still at the end with a load running: the second idle must not call onLoadMore again.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("a load in progress is not started again", 1, loads);

        // Once the load is marked done, resting at the end again starts the next load.
        list.loadMoreComplete();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);

        list.refreshComplete();
        // After disabling load-more, coming to rest at the end gives no call.
        list.setLoadingMoreEnabled(false);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("a list without more pages loads nothing", 2, loads);
    }

    @Test
    public void pullingDownAtTheTopRefreshesUntilCompleted() {
        // A 300-pixel pull from the top is long enough to start a refresh on release.
        drag(100, 400);
        assertEquals(1, refreshes);
        drag(100, 400);
        assertEquals("a refresh in progress is not started again", 1, refreshes);

        list.refreshComplete();
        // A 20-pixel pull falls short of the refresh distance, so releasing it must not refresh.
        drag(100, 120);
        assertEquals("a short pull does not refresh", 1, refreshes);

        // With pull-refresh off, the same 300-pixel pull gives no refresh.
        list.setPullRefreshEnabled(false);
        drag(100, 400);
        assertEquals(1, refreshes);
    }

    @Test
    public void headerViewsComeBeforeTheAdapterRows() {
        TextView header = new TextView(list.getContext());
        list.addHeaderView(header);
        layout();

        // position 0 is the refresh header, then the header view, then row 0
        assertEquals(header, list.findViewHolderForAdapterPosition(1).itemView);
        // Adapter rows are shifted by the refresh header and the added header, so row 0 sits at
        // position 2.
        assertEquals("row 0", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());
    }

    /**
     * A drag is a down at fromY, five moves in equal steps 10 ms apart, and an up at toY 60 ms
     * after the down; all at x 100.
     */
    private void drag(float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            // For 100 to 400 the moves land at 160, 220, 280, 340 and 400.
            float y = fromY + (toY - fromY) * step / 5;
            list.onTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        RowAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // A fixed 100-pixel height makes the count of visible rows predictable.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
