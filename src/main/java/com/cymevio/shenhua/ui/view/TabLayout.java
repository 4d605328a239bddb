package com.cymevio.shenhua.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design library's TabLayout under the name the order list uses. Its nested types (Tab,
 * OnTabSelectedListener, TabLayoutOnPageChangeListener) are reached through this name as well.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
