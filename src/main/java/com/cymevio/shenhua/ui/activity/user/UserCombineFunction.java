/*
 * Stateless two-argument RxJava function, shared through get. It wraps its inputs in a new
 * UserCombineInfo, with the first cast to UserInfoCount and the second to CircleHomeLoadEntity.
 * Swapping the argument order therefore throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;
import com.cymevio.shenhua.entity.user.UserCombineInfo;
import com.cymevio.shenhua.entity.user.UserInfoCount;

final class UserCombineFunction implements rx.functions.Func2{
  private static final UserCombineFunction INSTANCE = new UserCombineFunction();

  private UserCombineFunction() {
  }

  public static rx.functions.Func2 get() {
    return INSTANCE;
  }

  @Override
  public Object call(Object first, Object second) {
    return new UserCombineInfo((UserInfoCount) first,(CircleHomeLoadEntity) second);
  }
}
