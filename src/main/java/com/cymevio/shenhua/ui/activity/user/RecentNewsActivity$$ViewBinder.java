/*
 * Binds RecentNewsActivity's topic list and its no-data label to their layout ids, and clears both
 * fields on unbind. Neither view gets a click handler here; item taps are handled through the
 * adapter that the activity installs.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.employ.library.swiperefresh.XListView;
import com.cymevio.shenhua.R;

public class RecentNewsActivity$$ViewBinder<T extends RecentNewsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_recent_news_xListView, "field 'activity_recent_news_xListView'");
        target.activity_recent_news_xListView = finder.castView(view, R.id.activity_recent_news_xListView, "field 'activity_recent_news_xListView'");
        // no_data is the label that getData shows in place of the list when the first page comes
        // back empty.
        view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
        target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
    }

    @Override public void unbind(T target) {
        target.activity_recent_news_xListView = null;
        target.no_data = null;
    }
}
