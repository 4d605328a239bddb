/*
 * Butter Knife view binder for ScheduleBaseFragment: bind looks up four views by id in the source
 * and assigns them to the target's fields, and unbind sets those same fields back to null.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import com.cymevio.shenhua.R;

// Generated code from Butter Knife. Do not modify!
public class ScheduleBaseFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.data
.ScheduleBaseFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object
          source) {
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these four views must exist in the layout.
    target.XlDataSchedule = finder.castView((View) finder.findRequiredView(source, R.id
            .XlDataSchedule, "field 'XlDataSchedule'"), R.id.XlDataSchedule, "field " +
            "'XlDataSchedule'");
    target.multiStateView = finder.castView((View) finder.findRequiredView(source, R.id
            .multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field " +
            "'multiStateView'");
    target.btnRetry = finder.castView((View) finder.findRequiredView(source, R.id.btnRetry,
            "field 'btnRetry'"), R.id.btnRetry, "field 'btnRetry'");
    target.tvEmptyInfo = finder.castView((View) finder.findRequiredView(source, R.id.tvEmptyInfo,
            "field 'tvEmptyInfo'"), R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
  }

  /**
   * Clearing the fields lets the views be released once the fragment's view is torn down; the
   * target must not use them after this.
   */
  @Override public void unbind(T target) {
    target.XlDataSchedule = null;
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
  }
}
