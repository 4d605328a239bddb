/*
 * Connects the views of a HistoryFragment layout to its fields: bind looks each one up by id in
 * the given source, casts it to the field's type and stores it, and unbind clears the same five
 * fields. bind has to run before the fragment touches any of these fields.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the quoted field when the id is absent;
        // castView reports a view of the wrong type the same way.
        view = (View) finder.findRequiredView(source, R.id.xrv_recycler_view, "field 'xRecyclerView'");
        target.xRecyclerView = (XRecyclerView) finder.castView(view, R.id.xrv_recycler_view, "field 'xRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
        view = (View) finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
        target.btnRetry = (Button) finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
        view = (View) finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
        target.tvEmptyInfo = (TextView) finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
        view = (View) finder.findRequiredView(source, R.id.tvRecent, "field 'tvRecent'");
        target.tvRecent = (TextView) finder.castView(view, R.id.tvRecent, "field 'tvRecent'");
    }

    @Override
    public void unbind(T target) {
        // After this, any use of these fields by the fragment hits null.
        target.xRecyclerView = null;
        target.multiStateView = null;
        target.btnRetry = null;
        target.tvEmptyInfo = null;
        target.tvRecent = null;
    }
}
