/*
 * Binds the collection screen's list, state view and container to the target's fields by id, after
 * the base binder has run. No click listeners are set here. unbind calls the base unbind first,
 * then clears all three fields.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class MineCollectActivity$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.user.MineCollectActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.activity_mine_collect_collections, "field \'mEasyRecyclerView\'");
        target.mEasyRecyclerView = finder.castView(view, R.id.activity_mine_collect_collections, "field \'mEasyRecyclerView\'");
        view = finder.findRequiredView(source, R.id.activity_mine_collect_multistate, "field \'mMultiState\'");
        target.mMultiState = finder.castView(view, R.id.activity_mine_collect_multistate, "field \'mMultiState\'");
        view = finder.findRequiredView(source, R.id.activity_mine_collect_container, "field \'mContent\'");
        target.mContent = finder.castView(view, R.id.activity_mine_collect_container, "field \'mContent\'");
    }

    @Override
    public void unbind(T target) {
        // The base unbind runs first, and then the three fields are cleared, so the target keeps
        // no reference to these views.
        super.unbind(target);

        target.mEasyRecyclerView = null;
        target.mMultiState = null;
        target.mContent = null;
    }
}
