/*
 * Binds the required container view into fragContainer after the base binder runs, failing if the
 * layout lacks it. unbind clears that field after the base class clears its own.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class UserPropsActivity$$ViewBinder<T extends UserPropsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'fragContainer'");
    target.fragContainer = finder.castView(view, R.id.container, "field 'fragContainer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.fragContainer = null;
  }
}
