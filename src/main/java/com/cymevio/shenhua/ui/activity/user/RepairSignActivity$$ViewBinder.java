/*
 * Connects RepairSignActivity to its layout. bind first lets the base binder fill inherited
 * fields, then looks up five required views by id and stores each in the matching target field.
 * Every view except the calendar grid also gets a debouncing click listener that forwards to the
 * target's single onClick. unbind clears the same five fields after the base class clears its own,
 * so the activity holds no view references afterwards.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.ui.util.NoScrollGridView;

public class RepairSignActivity$$ViewBinder<T extends RepairSignActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so each of
    // these ids must exist in the content view before bind runs. The debouncing listener drops
    // rapid repeated clicks before they reach onClick.
    view = finder.findRequiredView(source, R.id.btn_prev_month, "field 'btnPrevMonth' and method 'onClick'");
    target.btnPrevMonth = finder.castView(view, R.id.btn_prev_month, "field 'btnPrevMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_month, "field 'btnNextMonth' and method 'onClick'");
    target.btnNextMonth = finder.castView(view, R.id.btn_next_month, "field 'btnNextMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid gets no click listener here; the activity sets its own item click and touch
    // listeners on it.
    view = finder.findRequiredView(source, R.id.gridview, "field 'calendarViwe'");
    target.calendarViwe = finder.castView(view, R.id.gridview, "field 'calendarViwe'");
    view = finder.findRequiredView(source, R.id.btn_repair_sign, "field 'btnRepairSign' and method 'onClick'");
    target.btnRepairSign = finder.castView(view, R.id.btn_repair_sign, "field 'btnRepairSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.btnPrevMonth = null;
    target.tvMonth = null;
    target.btnNextMonth = null;
    target.calendarViwe = null;
    target.btnRepairSign = null;
  }
}
