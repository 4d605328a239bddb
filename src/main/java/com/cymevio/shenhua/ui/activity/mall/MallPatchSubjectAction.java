package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.SpecialSubject;

import rx.functions.Action1;

/**
 * Casts each emission to SpecialSubject and hands it to MallPatchFragment through showSpecialSubjects. It
 * holds the fragment reference.
 */
final class MallPatchSubjectAction implements Action1 {
  private final MallPatchFragment fragment;

  private MallPatchSubjectAction(MallPatchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(MallPatchFragment fragment) {
    return new MallPatchSubjectAction(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.showSpecialSubjects((SpecialSubject) arg0);
  }
}
