/*
 * Wires the confirm screen's layout into its activity. After the base binder has run, four views
 * are looked up by id and stored on the target. Three more get debounced click listeners that call
 * the target's edit-in-time, edit-over-time and play methods. Unbinding nulls only the four stored
 * view fields.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class LocalVideoConfirmActivity$$ViewBinder<T extends LocalVideoConfirmActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the views the base activity declares are bound before this
    // screen's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.iv_video_thumb, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.iv_video_thumb, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.over_time_layout, "field 'overTimeLayout'");
    target.overTimeLayout = finder.castView(view, R.id.over_time_layout, "field 'overTimeLayout'");
    view = finder.findRequiredView(source, R.id.in_time_layout, "field 'inTimeLayout'");
    target.inTimeLayout = finder.castView(view, R.id.in_time_layout, "field 'inTimeLayout'");
    // These views are not stored; each only forwards its debounced click to a method on the
    // target, so rapid repeated taps are collapsed into one call.
    view = finder.findRequiredView(source, R.id.intime_edit, "method 'goEditVideoActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goEditVideoActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.overtime_edit, "method 'goEditOvertimeVideoActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goEditOvertimeVideoActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_play, "method 'goPlayVideoActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goPlayVideoActivity();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clears the stored views so the target no longer refers to them after unbinding.
    target.ivLogo = null;
    target.ivThumb = null;
    target.overTimeLayout = null;
    target.inTimeLayout = null;
  }
}
