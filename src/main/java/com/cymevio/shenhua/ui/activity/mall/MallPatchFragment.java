/*
 * Shows the goods of the first special subject returned by the shop service inside a multi-state
 * container that switches among content, empty and error views. A floating cart button shows a
 * count badge. Loading starts when the activity is created, on pull-to-refresh and on the retry
 * button. Each load goes through loadSpecialSubjects and ends in showSpecialSubjects or
 * onLoadError. The cart count is fetched on resume and whenever the fragment is shown again, but
 * only for a logged-in user.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.SpecialSubject;
import com.cymevio.shenhua.entity.mall.shoppingcar.CartItemCount;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.adapter.mall.MallPatchAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.UserManager2;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MallPatchFragment extends BaseFragment {

    @Bind(R.id.fragmeng_mall_patch_multistate)
    MultiStateView multiStateView;

    @Bind(R.id.fragmeng_mall_patch_recyclerview)
    XRecyclerView goodsListRecycler;

    @Bind(R.id.fragmeng_mall_patch_shoppingcar_container)
    RelativeLayout shoppingcarContainer;

    @Bind(R.id.fragmeng_mall_patch_cartcount)
    TextView cartBadgeNumber;

    /**
     * Created in initView. showSpecialSubjects clears it and refills it on every successful load.
     */
    private MallPatchAdapter adapter;

    public static MallPatchFragment newInstance() {
        return new MallPatchFragment();
    }

    @OnClick(R.id.btnRetry)
    void retry() {
        loadSpecialSubjects();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_patch;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        goodsListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MallPatchAdapter(getActivity());
        goodsListRecycler.setAdapter(adapter);
        // Only pull-to-refresh is used, so onLoadMore is left empty.
        goodsListRecycler.setLoadingMoreEnabled(false);
        goodsListRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadSpecialSubjects();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshCartCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshCartCount();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSpecialSubjects();
        // throttleFirst lets only the first click in each one-second window through. For example,
        // clicks at 0, 400 and 1200 ms open the cart at 0 and 1200. Passing ignoreError keeps
        // RxJava from raising an unhandled-error exception.
        RxView.clicks(shoppingcarContainer).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(this::onShoppingCarClick, MallPatchFragment::ignoreError);
    }

    // 处理购物车按钮的点击
    void onShoppingCarClick(Void aVoid) {
        // Logged-out users are sent to login instead of the cart.
        if (UserManager2.getInstance().isLoggedIn()) {
            MallShoppingCarActivity.start(getActivity());
        } else {
            LoginActivity.start(getActivity());
        }
    }

    // Errors of these streams are ignored
    static void ignoreError(Throwable oops) {
    }

    // 刷新购物车商品数量
    private void refreshCartCount() {
        // Request errors are dropped, so the badge keeps whatever it showed before.
        if (UserManager2.getInstance().isLoggedIn()) {
            RetrofitClient.getInstance().getShopService().getCartItemCount(UserManager2.getInstance().getToken())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCartCount, MallPatchFragment::ignoreError);
        } else {
            // After logout the badge is hidden without a network call.
            cartBadgeNumber.setVisibility(View.GONE);
        }
    }

    // 展示和更新购物车中的商品数量
    void showCartCount(CartItemCount itemCount) {
        // A response with any oper_code other than 1 leaves the badge unchanged.
        if (itemCount != null && itemCount.oper_code == 1) {
            if (itemCount.data != null && itemCount.data.itemsNumber > 0) {
                cartBadgeNumber.setVisibility(View.VISIBLE);
                // The container is only ever made visible here, never hidden, in this class.
                shoppingcarContainer.setVisibility(View.VISIBLE);
                // The badge is capped at three characters. A count of 150 shows "99+", 5 shows
                // "5", and 0 hides the badge through the else branch.
                if (itemCount.data.itemsNumber > 99) {
                    cartBadgeNumber.setText("99+");
                } else {
                    cartBadgeNumber.setText(String.valueOf(itemCount.data.itemsNumber));
                }
            } else {
                cartBadgeNumber.setVisibility(View.GONE);
            }
        }
    }


    // 从服务器请求数据
    private void loadSpecialSubjects() {
        RetrofitClient.getInstance().getShopService().getSpecialSubjects(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showSpecialSubjects, this::onLoadError);
    }

    // 展示加载到的数据
    void showSpecialSubjects(SpecialSubject subject) {
        // 结束刷新状态
        goodsListRecycler.refreshComplete();
        // refreshComplete has already run, so the pull spinner stops whatever the outcome. A code
        // other than 1 shows the same error view as a network failure, which offers the retry
        // button.
        if (subject != null && subject.oper_code == 1) {
            if (subject.data != null && subject.data.size() > 0) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                adapter.clearGoods();
                // Clearing first makes a refresh replace the list instead of appending to it. Only
                // the goods of data.get(0) are shown, and any further subjects are ignored.
                adapter.addGoods(subject.data.get(0).goods);
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Mirrors the failure branch of showSpecialSubjects: it stops the refresh spinner and switches
     * to the error view, then logs the message.
     */
    final void onLoadError(Throwable error) {
        goodsListRecycler.refreshComplete();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        com.yixia.camera.util.Log.e(error.getMessage());
    }

}
