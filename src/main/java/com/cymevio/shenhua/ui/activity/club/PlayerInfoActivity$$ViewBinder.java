/*
 * Connects each view field of the player info screen to its view in the layout by resource id,
 * using ButterKnife's Finder, and clears the same fields on unbind. Both methods call the parent
 * binder first, so the base activity's own views are handled before these. The field set and the
 * ids here have to match the @Bind annotations in the activity; a field added to the activity
 * needs a matching pair of lines in both methods.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

/**
 * The type bound lets bind and unbind write the activity's package-private view fields directly,
 * with no reflection.
 */
public class PlayerInfoActivity$$ViewBinder<T extends PlayerInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the base activity's header views are bound before this
    // screen's fields.
    super.bind(finder, target, source);

    // One local is reused for every lookup; it only carries each found view into the cast on the
    // following line.
    View view;
    // findRequiredView throws with the given description if the id is absent from the source, and
    // castView throws if the view's class does not fit the field, so a layout change shows up as
    // soon as bind runs.
    view = finder.findRequiredView(source, R.id.llHistoryInfo, "field 'llHistoryInfo'");
    target.llHistoryInfo = finder.castView(view, R.id.llHistoryInfo, "field 'llHistoryInfo'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ivFollow, "field 'ivFollow'");
    target.ivFollow = finder.castView(view, R.id.ivFollow, "field 'ivFollow'");
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPosition, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tvPosition, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tvBirth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tvBirth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.tvHeight, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tvHeight, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tvWeight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tvBirthPlace, "field 'tvBirthPlace'");
    target.tvBirthPlace = finder.castView(view, R.id.tvBirthPlace, "field 'tvBirthPlace'");
    view = finder.findRequiredView(source, R.id.tvTimes, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tvTimes, "field 'tvTimes'");
    view = finder.findRequiredView(source, R.id.tvGoals, "field 'tvGoals'");
    target.tvGoals = finder.castView(view, R.id.tvGoals, "field 'tvGoals'");
    view = finder.findRequiredView(source, R.id.tvAssist, "field 'tvAssist'");
    target.tvAssist = finder.castView(view, R.id.tvAssist, "field 'tvAssist'");
    view = finder.findRequiredView(source, R.id.tvYellow, "field 'tvYellow'");
    target.tvYellow = finder.castView(view, R.id.tvYellow, "field 'tvYellow'");
    view = finder.findRequiredView(source, R.id.tvRed, "field 'tvRed'");
    target.tvRed = finder.castView(view, R.id.tvRed, "field 'tvRed'");
    // The three row containers use underscore ids (rl_assist and the like), while the description
    // text names the camel-case field that receives the view.
    view = finder.findRequiredView(source, R.id.rl_assist, "field 'rlAssist'");
    target.rlAssist = finder.castView(view, R.id.rl_assist, "field 'rlAssist'");
    view = finder.findRequiredView(source, R.id.rl_yellow, "field 'rlYellow'");
    target.rlYellow = finder.castView(view, R.id.rl_yellow, "field 'rlYellow'");
    view = finder.findRequiredView(source, R.id.rl_red, "field 'rlRed'");
    target.rlRed = finder.castView(view, R.id.rl_red, "field 'rlRed'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views; any use of these
   * fields after unbind will hit a null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.llHistoryInfo = null;
    target.ivAvatar = null;
    target.ivFollow = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvAge = null;
    target.tvBirth = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBirthPlace = null;
    target.tvTimes = null;
    target.tvGoals = null;
    target.tvAssist = null;
    target.tvYellow = null;
    target.tvRed = null;
    target.rlAssist = null;
    target.rlYellow = null;
    target.rlRed = null;
  }
}
