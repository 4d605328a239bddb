/*
 * Click listener that passes every click, with the clicked view, to onSecondaryClick of the
 * SelectCountLayout given to create; each create call builds a new instance.
 */
package com.cymevio.shenhua.ui.view;

import android.view.View;

final class LayoutSecondaryClickListener implements View.OnClickListener {
    private final SelectCountLayout layout;

    private LayoutSecondaryClickListener(SelectCountLayout layout) {
      this.layout = layout;
    }

    public static View.OnClickListener create(SelectCountLayout layout) {
      return new LayoutSecondaryClickListener(layout);
    }

    @Override public void onClick(View view) {
      layout.onSecondaryClick(view);
    }
  }
