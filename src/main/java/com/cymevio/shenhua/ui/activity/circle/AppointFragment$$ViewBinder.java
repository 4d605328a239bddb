/*
 * Wires an AppointFragment to its inflated layout. bind looks up each view by id in source and
 * stores it in the target's field, cast to the field's type except for two plain Views. Five of
 * those views get a debounced click listener that forwards to target.onClick, which tells them
 * apart by view id. unbind nulls the same twelve fields so the fragment no longer holds those
 * views.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;

public class AppointFragment$$ViewBinder<T extends AppointFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails through finder with the given description if the id is missing from
   * source, so every bound view must exist in the layout. Each description names the field and,
   * where one is wired, the click method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.xrv_recycler_view, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xrv_recycler_view, "field 'xRecyclerView'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'mEtContent' and method 'onClick'");
    target.mEtContent = finder.castView(view, R.id.etContent, "field 'mEtContent'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on this view
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_issue_face, "field 'mActivityIssueFace' and method 'onClick'");
    target.mActivityIssueFace = finder.castView(view, R.id.activity_issue_face, "field 'mActivityIssueFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_issue_done, "field 'activityIssueDone' and method 'onClick'");
    target.activityIssueDone = finder.castView(view, R.id.activity_issue_done, "field 'activityIssueDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_issue_view, "field 'mActivityIssueView'");
    // The field is a plain View, so no cast is needed; mActivityIssueElView below is handled the
    // same way.
    target.mActivityIssueView = view;
    view = finder.findRequiredView(source, R.id.activity_issue_bottom_lLay, "field 'mActivitySssueBottomLLay'");
    target.mActivitySssueBottomLLay = finder.castView(view, R.id.activity_issue_bottom_lLay, "field 'mActivitySssueBottomLLay'");
    view = finder.findRequiredView(source, R.id.activity_issue_appoint, "field 'mActivityIssueAppoint' and method 'onClick'");
    target.mActivityIssueAppoint = finder.castView(view, R.id.activity_issue_appoint, "field 'mActivityIssueAppoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_issue_El_view, "field 'mActivityIssueElView'");
    target.mActivityIssueElView = view;
    view = finder.findRequiredView(source, R.id.emojiLayout, "field 'mEmojiLayout'");
    target.mEmojiLayout = finder.castView(view, R.id.emojiLayout, "field 'mEmojiLayout'");
    view = finder.findRequiredView(source, R.id.fragment_reply_lLay, "field 'fragmentReplyLLay'");
    target.fragmentReplyLLay = finder.castView(view, R.id.fragment_reply_lLay, "field 'fragmentReplyLLay'");
  }

  /**
   * Clearing the fields lets the old view tree be collected once the layout is torn down. The
   * listeners set in bind stay on those views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.xRecyclerView = null;
    target.mEtContent = null;
    target.btnRetry = null;
    target.mActivityIssueFace = null;
    target.activityIssueDone = null;
    target.mActivityIssueView = null;
    target.mActivitySssueBottomLLay = null;
    target.mActivityIssueAppoint = null;
    target.mActivityIssueElView = null;
    target.mEmojiLayout = null;
    target.fragmentReplyLLay = null;
  }
}
