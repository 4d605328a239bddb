/*
 * Adapts LineupFragment.addSubstituteView to an RxJava Action1 bound to one LinearLayout, so each
 * emitted substitute is added to that same layout.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.widget.LinearLayout;

import com.cymevio.shenhua.entity.data.UnionLineupList;

import rx.functions.Action1;

final class LineupSubstituteAction implements Action1 {
  private final LineupFragment fragment;
  private final LinearLayout layout;

  private LineupSubstituteAction(LineupFragment fragment, LinearLayout layout) {
    this.fragment = fragment;
    this.layout = layout;
  }

  public static Action1 create(LineupFragment fragment, LinearLayout layout) {
    return new LineupSubstituteAction(fragment, layout);
  }

  @Override public void call(Object o) {
    // Any emitted item that is not a SubstitutesBean fails here with a ClassCastException.
    fragment.addSubstituteView(layout, (UnionLineupList.TagBean.SubstitutesBean) o);
  }
}
