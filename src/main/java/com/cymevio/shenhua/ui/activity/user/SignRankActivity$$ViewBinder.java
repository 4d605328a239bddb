/*
 * Binds SignRankActivity's five view fields, one list and four header views, through ButterKnife's
 * Finder, and releases them in unbind. bind looks up each id in the source, requires it to be
 * present and casts it to the field's type. unbind sets the same five fields back to null, so
 * nothing may use those views once it has run.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.employ.library.swiperefresh.XListView;
import com.cymevio.shenhua.R;

public  class SignRankActivity$$ViewBinder<T extends SignRankActivity> implements  ButterKnife.ViewBinder<T> {
    
    /**
     * Each field takes a find step and then a cast step. findRequiredView fails with the quoted
     * field description when the id is not in the layout, and castView fails the same way when the
     * view has a different type. A layout change that drops or retypes one of these views
     * therefore stops binding here instead of failing later.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.activity_sing_rank_xListView, "field 'activity_sing_rank_xListView'");

        target.activity_sing_rank_xListView = (XListView) finder.castView(view, R.id.activity_sing_rank_xListView, "field 'activity_sing_rank_xListView'");
        view = (View) finder.findRequiredView(source, R.id.activity_sign_rank_item_num, "field 'activity_sign_rank_item_num'");
        target.activity_sign_rank_item_num = (TextView) finder.castView(view, R.id.activity_sign_rank_item_num, "field 'activity_sign_rank_item_num'");
        view = (View) finder.findRequiredView(source, R.id.activity_sign_rank_item_user_icon, "field 'activity_sign_rank_item_user_icon'");
        target.activity_sign_rank_item_user_icon = (ImageView) finder.castView(view, R.id.activity_sign_rank_item_user_icon, "field 'activity_sign_rank_item_user_icon'");
        view = (View) finder.findRequiredView(source, R.id.activity_sign_rank_item_name, "field 'activity_sign_rank_item_name'");
        target.activity_sign_rank_item_name = (TextView) finder.castView(view, R.id.activity_sign_rank_item_name, "field 'activity_sign_rank_item_name'");
        view = (View) finder.findRequiredView(source, R.id.activity_sign_rank_item_days, "field 'activity_sign_rank_item_days'");
        target.activity_sign_rank_item_days = (TextView) finder.castView(view, R.id.activity_sign_rank_item_days, "field 'activity_sign_rank_item_days'");
    }

    public void unbind(T target) {
        // Nulls exactly the fields that bind assigned, so the activity keeps no view references
        // after unbinding.
        target.activity_sing_rank_xListView = null;
        target.activity_sign_rank_item_num = null;
        target.activity_sign_rank_item_user_icon = null;
        target.activity_sign_rank_item_name = null;
        target.activity_sign_rank_item_days = null;
    }
}
