package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class CircleFragment$$ViewBinder<T extends CircleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xrv_recycler_view, "field 'xRecyclerView'");
        target.xRecyclerView = finder.castView(view, R.id.xrv_recycler_view, "field 'xRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.xRecyclerView = null;
    }
}
