/*
 * Binds the single WebView of a SystemReplyActivity. bind looks it up by id after the base binder
 * runs and fails if the layout lacks it; unbind clears the field again after the base unbind.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class SystemReplyActivity$$ViewBinder<T extends SystemReplyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
  }
}
