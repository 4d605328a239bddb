/*
 * Copies three required views from the inflated layout into BaseWebViewActivity's bound fields,
 * after the parent binder has bound its own, and clears them again on unbind. ButterKnife's
 * findRequiredView fails with the quoted field name when an id is missing, so the layout must
 * contain pb, webview_container and container.
 */
package com.cymevio.shenhua.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pb, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webview_container, "field 'mWebViewContainer'");
    target.mWebViewContainer = finder.castView(view, R.id.webview_container, "field 'mWebViewContainer'");
    view = finder.findRequiredView(source, R.id.container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.container, "field 'rootContainer'");
  }

  @Override public void unbind(final T target) {
    // Parent references are released first, then this class's three fields are set to null.
    super.unbind(target);
    target.progressBar = null;
    target.mWebViewContainer = null;
    target.rootContainer = null;
  }
}
