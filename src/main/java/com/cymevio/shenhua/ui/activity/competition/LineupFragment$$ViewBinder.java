/*
 * Wires a LineupFragment's views into its fields and routes taps on the home and guest team
 * buttons to the fragment's onClick. bind looks up each view by id and casts it, and attaches a
 * debouncing listener to the two buttons. unbind clears all seven fields but leaves those
 * listeners on the views.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;

public class LineupFragment$$ViewBinder<T extends LineupFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with a message naming the quoted field if the id is missing from the
        // source.
        view = (View) finder.findRequiredView(source, R.id.llBench, "field 'llBench'");
        target.llBench = (LinearLayout) finder.castView(view, R.id.llBench, "field 'llBench'");
        view = (View) finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
        target.mMultiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
        view = (View) finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
        target.btnRetry = (Button) finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
        view = (View) finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
        target.tvEmptyInfo = (TextView) finder.castView(view, R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
        view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");

        // The description names both the field and the method, so a missing button's error points
        // at both bindings.
        view = (View) finder.findRequiredView(source, R.id.btn_home_team, "field 'btnHomeTeam' and method 'onClick'");
        target.btnHomeTeam = (Button) finder.castView(view, R.id.btn_home_team, "field 'btnHomeTeam'");
        // DebouncingOnClickListener ignores a second tap that arrives before the first has been
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_guest_team, "field 'btnGuestTeam' and method 'onClick'");
        target.btnGuestTeam = (Button) finder.castView(view, R.id.btn_guest_team, "field 'btnGuestTeam'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.llBench = null;
        target.mMultiStateView = null;
        target.btnRetry = null;
        target.tvEmptyInfo = null;
        target.ivImage = null;
        target.btnHomeTeam = null;
        target.btnGuestTeam = null;
    }
}
