/*
 * Looks up the five required views of a member row by id and assigns each to the matching field of
 * the view holder, then nulls all five on unbind so the holder keeps no references to the row's
 * views.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MemberListAdapter$EventVH$$ViewBinder<T extends MemberListAdapter.EventVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each lookup is required: a row layout missing any of these ids fails at bind time
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");

        view = finder.findRequiredView(source, R.id.tvMemberName, "field 'tvMemberName'");
        target.tvMemberName = finder.castView(view, R.id.tvMemberName, "field 'tvMemberName'");

        view = finder.findRequiredView(source, R.id.tvPosition, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tvPosition, "field 'tvPosition'");

        view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");

        view = finder.findRequiredView(source, R.id.rlMember, "field 'rlMember'");
        target.rlMember = finder.castView(view, R.id.rlMember, "field 'rlMember'");
    }

    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.tvMemberName = null;
        target.tvPosition = null;
        target.tvNumber = null;
        target.rlMember = null;
    }
}
