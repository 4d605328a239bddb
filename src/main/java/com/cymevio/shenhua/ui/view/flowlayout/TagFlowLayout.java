/*
 * Builds one TagViewHolder frame per adapter item in setAdapter, wires each frame's click to
 * onTagClick and keeps the chosen positions in the selected set. Both onTagClick and showSelection
 * rewrite that set; showSelection is called after setAdapter and by the adapter's setSelectedList.
 * After each rewrite, updateTags pushes the checked state to every frame by child index. Children
 * are added in adapter order, so a child's index is its adapter position. onMeasure and onLayout
 * apply the same row-breaking rule, so the measured height matches where the tags are placed.
 */
package com.cymevio.shenhua.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Lays its tags out left to right, starting a new row when a tag no longer fits, and lets the user
 * choose one of them. Tapping a tag chooses it in place of the one chosen before; tapping the
 * chosen tag again clears the choice, unless the layout is not cancelable. Each change of the
 * choice is reported to the select listener with the chosen positions.
 */
public class TagFlowLayout extends ViewGroup {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private OnSelectListener onSelectListener;
    private boolean cancelable = true;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * Whether tapping the chosen tag clears the choice.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Attached before the frames are built, so later setSelectedList calls on this adapter
        // reach this layout.
        adapter.attach(this);
        removeAllViews();
        // Drops the choice made under the previous adapter, whose positions no longer mean the
        // same tags.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TagViewHolder holder = new TagViewHolder(getContext());
            View tagView = adapter.getView(holder, position, adapter.getItem(position));
            holder.addView(tagView);
            // The tag's margins space the frames, so the frame takes them over.
            LayoutParams tagParams = tagView.getLayoutParams();
            MarginLayoutParams holderParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (tagParams instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) tagParams;
                holderParams.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                margins.setMargins(0, 0, 0, 0);
            }
            addView(holder, holderParams);
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
        }
        // Applies the adapter's preselection; showSelection filters out positions beyond the new
        // children.
        showSelection(adapter.getPreselectedList());
    }

    /**
     * For example, with {2} chosen, tapping 5 gives {5}. Tapping 5 again gives {} when cancelable.
     * Otherwise nothing changes and the listener is not called.
     */
    private void onTagClick(int position) {
        if (selected.contains(position)) {
            if (!cancelable) {
                return;
            }
            selected.remove(position);
        } else {
            selected.clear();
            selected.add(position);
        }
        updateTags();
        if (onSelectListener != null) {
            // Hands over a copy, so the listener cannot change the layout's own set.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    void showSelection(Set<Integer> positions) {
        selected.clear();
        for (Integer position : positions) {
            // Only indexes of existing children are kept; GONE children still count. Null entries
            // are skipped.
            if (position != null && position >= 0 && position < getChildCount()) {
                selected.add(position);
            }
        }
        updateTags();
    }

    private void updateTags() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagViewHolder) getChildAt(i)).setChecked(selected.contains(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every tag stays in one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // The rowWidth > 0 test puts a tag wider than the row alone on its own row, instead of
            // leaving an empty row. With maxRowWidth 300 and tags 120 wide, the third tag wraps,
            // since 240 + 120 > 300.
            if (rowWidth > 0 && rowWidth + childWidth > maxRowWidth) {
                widest = Math.max(widest, rowWidth);
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // The last row is never closed inside the loop, so it is added here.
        widest = Math.max(widest, rowWidth);
        height += rowHeight;
        // EXACTLY takes the parent's width; otherwise the widest row plus padding is used, capped
        // by the AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the right limit is its width minus right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // Same wrap test as onMeasure, so the tags land in the rows that were measured.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + params.leftMargin;
            int top = y + params.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    /**
     * Every child gets MarginLayoutParams, which the casts in onMeasure and onLayout rely on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false makes addView convert the params through generateLayoutParams(LayoutParams).
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
