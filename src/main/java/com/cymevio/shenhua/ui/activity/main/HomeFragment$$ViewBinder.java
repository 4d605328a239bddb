/*
 * Connects HomeFragment's five view fields to views found by id in the source. bind looks up each
 * required view, casts it to the field's type and assigns it. unbind sets the same five fields
 * back to null, so the fragment keeps no view references after its views are torn down.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlHome, "field 'xlHome'");
    target.xlHome = finder.castView(view, R.id.xlHome, "field 'xlHome'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // No castView call here because the title field is declared as a plain View.
    target.title = view;
    view = finder.findRequiredView(source, R.id.common_left_lLay, "field 'common_left_lLay'");
    target.common_left_lLay = finder.castView(view, R.id.common_left_lLay, "field 'common_left_lLay'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
  }

  @Override public void unbind(T target) {
    target.xlHome = null;
    target.multiStateView = null;
    target.title = null;
    target.common_left_lLay = null;
    target.btnRetry = null;
  }
}
