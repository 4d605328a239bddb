/*
 * Binds the prop-count TextView by resource id onto UserPropsAdapter.ViewHolder and clears it on
 * unbind; a missing id fails with the field name.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class UserPropsAdapter$ViewHolder$$ViewBinder<T extends UserPropsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.item_prop_count, "field 'itemCount'");
		target.itemCount = finder.castView(view, R.id.item_prop_count, "field 'itemCount'");
	}

	@Override
	public void unbind(T target) {
		target.itemCount = null;
	}
}
