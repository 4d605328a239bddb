/*
 * Wires MineCircleActivity's six view fields to their layout ids and attaches click handlers to
 * three of those views. bind looks up each view in source and casts it into the matching field on
 * the target. For the recent-news, attention and fans rows, it also attaches a listener that calls
 * the target's RecentIntent, AttentionIntent or FansIntent. unbind nulls the same six fields so
 * the target stops holding the views. bind needs the activity's layout already inflated, because
 * findRequiredView fails when an id is absent from source.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;

/**
 * T is bounded by MineCircleActivity so bind can assign that class's package-visible fields and
 * call its protected click methods directly.
 */
public class MineCircleActivity$$ViewBinder<T extends MineCircleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the handler, so if the id is missing from the
        // layout, the failure message lists everything that depended on this view.
        view = finder.findRequiredView(source, R.id.activity_mine_circle_recent_lLay, "field 'activity_mine_circle_recent_lLay' and method 'RecentIntent'");
        target.activity_mine_circle_recent_lLay = finder.castView(view, R.id.activity_mine_circle_recent_lLay, "field 'activity_mine_circle_recent_lLay'");
        // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so a
        // double tap sends one token check rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.RecentIntent();
            }
        });
        // This text view is bound as a field only and gets no click listener.
        view = finder.findRequiredView(source, R.id.activity_mine_circle_recent, "field 'activity_mine_circle_recent'");
        target.activity_mine_circle_recent = finder.castView(view, R.id.activity_mine_circle_recent, "field 'activity_mine_circle_recent'");
        view = finder.findRequiredView(source, R.id.activity_mine_circle_attention, "field 'activity_mine_circle_attention' and method 'AttentionIntent'");
        target.activity_mine_circle_attention = finder.castView(view, R.id.activity_mine_circle_attention, "field 'activity_mine_circle_attention'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.AttentionIntent();
            }
        });
        // The count text views are plain fields that the activity can fill; only the three row
        // layouts respond to clicks.
        view = finder.findRequiredView(source, R.id.activity_mine_circle_attention_num, "field 'activity_mine_circle_attention_num'");
        target.activity_mine_circle_attention_num = finder.castView(view, R.id.activity_mine_circle_attention_num, "field 'activity_mine_circle_attention_num'");
        view = finder.findRequiredView(source, R.id.activity_mine_circle_fans, "field 'activity_mine_circle_fans' and method 'FansIntent'");
        target.activity_mine_circle_fans = finder.castView(view, R.id.activity_mine_circle_fans, "field 'activity_mine_circle_fans'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.FansIntent();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_mine_circle_fans_num, "field 'activity_mine_circle_fans_num'");
        target.activity_mine_circle_fans_num = finder.castView(view, R.id.activity_mine_circle_fans_num, "field 'activity_mine_circle_fans_num'");
    }

    /**
     * Clearing the fields drops the view references, so the target does not keep the view tree
     * after it is unbound.
     */
    @Override public void unbind(T target) {
        target.activity_mine_circle_recent_lLay = null;
        target.activity_mine_circle_recent = null;
        target.activity_mine_circle_attention = null;
        target.activity_mine_circle_attention_num = null;
        target.activity_mine_circle_fans = null;
        target.activity_mine_circle_fans_num = null;
    }
}
