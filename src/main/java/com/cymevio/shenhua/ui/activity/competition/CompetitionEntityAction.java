package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Success callback that casts the result to BaseEntity and passes it to CompetitionActivity.onLogoutResult.
 */
final class CompetitionEntityAction implements Action1 {
  private final CompetitionActivity activity;

  private CompetitionEntityAction(CompetitionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object result) {
    CompetitionActivity.onLogoutResult(activity, (BaseEntity)result);
  }

  public static Action1 create(CompetitionActivity activity) {
    return new CompetitionEntityAction(activity);
  }
}
