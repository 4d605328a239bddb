/*
 * Binds the six views PlayerFragment marks with @Bind. Each id is looked up in the source view,
 * cast to the field's declared type and assigned to the target. unbind clears all six fields to
 * null, so the fragment keeps no references to views once its layout is gone.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class PlayerFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.club.PlayerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if the inflated layout lacks one of these ids, binding stops
    // with an error that names the field.
    view = finder.findRequiredView(source, R.id.vpMember, "field 'vpMember'");
    target.vpMember = finder.castView(view, R.id.vpMember, "field 'vpMember'");
    view = finder.findRequiredView(source, R.id.tvMemberName, "field 'tvMemberName'");
    target.tvMemberName = finder.castView(view, R.id.tvMemberName, "field 'tvMemberName'");
    view = finder.findRequiredView(source, R.id.tvMemberPostion, "field 'tvMemberPostion'");
    target.tvMemberPostion = finder.castView(view, R.id.tvMemberPostion, "field 'tvMemberPostion'");
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.llPlayer, "field 'llPlayer'");
    target.llPlayer = finder.castView(view, R.id.llPlayer, "field 'llPlayer'");
  }

  @Override
  public void unbind(T target) {
    target.vpMember = null;
    target.tvMemberName = null;
    target.tvMemberPostion = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.llPlayer = null;
  }
}
