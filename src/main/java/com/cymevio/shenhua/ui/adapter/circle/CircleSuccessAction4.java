/*
 * Captures an image array, a list and a row holder at creation. For each emitted value it calls
 * CircleAdapter$4.onImageClicked on its owner with those three and the value. Every call to create
 * builds a new instance, so each one keeps only the data it was given.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import java.util.ArrayList;

final class CircleSuccessAction4 implements rx.functions.Action1<Void> {
  private final CircleAdapter$4 owner;
  private final String[] images;
  private final ArrayList list;
  private final CircleAdapter.ViewHolder holder;

  private CircleSuccessAction4(CircleAdapter$4 owner, String[] images, ArrayList list,
      CircleAdapter.ViewHolder holder) {
    this.owner = owner;
    this.images = images;
    this.list = list;
    this.holder = holder;
  }

  public static rx.functions.Action1<Void> create(CircleAdapter$4 owner, String[] images, ArrayList list,
      CircleAdapter.ViewHolder holder) {
    return new CircleSuccessAction4(owner, images, list, holder);
  }

  @Override public void call(Void aVoid) {
    owner.onImageClicked(images, list, holder, aVoid);
  }
}
