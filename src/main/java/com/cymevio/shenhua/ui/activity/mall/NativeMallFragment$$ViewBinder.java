/*
 * Connects NativeMallFragment's seven view fields to its inflated layout through ButterKnife. bind
 * asks the finder for each required view id in source, casts it to the field's type and stores it
 * on target. The shopping car container is the one view that also gets a click listener, and that
 * listener calls target.gogogo. unbind sets the same seven fields back to null, so bind must run
 * before any of them is used, and after unbind the fragment holds none of these views.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class NativeMallFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.mall.NativeMallFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mBtnRetry = finder.castView((View) finder.findRequiredView(source, R.id.btnRetry, "field 'mBtnRetry'"),
                R.id.btnRetry, "field 'mBtnRetry'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(
                source, R.id.fragment_native_recyclerview, "field 'mRecyclerView'"),
                R.id.fragment_native_recyclerview, "field 'mRecyclerView'");
        target.mContainer = finder.castView((View) finder.findRequiredView(
                source, R.id.fragment_native_container, "field 'mContainer'"),
                R.id.fragment_native_container, "field 'mContainer'");
        target.mShoppingCar = finder.castView((View) finder.findRequiredView(
                source, R.id.fragment_mall_shoppingcar, "field 'mShoppingCar'"),
                R.id.fragment_mall_shoppingcar, "field 'mShoppingCar'");
        target.mMultiState = finder.castView((View) finder.findRequiredView(
                source, R.id.multistate, "field 'mMultiState'"),
                R.id.multistate, "field 'mMultiState'");
        // This view is kept in a local because it serves two bindings, the field and the click
        // handler, and the description names both so a missing id reports each of them.
        View view = finder.findRequiredView(
                source, R.id.fragment_mall_shoppingcar_container, "field 'mShoppingcarContainer' and method 'gogogo'");
        target.mShoppingcarContainer = finder.castView(view,
                R.id.fragment_mall_shoppingcar_container, "field 'mShoppingcarContainer'");
        // ButterKnife's DebouncingOnClickListener filters rapid repeat taps, so a quick double tap
        // reaches gogogo once rather than opening the cart or login screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.gogogo();
            }
        });

        target.mCartBadgeNumber = finder.castView((View) finder.findRequiredView(
                source, R.id.fragment_mall_cartcount, "field 'mCartBadgeNumber'"),
                R.id.fragment_mall_cartcount, "field 'mCartBadgeNumber'");
    }

    /**
     * Clears exactly the fields bind assigned; code that touches these views after this point
     * needs a new bind first.
     */
    @Override
    public void unbind(T target) {
        target.mBtnRetry = null;
        target.mRecyclerView = null;
        target.mContainer = null;
        target.mShoppingCar = null;
        target.mMultiState = null;
        target.mShoppingcarContainer = null;
        target.mCartBadgeNumber = null;
    }
}
