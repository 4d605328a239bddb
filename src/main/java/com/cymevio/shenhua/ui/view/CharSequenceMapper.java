/*
 * RxJava Func1 that casts each item to CharSequence and returns whatever the layout's mapCountText
 * gives back, so it can sit in a map step.
 */
package com.cymevio.shenhua.ui.view;

import rx.functions.Func1;

final class CharSequenceMapper implements Func1 {
    private final SelectCountLayout layout;

    private CharSequenceMapper(SelectCountLayout layout) {
      this.layout = layout;
    }

    public static Func1 create(SelectCountLayout layout) {
      return new CharSequenceMapper(layout);
    }

    @Override public Object call(Object o) {
      return layout.mapCountText((CharSequence) o);
    }
  }
