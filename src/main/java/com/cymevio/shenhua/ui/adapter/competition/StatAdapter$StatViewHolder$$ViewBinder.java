/*
 * Copies a stat row's label, its two value texts and its comparison bar out of the inflated layout
 * into the holder's fields, and clears them again on unbind.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class StatAdapter$StatViewHolder$$ViewBinder<T extends com.cymevio.shenhua.ui.adapter.competition.StatAdapter.StatViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast to the field's declared type, TextView or ProgressBar; the
   * quoted description is used in ButterKnife's error if the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStatName, "field 'tvStatName'");
    target.tvStatName = finder.castView(view, R.id.tvStatName, "field 'tvStatName'");
    view = finder.findRequiredView(source, R.id.tvStatHome, "field 'tvStatHome'");
    target.tvStatHome = finder.castView(view, R.id.tvStatHome, "field 'tvStatHome'");
    view = finder.findRequiredView(source, R.id.tvStatGuest, "field 'tvStatGuest'");
    target.tvStatGuest = finder.castView(view, R.id.tvStatGuest, "field 'tvStatGuest'");
    view = finder.findRequiredView(source, R.id.pbHomeStat, "field 'pbHomeStat'");
    target.pbHomeStat = finder.castView(view, R.id.pbHomeStat, "field 'pbHomeStat'");
  }

  /**
   * Nulls every bound field so the holder stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.tvStatName = null;
    target.tvStatHome = null;
    target.tvStatGuest = null;
    target.pbHomeStat = null;
  }
}
