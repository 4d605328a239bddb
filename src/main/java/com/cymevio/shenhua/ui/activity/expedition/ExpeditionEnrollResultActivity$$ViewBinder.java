/*
 * Attaches the enrollment result screen's views to ExpeditionEnrollResultActivity's fields and
 * detaches them. bind lets the base binder run first, then looks up each id in source and casts it
 * to the type of its field. unbind calls the base unbind and nulls the same twelve fields. This
 * binder sets no listeners.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ExpeditionEnrollResultActivity$$ViewBinder<T extends ExpeditionEnrollResultActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView throws when the layout lacks an id, and the activity calls ButterKnife.bind
    // right after setContentView, so every id here must be present in
    // activity_expedition_enroll_result.
    target.tvEnrollId = finder.castView((View) finder.findRequiredView(source, R.id.tv_enroll_id, "field 'tvEnrollId'"), R.id.tv_enroll_id, "field 'tvEnrollId'");
    target.tvInputNickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_input_nick_name, "field 'tvInputNickName'"), R.id.tv_input_nick_name, "field 'tvInputNickName'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.rlName = finder.castView((View) finder.findRequiredView(source, R.id.rl_name, "field 'rlName'"), R.id.rl_name, "field 'rlName'");
    target.tvCard = finder.castView((View) finder.findRequiredView(source, R.id.tv_card, "field 'tvCard'"), R.id.tv_card, "field 'tvCard'");
    target.rlCard = finder.castView((View) finder.findRequiredView(source, R.id.rl_card, "field 'rlCard'"), R.id.rl_card, "field 'rlCard'");
    target.tvPhoneNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'"), R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.rlPhone = finder.castView((View) finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'"), R.id.rl_phone, "field 'rlPhone'");
    target.llInput = finder.castView((View) finder.findRequiredView(source, R.id.ll_input, "field 'llInput'"), R.id.ll_input, "field 'llInput'");
    target.tvAttentionContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_attention_content, "field 'tvAttentionContent'"), R.id.tv_attention_content, "field 'tvAttentionContent'");
    target.tvResult = finder.castView((View) finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'"), R.id.tv_result, "field 'tvResult'");
    target.rlResult = finder.castView((View) finder.findRequiredView(source, R.id.rl_result, "field 'rlResult'"), R.id.rl_result, "field 'rlResult'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; showResult or showLoadError
   * running after this would throw NullPointerException.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvEnrollId = null;
    target.tvInputNickName = null;
    target.tvName = null;
    target.rlName = null;
    target.tvCard = null;
    target.rlCard = null;
    target.tvPhoneNum = null;
    target.rlPhone = null;
    target.llInput = null;
    target.tvAttentionContent = null;
    target.tvResult = null;
    target.rlResult = null;
  }
}
