/*
 * Attaches ReportActivity's report-screen views to its fields by resource id, and detaches them
 * again. bind first lets the parent binder fill the fields inherited from BaseActivity, then looks
 * up each of the ten views this class adds and assigns it to its field. unbind also runs the
 * parent first, then nulls those same ten fields, so anything added to one method must be added to
 * the other.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class ReportActivity$$ViewBinder<T extends ReportActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout without one of these ids fails here and not
     * later at first use. The quoted "field '...'" text names the field in that failure message.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each pair looks the view up in source, then casts it with castView to the field's
        // declared type, for example RadioGroup for activity_report_rg. The id and the description
        // must match the field being assigned.
        view = finder.findRequiredView(source, R.id.activity_report_rg, "field 'activity_report_rg'");
        target.activity_report_rg = finder.castView(view, R.id.activity_report_rg, "field 'activity_report_rg'");
        view = finder.findRequiredView(source, R.id.activity_report_ed_lLay, "field 'activity_report_ed_lLay'");
        target.activity_report_ed_lLay = finder.castView(view, R.id.activity_report_ed_lLay, "field 'activity_report_ed_lLay'");
        view = finder.findRequiredView(source, R.id.activity_report_ed, "field 'activity_report_ed'");
        target.activity_report_ed = finder.castView(view, R.id.activity_report_ed, "field 'activity_report_ed'");
        view = finder.findRequiredView(source, R.id.fragment_circle_item_user_icon, "field 'fragment_circle_item_user_icon'");
        target.fragment_circle_item_user_icon = finder.castView(view, R.id.fragment_circle_item_user_icon, "field 'fragment_circle_item_user_icon'");
        view = finder.findRequiredView(source, R.id.fragment_circle_item_username, "field 'fragment_circle_item_username'");
        target.fragment_circle_item_username = finder.castView(view, R.id.fragment_circle_item_username, "field 'fragment_circle_item_username'");
        view = finder.findRequiredView(source, R.id.activity_report_type, "field 'activity_report_type'");
        target.activity_report_type = finder.castView(view, R.id.activity_report_type, "field 'activity_report_type'");
        view = finder.findRequiredView(source, R.id.fragment_circle_item_invitation_title, "field 'fragment_circle_item_invitation_title'");
        target.fragment_circle_item_invitation_title = finder.castView(view, R.id.fragment_circle_item_invitation_title, "field 'fragment_circle_item_invitation_title'");
        view = finder.findRequiredView(source, R.id.fragment_circle_item_invitation_content, "field 'fragment_circle_item_invitation_content'");
        target.fragment_circle_item_invitation_content = finder.castView(view, R.id.fragment_circle_item_invitation_content, "field 'fragment_circle_item_invitation_content'");
        view = finder.findRequiredView(source, R.id.activity_report_commit, "field 'activity_report_commit'");
        target.activity_report_commit = finder.castView(view, R.id.activity_report_commit, "field 'activity_report_commit'");
        view = finder.findRequiredView(source, R.id.activity_report_number, "field 'activity_report_number'");
        target.activity_report_number = finder.castView(view, R.id.activity_report_number, "field 'activity_report_number'");
    }

    /**
     * After this runs, the fields hold no views, so the activity must not touch them again until
     * the next bind.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.activity_report_rg = null;
        target.activity_report_ed_lLay = null;
        target.activity_report_ed = null;
        target.fragment_circle_item_user_icon = null;
        target.fragment_circle_item_username = null;
        target.activity_report_type = null;
        target.fragment_circle_item_invitation_title = null;
        target.fragment_circle_item_invitation_content = null;
        target.activity_report_commit = null;
        target.activity_report_number = null;
    }
}
