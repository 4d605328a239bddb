/*
 * Binds the five row views of a sign-rank list item by resource id onto the view holder's fields
 * and clears them on unbind.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class SignRankAdapter$ViewHolder$$ViewBinder<T extends SignRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView fails with the quoted field name if the layout lacks the id, and castView
	 * casts to the field's declared type.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.ll_all_item, "field 'llAllItem'");
		target.llAllItem = finder.castView(view, R.id.ll_all_item, "field 'llAllItem'");
		view = (View) finder.findRequiredView(source, R.id.activity_sign_rank_item_num, "field 'signRank'");
		target.signRank = finder.castView(view, R.id.activity_sign_rank_item_num, "field 'signRank'");
		view = (View) finder.findRequiredView(source, R.id.activity_sign_rank_item_user_icon, "field 'userIcon'");
		target.userIcon = finder.castView(view, R.id.activity_sign_rank_item_user_icon, "field 'userIcon'");
		view = (View) finder.findRequiredView(source, R.id.activity_sign_rank_item_name, "field 'userName'");
		target.userName = finder.castView(view, R.id.activity_sign_rank_item_name, "field 'userName'");
		view = (View) finder.findRequiredView(source, R.id.activity_sign_rank_item_days, "field 'signDays'");
		target.signDays = finder.castView(view, R.id.activity_sign_rank_item_days, "field 'signDays'");
	}

	/**
	 * Clearing the fields lets the holder drop its view references once unbound.
	 */
	@Override
	public void unbind(T target) {
		target.llAllItem = null;
		target.signRank = null;
		target.userIcon = null;
		target.userName = null;
		target.signDays = null;
	}
}
