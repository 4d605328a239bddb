/*
 * Looks up the tv_history_item TextView of a search history row and stores it in
 * ViewHolder.tvHistoryItem; findRequiredView fails with the quoted description if it is missing,
 * and unbind sets the field back to null.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class SearchHistoryAdapter$ViewHolder$$ViewBinder<T extends SearchHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_history_item, "field 'tvHistoryItem'");
    target.tvHistoryItem = (TextView) finder.castView(view, R.id.tv_history_item, "field 'tvHistoryItem'");
  }

  @Override public void unbind(T target) {
    target.tvHistoryItem = null;
  }
}
