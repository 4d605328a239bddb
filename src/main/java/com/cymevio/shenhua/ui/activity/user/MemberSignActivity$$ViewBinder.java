/*
 * Binds the sign-in screen's views to the target's fields after the base binder has run. It looks
 * up the recycler view and the repair-sign button by id and assigns both to the target. It wires
 * the button to the target's no-argument onClick. unbind calls the base unbind first, then clears
 * both fields.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class MemberSignActivity$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.user.MemberSignActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.xrv_recycler_view, "field \'xRecyclerView\'");
        target.xRecyclerView = finder.castView(view, R.id.xrv_recycler_view, "field \'xRecyclerView\'");
        view = finder.findRequiredView(source, R.id.btn_repair_sign, "field \'btnRepairSign\' and method \'onClick\'");
        target.btnRepairSign = finder.castView(view, R.id.btn_repair_sign, "field \'btnRepairSign\'");
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that come too close
        // together, so quick double taps open the repair screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.xRecyclerView = null;
        target.btnRepairSign = null;
    }
}
