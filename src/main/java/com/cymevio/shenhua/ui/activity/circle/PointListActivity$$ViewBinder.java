/*
 * Binds the @-mention picker's views for ButterKnife and wires its two click actions. bind runs
 * the base binder first. It then looks up each required view in the source by id, casts it to the
 * type of its field, and stores it on the target activity. The confirm button and the
 * search-cancel icon also get debounced listeners that call Confirm and CancelSearch. unbind also
 * calls the base binder first, then nulls the same four fields.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class PointListActivity$$ViewBinder<T extends PointListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder goes first so the fields inherited from BaseActivity are set before this
        // screen's own fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted text only
        // names the field in that failure message.
        view = (View)finder.findRequiredView(source, R.id.activity_point_xListView, "field 'activity_point_xListView'");
        target.activity_point_xListView = (com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView)finder.castView(view, R.id.activity_point_xListView, "field 'activity_point_xListView'");
        view = (View)finder.findRequiredView(source, R.id.activity_point_search_ed, "field 'activity_point_search_ed'");
        target.activity_point_search_ed = (android.widget.EditText)finder.castView(view, R.id.activity_point_search_ed, "field 'activity_point_search_ed'");
        // The view with id activity_point_confirm_bn is cast to TextView and stored in
        // activity_point_confirm_tv. The same view also receives the listener that calls Confirm.
        view = (View)finder.findRequiredView(source, R.id.activity_point_confirm_bn, "field 'activity_point_confirm_tv' and method 'Confirm'");
        target.activity_point_confirm_tv = (android.widget.TextView)finder.castView(view, R.id.activity_point_confirm_bn, "field 'activity_point_confirm_tv'");
        // DebouncingOnClickListener suppresses clicks that come too close together, so a fast
        // double tap does not run Confirm twice.
        view.setOnClickListener(  new DebouncingOnClickListener() {
              @Override
              public void doClick(android.view.View p0) {
                target.Confirm();
              }
            } );
        view = (View)finder.findRequiredView(source, R.id.common_search_cancel_image, "field 'common_search_cancel_image' and method 'CancelSearch'");
        target.common_search_cancel_image = (android.widget.ImageView)finder.castView(view, R.id.common_search_cancel_image, "field 'common_search_cancel_image'");
        view.setOnClickListener(  new DebouncingOnClickListener() {
              @Override
              public void doClick(android.view.View p0) {
                target.CancelSearch();
              }
            } );
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Dropping these references lets the views be released along with the layout after unbind.
        target.activity_point_xListView = null;
        target.activity_point_search_ed = null;
        target.activity_point_confirm_tv = null;
        target.common_search_cancel_image = null;
    }
}
