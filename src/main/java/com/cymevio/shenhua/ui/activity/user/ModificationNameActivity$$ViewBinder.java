/*
 * Binds ModificationNameActivity's edit field and routes clicks on the cancel view to CancelClick,
 * after the base binder has handled the inherited views. unbind clears only the edit field, since
 * the click route stores nothing in a field.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ModificationNameActivity$$ViewBinder<T extends ModificationNameActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.activity_modification_name_ed, "field 'activity_modification_name_ed'");
    target.activity_modification_name_ed = finder.castView(view, R.id.activity_modification_name_ed, "field 'activity_modification_name_ed'");
    view = finder.findRequiredView(source, R.id.activity_modification_name_cancel, "method 'CancelClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap clears the field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CancelClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.activity_modification_name_ed = null;
  }
}
