/*
 * Binds the single VideoEditView of the edit screen onto the target's videoEditView field after
 * the base binder runs, and clears that field again on unbind.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class LocalVideoEditActivity$$ViewBinder<T extends LocalVideoEditActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.videoEditView, "field 'videoEditView'");
    target.videoEditView = finder.castView(view, R.id.videoEditView, "field 'videoEditView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.videoEditView = null;
  }
}
