/*
 * Binds SettingFragment's eight view fields to their layout views and wires five of them to the
 * fragment's single onClick. Each lookup is required, so a missing id fails binding at once
 * instead of leaving a null field. Clickable views get a DebouncingOnClickListener, which
 * suppresses rapid repeat clicks before they reach the fragment. The two toggles are only bound
 * here, because the fragment attaches their check listeners itself. unbind nulls all eight fields.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btLogout, "field 'btLogout' and method 'onClick'");
    target.btLogout = (Button) finder.castView(view, R.id.btLogout, "field 'btLogout'");
    // Every click handler forwards the clicked view, and onClick then branches on its id, so one
    // fragment method serves the button and all four rows; target is final so the anonymous
    // classes can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs' and method 'onClick'");
    target.rlAboutUs = (RelativeLayout) finder.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlRecommend, "field 'rlRecommend' and method 'onClick'");
    target.rlRecommend = (RelativeLayout) finder.castView(view, R.id.rlRecommend, "field 'rlRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlCache, "field 'rlCache' and method 'onClick'");
    target.rlCache = (RelativeLayout) finder.castView(view, R.id.rlCache, "field 'rlCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAdvice, "field 'rlAdvice' and method 'onClick'");
    target.rlAdvice = (RelativeLayout) finder.castView(view, R.id.rlAdvice, "field 'rlAdvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tbPush and toggleSign get no click listener here; SettingFragment.initView sets their
    // checked state and check listeners.
    view = finder.findRequiredView(source, R.id.tbPush, "field 'tbPush'");
    target.tbPush = (ToggleButton) finder.castView(view, R.id.tbPush, "field 'tbPush'");
    view = finder.findRequiredView(source, R.id.toggle_sign, "field 'toggleSign'");
    target.toggleSign = (ToggleButton) finder.castView(view, R.id.toggle_sign, "field 'toggleSign'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView, so the fragment holds no views of a
   * destroyed layout.
   */
  @Override public void unbind(T target) {
    target.btLogout = null;
    target.tvVersion = null;
    target.rlAboutUs = null;
    target.rlRecommend = null;
    target.rlCache = null;
    target.rlAdvice = null;
    target.tbPush = null;
    target.toggleSign = null;
  }
}
