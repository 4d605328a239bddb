/*
 * Fills the nine view fields of an EventAdapter.EventVH from the views with matching ids under the
 * source, and clears them again. bind asks the ButterKnife Finder for each id as a required view,
 * so a missing one stops binding with an error naming that field; unbind then sets the same nine
 * fields to null.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class EventAdapter$EventVH$$ViewBinder<T extends EventAdapter.EventVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The two side containers and the time text go through castView, which checks the found
        // view against the field's declared type.
        target.rlEventHome = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlEventHome, "field 'rlEventHome'"), R.id.rlEventHome, "field 'rlEventHome'");
        target.rlEventGuest = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlEventGuest, "field 'rlEventGuest'"), R.id.rlEventGuest, "field 'rlEventGuest'");
        // The six event panels stay plain Views with no type check; EventVH looks up its icon and
        // name views inside them right after binding.
        target.event_guest_goal = (View) finder.findRequiredView(source, R.id.event_guest_goal, "field 'event_guest_goal'");
        target.event_guest_normal = (View) finder.findRequiredView(source, R.id.event_guest_normal, "field 'event_guest_normal'");
        target.event_guest_subs = (View) finder.findRequiredView(source, R.id.event_guest_subs, "field 'event_guest_subs'");
        target.event_home_goal = (View) finder.findRequiredView(source, R.id.event_home_goal, "field 'event_home_goal'");
        target.event_home_normal = (View) finder.findRequiredView(source, R.id.event_home_normal, "field 'event_home_normal'");
        target.event_home_subs = (View) finder.findRequiredView(source, R.id.event_home_subs, "field 'event_home_subs'");
        target.tvEventTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvEventTime, "field 'tvEventTime'"), R.id.tvEventTime, "field 'tvEventTime'");
    }

    @Override
    public void unbind(T target) {
        target.rlEventHome = null;
        target.rlEventGuest = null;
        target.event_guest_goal = null;
        target.event_guest_normal = null;
        target.event_guest_subs = null;
        target.event_home_goal = null;
        target.event_home_normal = null;
        target.event_home_subs = null;
        target.tvEventTime = null;
    }
}
