package com.cymevio.shenhua.ui.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * The frame each tag view of a TagFlowLayout sits in. It keeps whether the tag is chosen and shows
 * it by marking the tag view selected, so the tag's own background can tell the two apart.
 */
public class TagViewHolder extends FrameLayout implements Checkable {

    private boolean checked;

    public TagViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(checked);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
