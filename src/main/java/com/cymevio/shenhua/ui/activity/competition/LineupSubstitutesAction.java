/*
 * Per-item callback: each emitted value is cast to UnionLineupList.TagBean.SubstitutesGuestBean
 * and passed with the LinearLayout fixed at create to callAddGuestSubstituteView on the fragment.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.widget.LinearLayout;

import com.cymevio.shenhua.entity.data.UnionLineupList;

import rx.functions.Action1;

final class LineupSubstitutesAction implements Action1 {
  private final LineupFragment fragment;

  /**
   * Target container; the same layout receives every item this action handles.
   */
  private final LinearLayout layout;

  private LineupSubstitutesAction(LineupFragment fragment, LinearLayout layout) {
    this.fragment = fragment;
    this.layout = layout;
  }

  @Override public void call(Object item) {
    fragment.callAddGuestSubstituteView(layout, (UnionLineupList.TagBean.SubstitutesGuestBean)item);
  }

  public static Action1 create(LineupFragment fragment, LinearLayout layout) {
    return new LineupSubstitutesAction(fragment, layout);
  }
}
