/*
 * Binds the header view holder's headName to the view with id tv1 in its row, and clears it again
 * on unbind.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class MemberListAdapter$EventHeadVH$$ViewBinder<T extends MemberListAdapter.EventHeadVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The lookup is required, so a header layout without tv1 fails at bind time.
        view = finder.findRequiredView(source, R.id.tv1, "field 'headName'");
        target.headName = finder.castView(view, R.id.tv1, "field 'headName'");

    }

    @Override
    public void unbind(T target) {
        target.headName = null;
    }
}
