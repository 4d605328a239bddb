package com.cymevio.shenhua.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Puts a divider line of the set height under the rows of a vertical list. Which rows get one is
 * decided by the rule set for their view type; rows of a type without a rule get none.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    public static abstract class DividerRule {
        public abstract boolean shouldDraw(RecyclerView recyclerView, int position);
    }

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private final SparseArray<DividerRule> rules = new SparseArray<>();
    private final Paint paint = new Paint();
    private int dividerHeight;

    public ListItemDecoration() {
        paint.setColor(DIVIDER_COLOR);
    }

    /**
     * The divider height in pixels; 0 draws no line.
     */
    public void setDivider(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerRule(int viewType, DividerRule rule) {
        rules.put(viewType, rule);
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            return false;
        }
        DividerRule rule = rules.get(parent.getAdapter().getItemViewType(position));
        return rule != null && rule.shouldDraw(parent, position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent, view) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (dividerHeight <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, child)) {
                int top = child.getBottom();
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerHeight, paint);
            }
        }
    }
}
