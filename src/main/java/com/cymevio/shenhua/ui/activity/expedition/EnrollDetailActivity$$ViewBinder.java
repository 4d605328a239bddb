/*
 * Wires the enrollment form's views into EnrollDetailActivity's fields and releases them again.
 * bind lets the base binder attach shared views first, then looks up each id in source and casts
 * it to the field's type; unbind runs the base unbind and then nulls the same fields. The commit
 * button is the only view here that also gets a listener, routing clicks to the activity's
 * onClick.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class EnrollDetailActivity$$ViewBinder<T extends EnrollDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView throws if the layout lacks the id, so every id listed here must exist in
    // the inflated layout; the quoted text names the field in that error.
    target.tvEnrollNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_enroll_num, "field 'tvEnrollNum'"), R.id.tv_enroll_num, "field 'tvEnrollNum'");
    target.tvInputNickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_input_nick_name, "field 'tvInputNickName'"), R.id.tv_input_nick_name, "field 'tvInputNickName'");
    target.etInputName = finder.castView((View) finder.findRequiredView(source, R.id.et_input_name, "field 'etInputName'"), R.id.et_input_name, "field 'etInputName'");
    target.rlName = finder.castView((View) finder.findRequiredView(source, R.id.rl_name, "field 'rlName'"), R.id.rl_name, "field 'rlName'");
    target.etInputCard = finder.castView((View) finder.findRequiredView(source, R.id.et_input_card, "field 'etInputCard'"), R.id.et_input_card, "field 'etInputCard'");
    target.rlCard = finder.castView((View) finder.findRequiredView(source, R.id.rl_card, "field 'rlCard'"), R.id.rl_card, "field 'rlCard'");
    target.etInputNum = finder.castView((View) finder.findRequiredView(source, R.id.et_input_num, "field 'etInputNum'"), R.id.et_input_num, "field 'etInputNum'");
    target.rlPhone = finder.castView((View) finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'"), R.id.rl_phone, "field 'rlPhone'");
    target.tvEnrollNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_enroll_notice, "field 'tvEnrollNotice'"), R.id.tv_enroll_notice, "field 'tvEnrollNotice'");
    // The commit button is looked up once into a local so the same view serves both the field and
    // the listener.
    View view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after each click, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llInput = finder.castView((View) finder.findRequiredView(source, R.id.ll_input, "field 'llInput'"), R.id.ll_input, "field 'llInput'");
  }

  /**
   * Fields are nulled so the activity holds no view references after unbinding; any later use of
   * them throws NullPointerException.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvEnrollNum = null;
    target.tvInputNickName = null;
    target.etInputName = null;
    target.rlName = null;
    target.etInputCard = null;
    target.rlCard = null;
    target.etInputNum = null;
    target.rlPhone = null;
    target.tvEnrollNotice = null;
    target.btnCommit = null;
    target.llInput = null;
  }
}
