/*
 * RxJava Func1 that maps each emitted Integer to the result of buildLockRequest, using a key fixed
 * when the mapper is created.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Func1;

final class StringIdMapper implements Func1 {
  private final String key;

  private StringIdMapper(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new StringIdMapper(key);
  }

  @Override
  public Object call(Object integer) {
    return InvitationDetailActivity.buildLockRequest(key, (Integer) integer);
  }
}
