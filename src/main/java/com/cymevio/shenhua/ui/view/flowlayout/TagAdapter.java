package com.cymevio.shenhua.ui.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout: one view per item of the list.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The view of the tag at position. It is shown inside holder, which carries its selected
     * state.
     */
    public abstract View getView(TagViewHolder holder, int position, T t);

    /**
     * Selects the tags at these positions, replacing the selection; positions outside the items
     * are ignored. The select listener is not told.
     */
    public void setSelectedList(Set<Integer> positions) {
        selectedPositions.clear();
        if (positions != null) {
            selectedPositions.addAll(positions);
        }
        if (layout != null) {
            layout.showSelection(selectedPositions);
        }
    }

    Set<Integer> getPreselectedList() {
        return selectedPositions;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
