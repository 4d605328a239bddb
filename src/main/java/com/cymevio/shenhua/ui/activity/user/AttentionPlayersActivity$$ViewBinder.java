/*
 * ButterKnife binder for AttentionPlayersActivity. After the base binding it finds the
 * players-count view and sends its clicks to PlaysClick through a debouncing listener. No fields
 * are bound, so unbind only runs the base unbind.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class AttentionPlayersActivity$$ViewBinder<T extends AttentionPlayersActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_attention_players_num, "method 'PlaysClick'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.PlaysClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
