package com.cymevio.shenhua.ui.view.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more.
 *
 * The adapter given to setAdapter is wrapped: position 0 is the refresh header (no height unless
 * the user pulls it down), then the views given to addHeaderView, then the adapter's own items,
 * and last the load-more footer (no height unless a load is in progress). Changes the adapter
 * reports are passed on at the shifted positions, so callers keep using their own adapter's
 * positions for notify calls.
 *
 * Pulling the list down at its top past the threshold and releasing calls onRefresh; coming to
 * rest with the adapter's last row in view calls onLoadMore. Each stays in progress, and is not
 * started again, until refreshComplete or loadMoreComplete ends it. refreshComplete also ends a
 * load-more in progress, since a refreshed list starts over.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 100000;
    private static final int TYPE_FOOTER = 100001;
    /**
     * Header views get the view types TYPE_HEADER_BASE, TYPE_HEADER_BASE + 1, and so on.
     */
    private static final int TYPE_HEADER_BASE = 100002;
    /**
     * The header follows the finger at half its speed.
     */
    private static final float DRAG_RATE = 2f;

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView loadMoreFooter;
    private final int refreshThreshold;

    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Raw y of the last touch event, or -1 between gestures.
     */
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        refreshHeader = createStateView(context, 0);
        loadMoreFooter = createStateView(context, 0);
        loadMoreFooter.setText("正在加载...");
        loadMoreFooter.setVisibility(View.GONE);
    }

    private static TextView createStateView(Context context, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /**
     * Turning load-more off also hides a footer that is showing.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    /**
     * Adds a view shown above the adapter's items, below any header added before.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setRefreshHeaderHeight(0);
        loadMoreComplete();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        loadMoreFooter.getLayoutParams().height = 0;
        loadMoreFooter.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spanFullWidthForExtras(layout);
    }

    /**
     * In a grid the header, header views and footer take a whole row; the adapter's items keep
     * the span sizes the grid gave them, at their own positions.
     */
    private void spanFullWidthForExtras(LayoutManager layout) {
        if (!(layout instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layout;
        final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
        if (itemLookup instanceof ExtrasSpanSizeLookup) {
            return;
        }
        grid.setSpanSizeLookup(new ExtrasSpanSizeLookup(grid, itemLookup));
    }

    private final class ExtrasSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup itemLookup;

        ExtrasSpanSizeLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup itemLookup) {
            this.grid = grid;
            this.itemLookup = itemLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (wrapAdapter == null || wrapAdapter.isExtra(position)) {
                return grid.getSpanCount();
            }
            return itemLookup.getSpanSize(position - wrapAdapter.getItemOffset());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (canPullRefresh()) {
                    int height = refreshHeader.getLayoutParams().height + (int) (deltaY / DRAG_RATE);
                    if (height > 0 || refreshHeader.getLayoutParams().height > 0) {
                        setRefreshHeaderHeight(Math.max(0, height));
                        refreshHeader.setText(height >= refreshThreshold ? "释放立即刷新" : "下拉刷新");
                        // While the header is out the finger moves it, not the list.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastY = -1;
                break;
            default:
                lastY = -1;
                if (canPullRefresh()) {
                    if (refreshHeader.getLayoutParams().height >= refreshThreshold) {
                        startRefresh();
                    } else {
                        setRefreshHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * The list is at its top while the refresh header, the first position, is laid out in it.
     */
    private boolean canPullRefresh() {
        return pullRefreshEnabled && !refreshing && wrapAdapter != null && refreshHeader.getParent() == this;
    }

    private void startRefresh() {
        refreshing = true;
        setRefreshHeaderHeight(refreshThreshold);
        refreshHeader.setText("正在刷新...");
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    /**
     * Starts a load-more when the list comes to rest with the adapter's last row in view.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || wrapAdapter == null
                || !loadingMoreEnabled || loadingMore || refreshing) {
            return;
        }
        // The footer has no height until a load starts, so the last row in view is what counts.
        if (findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            loadMoreFooter.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            loadMoreFooter.setVisibility(View.VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    private int findLastVisibleItemPosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        if (layout instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }

    /**
     * Adds the refresh header, header views and footer around the caller's adapter.
     */
    private final class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getItemOffset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getItemOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getItemOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getItemOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView moves one item at a time.
                notifyItemMoved(fromPosition + getItemOffset(), toPosition + getItemOffset());
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(observer);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        /**
         * Wrapper positions before the adapter's first item: the refresh header and the header
         * views.
         */
        int getItemOffset() {
            return 1 + headerViews.size();
        }

        boolean isExtra(int position) {
            return position < getItemOffset() || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return getItemOffset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getItemOffset()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - getItemOffset());
        }

        @Override
        public long getItemId(int position) {
            if (isExtra(position)) {
                return NO_ID;
            }
            return adapter.getItemId(position - getItemOffset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ExtraViewHolder(detach(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new ExtraViewHolder(detach(loadMoreFooter));
            }
            int header = viewType - TYPE_HEADER_BASE;
            if (header >= 0 && header < headerViews.size()) {
                View view = detach(headerViews.get(header));
                if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new ExtraViewHolder(view);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        /**
         * A header view serves one holder at a time; one created again takes it from the old
         * holder's parent first.
         */
        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtra(position)) {
                adapter.onBindViewHolder(holder, position - getItemOffset());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isExtra(position)) {
                adapter.onBindViewHolder(holder, position - getItemOffset(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof ExtraViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof ExtraViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof ExtraViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            spanFullWidthForExtras(recyclerView.getLayoutManager());
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private static final class ExtraViewHolder extends ViewHolder {
        ExtraViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
