/*
 * Relays an RxJava Action1 callback to the activity. Each emitted value is cast to a Gson
 * JsonObject and handed to onPraiseResult, so any other item type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.google.gson.JsonObject;

import rx.functions.Action1;

final class JsonResultAction implements Action1 {
  private final InvitationDetailActivity activity;

  private JsonResultAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new JsonResultAction(activity);
  }

  @Override
  public void call(Object jsonObject) {
    activity.onPraiseResult((JsonObject) jsonObject);
  }
}
