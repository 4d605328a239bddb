/*
 * Adds even gaps around the items of a grid-style RecyclerView. Each item gets spacing on top, the
 * gaps between columns add up to spacing, and only the last row gets spacing below. getItemOffsets
 * reads the span size and index from GridLayoutManager or StaggeredGridLayoutManager params and
 * works out which positions form the last row. When the item count changes, it schedules a
 * decoration refresh.
 */
package com.cymevio.imageselector.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacePerSpan;
    private int spacing;
    private int spanCount;
    /**
     * A value of -1 means no count has been seen yet, so the first grid item triggers the last-row
     * count.
     */
    private int lastItemCount = -1;
    /**
     * Holds the number of items in the final row; it stays 0 unless a GridLayoutManager with more
     * than one span was seen.
     */
    private int lastRowSize;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.spacePerSpan = spacing / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, final RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int itemCount = state.getItemCount();
        int itemPosition = params.getViewLayoutPosition();
        int itemSpanSize = 1;
        int itemSpanIndex = 0;
        if (params instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) params;
            itemSpanSize = lp.getSpanSize();
            itemSpanIndex = lp.getSpanIndex();
            if (itemPosition == 0 || lastItemCount != itemCount) {
                if (spanCount > 1) {
                    int count = 0;
                    // Walks the last spanCount positions and restarts the count at each span index
                    // 0. With 10 items in 3 columns, positions 7, 8 and 9 have indexes 1, 2 and 0,
                    // so lastRowSize ends at 1.
                    for (int i = itemCount - spanCount; i < itemCount; i++) {
                        if (((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanIndex(i,
                                spanCount) == 0) {
                            count = 1;
                        } else {
                            ++count;
                        }
                    }
                    lastRowSize = count;
                    if (lastItemCount != itemCount) {
                        lastItemCount = itemCount;
                        if (itemPosition != 0) {
                            // Deferred with post because RecyclerView rejects
                            // invalidateItemDecorations during a layout pass; the refresh makes
                            // rows laid out earlier recompute their bottom offsets.
                            parent.post(new Runnable() {
                                @Override
                                public void run() {
                                    parent.invalidateItemDecorations();
                                }
                            });
                        }
                    }
                }
            }
        } else if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            itemSpanSize = ((StaggeredGridLayoutManager.LayoutParams) params).isFullSpan() ? spanCount : 1;
            itemSpanIndex = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        }
        // Unexpected span data leaves outRect unchanged.
        if (itemSpanSize < 1 || itemSpanIndex < 0 || itemSpanSize > spanCount)
            return;
        // Left shrinks and right grows by spacePerSpan per column. With spacing 12 and 3 spans,
        // columns 0, 1 and 2 get left 12, 8, 4 and right 4, 8, 12, so neighbouring gaps sum to 12.
        outRect.left = spacing - spacePerSpan * itemSpanIndex;
        outRect.right = spacePerSpan + (itemSpanIndex + itemSpanSize - 1) * spacePerSpan;
        if (spanCount == 1 && itemPosition == itemCount - 1) {
            outRect.bottom = spacing;
        } else if (itemPosition >= itemCount - lastRowSize && itemPosition < itemCount) {
            outRect.bottom = spacing;
        }
        outRect.top = spacing;
    }
}
