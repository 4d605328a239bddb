package com.cymevio.shenhua.ui.view.recycleviewadapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid of spanCount columns: horizontalSpacing between columns and verticalSpacing
 * between rows, plus horizontalEdge to the left of the first and right of the last column and
 * verticalEdge above the first and below the last row. All sizes are in pixels.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int horizontalEdge;
    private final int verticalEdge;
    private final int spanCount;

    public GridSpacingDecoration(Context context, int horizontalSpacing, int verticalSpacing,
                                 int horizontalEdge, int verticalEdge, int spanCount) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        int itemCount = state.getItemCount();
        // Every column gives up the same width, so all cells stay the same size. For example,
        // spacing 9 over 3 columns gives left/right offsets of 0/6, 3/3 and 6/0.
        int totalHorizontal = 2 * horizontalEdge + (spanCount - 1) * horizontalSpacing;
        outRect.left = horizontalEdge + column * horizontalSpacing - column * totalHorizontal / spanCount;
        outRect.right = (column + 1) * totalHorizontal / spanCount - column * horizontalSpacing - horizontalEdge;
        outRect.top = position < spanCount ? verticalEdge : verticalSpacing;
        boolean lastRow = position / spanCount == (itemCount - 1) / spanCount;
        outRect.bottom = lastRow ? verticalEdge : 0;
    }
}
