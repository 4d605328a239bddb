/*
 * Binds the eleven views of a match schedule row to the fields of a ScheduleViewHolder, and later
 * clears them. bind finds each id under source through the finder, which fails when a required
 * view is absent, and casts it to the field's declared type. unbind sets all eleven fields back to
 * null.
 */
package com.cymevio.shenhua.ui.adapter.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class ScheduleAdapter$ScheduleViewHolder$$ViewBinder<T extends ScheduleAdapter.ScheduleViewHolder>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view1 = finder.findRequiredView(source, R.id.tvScheduleHomeName, "field 'tvScheduleHomeName'");
    target.tvScheduleHomeName = (TextView)finder.castView(view1, R.id.tvScheduleHomeName, "field 'tvScheduleHomeName'");

    View view2 = finder.findRequiredView(source, R.id.tvScheduleGuestName, "field 'tvScheduleGuestName'");
    target.tvScheduleGuestName = (TextView)finder.castView(view2, R.id.tvScheduleGuestName, "field 'tvScheduleGuestName'");

    View view3 = finder.findRequiredView(source, R.id.tvScheduleInfo, "field 'tvScheduleInfo'");
    target.tvScheduleInfo = (TextView)finder.castView(view3, R.id.tvScheduleInfo, "field 'tvScheduleInfo'");

    View view4 = finder.findRequiredView(source, R.id.tvScheduleTime, "field 'tvScheduleTime'");
    target.tvScheduleTime = (TextView)finder.castView(view4, R.id.tvScheduleTime, "field 'tvScheduleTime'");

    // The view with id tvScheduleState is stored in the field vs. The description string names vs,
    // so lookup errors report that field.
    View view5 = finder.findRequiredView(source, R.id.tvScheduleState, "field 'vs'");
    target.vs = (TextView)finder.castView(view5, R.id.tvScheduleState, "field 'vs'");

    View view6 = finder.findRequiredView(source, R.id.ivScheduleHomeIcon, "field 'ivScheduleHomeIcon'");
    target.ivScheduleHomeIcon = (ImageView)finder.castView(view6, R.id.ivScheduleHomeIcon, "field 'ivScheduleHomeIcon'");

    View view7 = finder.findRequiredView(source, R.id.ivScheduleGuestIcon, "field 'ivScheduleGuestIcon'");
    target.ivScheduleGuestIcon = (ImageView)finder.castView(view7, R.id.ivScheduleGuestIcon, "field 'ivScheduleGuestIcon'");

    // rlScore is the container holding the two score views; ScheduleAdapter shows or hides it as a
    // whole.
    View view8 = finder.findRequiredView(source, R.id.rlScore, "field 'rlScore'");
    target.rlScore = (RelativeLayout)finder.castView(view8, R.id.rlScore, "field 'rlScore'");

    View view9 = finder.findRequiredView(source, R.id.tvHomeScore, "field 'tvHomeScore'");
    target.tvHomeScore = (TextView)finder.castView(view9, R.id.tvHomeScore, "field 'tvHomeScore'");

    View view10 = finder.findRequiredView(source, R.id.tvGuestScore, "field 'tvGuestScore'");
    target.tvGuestScore = (TextView)finder.castView(view10, R.id.tvGuestScore, "field 'tvGuestScore'");

    // blankView is a plain View, so no cast is needed.
    View view11 = finder.findRequiredView(source, R.id.item_schdule_blank, "field 'blankView'");
    target.blankView = view11;
  }

  /**
   * Clearing the fields drops the holder's references to the views bound to it.
   */
  @Override public void unbind(T target) {
    target.tvScheduleHomeName = null;
    target.tvScheduleGuestName = null;
    target.tvScheduleInfo = null;
    target.tvScheduleTime = null;
    target.vs = null;
    target.ivScheduleHomeIcon = null;
    target.ivScheduleGuestIcon = null;
    target.rlScore = null;
    target.tvHomeScore = null;
    target.tvGuestScore = null;
    target.blankView = null;
  }
}
