/*
 * Adapts the success callback of the category request in MallSortActivity: each emitted item is
 * cast to Category and handed to handleCategories, so an item of another type fails the cast.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import com.cymevio.shenhua.entity.mall.category.Category;

import rx.functions.Action1;

final class CategoryLoadAction implements Action1 {
  private final MallSortActivity activity;

  private CategoryLoadAction(MallSortActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MallSortActivity activity) {
    return new CategoryLoadAction(activity);
  }

  @Override public void call(Object p0) {
    activity.handleCategories((Category) p0);
  }
}
