/*
 * Wires the search screen's views and listeners into a SearchActivity. bind looks up each view by
 * id in the source, casts it into the matching field of the target, and attaches listeners that
 * pass clicks to target.onClick and text edits to target.afterTextChanged. It calls the base
 * binder first, so inherited fields are bound before these. unbind clears the same nine fields
 * after the base clears its own. bind must run before the activity reads any of these fields,
 * because they stay null until then.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView call fails, using the description string in its error, when the id is
   * absent from the source, so every view listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onClick once. All five click bindings share
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pop_window, "field 'tvPopWindow' and method 'onClick'");
    target.tvPopWindow = finder.castView(view, R.id.tv_pop_window, "field 'tvPopWindow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_user_content, "field 'etContent' and method 'afterTextChanged'");
    target.etContent = finder.castView(view, R.id.et_search_user_content, "field 'etContent'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear_edit, "field 'btnClearEdit' and method 'onClick'");
    target.btnClearEdit = finder.castView(view, R.id.btn_clear_edit, "field 'btnClearEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list, the multi-state container and the result label get no listeners; they are only
    // stored for the activity to update.
    view = finder.findRequiredView(source, R.id.xrv_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.xrv_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_clear_history, "field 'clearAllHistoryRecord' and method 'onClick'");
    target.clearAllHistoryRecord = finder.castView(view, R.id.tv_clear_history, "field 'clearAllHistoryRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_multi_state, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.search_multi_state, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.tv_search_result, "field 'tvSearchResult'");
    target.tvSearchResult = finder.castView(view, R.id.tv_search_result, "field 'tvSearchResult'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to its views, so any code reading them
    // after unbind sees null.
    target.ivBack = null;
    target.tvPopWindow = null;
    target.etContent = null;
    target.btnClearEdit = null;
    target.btnSearch = null;
    target.recyclerView = null;
    target.clearAllHistoryRecord = null;
    target.multiStateView = null;
    target.tvSearchResult = null;
  }
}
