/*
 * ButterKnife binder for UserCenterFragment: bind finds the multi-state view and the recycler view
 * by id, casts them into the fragment's fields, and wires the retry button to the fragment's retry
 * method. unbind clears the two view fields.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_center_multistate, "field 'mMultiStateView'");
        target.mMultiStateView = finder.castView(view, R.id.user_center_multistate, "field 'mMultiStateView'");
        view = finder.findRequiredView(source, R.id.fragment_user_center_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.fragment_user_center_recyclerview, "field 'mRecyclerView'");
        // findRequiredView throws if the id is missing from source, and the debouncing listener
        // ignores repeat clicks that land before it re-enables itself.
        view = finder.findRequiredView(source, R.id.btnRetry, "method 'retry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mMultiStateView = null;
        target.mRecyclerView = null;
    }
}
