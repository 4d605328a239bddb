/*
 * Connects the three views of the news list layout to NewsBaseFragment's fields by resource id,
 * and clears them again on unbind. Each lookup is a required view, and the quoted field name
 * identifies the field when a lookup fails.
 */
package com.cymevio.shenhua.ui.activity.news;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class NewsBaseFragment$$ViewBinder<T extends NewsBaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and then cast to the declared type of its field, so the
   * layout's view types must match the field types.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.xlNews, "field 'mXlNews'");
    target.mXlNews = finder.castView(view, R.id.xlNews, "field 'mXlNews'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'mBtnRetry'");
    target.mBtnRetry = finder.castView(view, R.id.btnRetry, "field 'mBtnRetry'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mXlNews = null;
    target.mBtnRetry = null;
  }
}
