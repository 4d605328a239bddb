/*
 * Shows the mall home page: a recycler whose header holds a banner carousel, a roll-info text and
 * category tiles, followed by special-subject sections, plus a cart badge. Lazy load and
 * pull-to-refresh both call loadMallInfo, which zips the banner, category and subject requests
 * into one MallInfo and observes it on the main thread. showMallInfo and showError apply a result
 * or a failure to the screen. Only a result whose three parts all carry oper_code 1 is stored and
 * drawn, and header clicks later read categories from that stored copy. Resuming or unhiding
 * refetches the cart count, and images tagged nativemall pause, resume and cancel with the
 * fragment.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.mall.MallBanner;
import com.cymevio.shenhua.entity.mall.MallInfo;
import com.cymevio.shenhua.entity.mall.SpecialSubject;
import com.cymevio.shenhua.entity.mall.good.GoodCategories;
import com.cymevio.shenhua.entity.mall.shoppingcar.CartItemCount;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.mall.sort.MallGoodListActivity;
import com.cymevio.shenhua.ui.activity.mall.sort.MallSortActivity;
import com.cymevio.shenhua.ui.adapter.mall.mallhome.MallHomeSubjectAdapter;
import com.cymevio.shenhua.ui.adapter.mall.mallhome.MallHomeSubjectItemAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.easybanner.BannerItem;
import com.cymevio.shenhua.ui.view.easybanner.BannerItemFactory;
import com.cymevio.shenhua.ui.view.easybanner.EasyBanner;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements OnGoodItemClickListener so the subject adapter reports taps as two list positions to
 * onItemClick.
 */
public class NativeMallFragment extends BaseFragment implements MallHomeSubjectItemAdapter.OnGoodItemClickListener {

    @Bind(R.id.btnRetry)
    Button mBtnRetry;

    @Bind(R.id.fragment_native_recyclerview)
    XRecyclerView mRecyclerView;

    @Bind(R.id.fragment_native_container)
    RelativeLayout mContainer;

    @Bind(R.id.fragment_mall_shoppingcar)
    ImageView mShoppingCar;

    @Bind(R.id.multistate)
    MultiStateView mMultiState;

    @Bind(R.id.fragment_mall_shoppingcar_container)
    RelativeLayout mShoppingcarContainer;

    @Bind(R.id.fragment_mall_cartcount)
    TextView mCartBadgeNumber;

    /**
     * Created in initViews and set to null in onDestroy; showSubjects and onItemClick skip their
     * work when it is null.
     */
    MallHomeSubjectAdapter subjectAdapter;

    /**
     * Looked up in bindHeaderViews from the header layout inflated in initViews, which is separate
     * from the fragment's own layout.
     */
    View headerView;
    LinearLayout dotsContainer;
    EasyBanner banner;
    TextView rollInfoText;

    /**
     * The one, two and three tiles map to category positions 0, 1 and 2; showCategories hides
     * tiles two and three when fewer categories arrive, while tile one and the all tile are never
     * hidden.
     */
    LinearLayout typeOneLayout, typeTwoLayout, typeThreeLayout,typeAllLayout;
    TextView typeOneText, typeTwoText, typeThreeText,typeAllText;
    ImageView typeOneIcon, typeTwoIcon, typeThreeIcon,typeAllIcon;

    /**
     * Last MallInfo whose three parts all had oper_code 1; it stays null until the first such load
     * and a failed reload does not clear it, so header clicks keep using the previous categories.
     */
    private MallInfo mallInfo;
    private final int modeOne = 1;
    private final int modeTwo = 2;

    /**
     * Bound by the view binder to the cart container's debounced click; logged-in users go to the
     * cart, others go to the login screen.
     */
    @OnClick(R.id.fragment_mall_shoppingcar_container)
    void gogogo() {
        if (UserManager2.getInstance().isLogin()) {
            MallShoppingCarActivity.start(getActivity());
        } else {
            LoginActivity.start(getActivity());
        }
    }

    /**
     * Loads the page on first lazy load; later reloads come from pull-to-refresh or the retry
     * button.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadMallInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_native_mall;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Inflated without a parent and then given to the recycler as a header, so its child views
        // are looked up on headerView in bindHeaderViews.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mall_header, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        if (headerView != null) {
            mRecyclerView.addHeaderView(headerView);
            bindHeaderViews(headerView);
        }
        // The adapter reports good taps back here through onItemClick.
        subjectAdapter = new MallHomeSubjectAdapter(getActivity());
        subjectAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(subjectAdapter);
        // The home page is loaded in one piece, so there is no paging. Pull-to-refresh reloads
        // everything through loadMallInfo.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadMallInfo();
            }

            @Override
            public void onLoadMore() {
                // nothing to do
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean isVisibilityHappendBacent) {
        super.onVisibilityChanged(visible, isVisibilityHappendBacent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses image requests tagged nativemall, which every category logo load uses, and stops
        // the banner carousel while the page is not in front.
        ImageLoader2.pauseTag("nativemall");
        if (banner != null) {
            banner.stopTurning(); // 滚动暂停
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter, drops the references, then cancels tagged image loads; any
        // exception during this cleanup is swallowed so it cannot break onDestroy.
        try {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
            subjectAdapter = null;
            ImageLoader2.cancelTag("nativemall");
        } catch (Exception e) {
            // nothing to do
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again mirrors onResume: restart the carousel, refetch the cart count
        // and resume tagged images.
        if (!hidden) {
            if (banner != null) {
                banner.resumeTurning();
            }
            refreshCart();
            ImageLoader2.resumeTag("nativemall");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.resumeTurning();
        }
        // Refetched on every resume, so the badge follows changes made while another screen was in
        // front.
        refreshCart();
        ImageLoader2.resumeTag("nativemall");
    }

    /**
     * subjectId and goodId are used as list positions: the subject at subjectId, then its good at
     * goodId, whose goodsId string is parsed to a long, so "1024" launches detail for 1024. A bad
     * position or a non-numeric id only prints a stack trace.
     */
    @Override
    public void onItemClick(int subjectId, int goodId) {
        try {
            if (subjectAdapter != null && subjectAdapter.getSubjects() != null) {
                long gId = Long.parseLong(((SpecialSubject.DataBean) subjectAdapter.getSubjects().get(subjectId))
                        .goods.get(goodId).goodsId);
                MallGoodsDetailActivity.launch(getActivity(), gId);
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after headerView is inflated. Each tile and the retry button emit clicks through
     * RxView, and throttleFirst passes only the first click in each one-second window, so taps at
     * 0 s, 0.4 s and 1.2 s fire the action at 0 s and 1.2 s.
     */
    private void bindHeaderViews(@NonNull View headerView) {
        dotsContainer = (LinearLayout) headerView.findViewById(R.id.llDot);
        banner = (EasyBanner) headerView.findViewById(R.id.vpGallery);
        rollInfoText = (TextView) headerView.findViewById(R.id.tvRollInfo);
        typeOneLayout = (LinearLayout) headerView.findViewById(R.id.mall_header_type_one);
        typeAllLayout=(LinearLayout)headerView.findViewById(R.id.mall_header_type_all);
        typeTwoLayout = (LinearLayout) headerView.findViewById(R.id.mall_header_type_two);
        typeThreeLayout = (LinearLayout) headerView.findViewById(R.id.mall_header_type_three);
        typeOneText = (TextView) headerView.findViewById(R.id.mall_header_type_one_text);
        typeOneIcon = (ImageView) headerView.findViewById(R.id.mall_header_type_one_img);
        typeTwoText = (TextView) headerView.findViewById(R.id.mall_header_type_two_text);
        typeTwoIcon = (ImageView) headerView.findViewById(R.id.mall_header_type_two_img);
        typeThreeText = (TextView) headerView.findViewById(R.id.mall_header_type_three_text);
        typeThreeIcon = (ImageView) headerView.findViewById(R.id.mall_header_type_three_img);
        typeAllText=(TextView)headerView.findViewById(R.id.mall_header_type_all_text);
        typeAllIcon=(ImageView)headerView.findViewById(R.id.mall_header_type_all_img);

        RxView.clicks(typeOneLayout).throttleFirst(1l, TimeUnit.SECONDS).subscribe(MallFragmentTypeOneCallback.create(this));
        RxView.clicks(typeTwoLayout).throttleFirst(1l, TimeUnit.SECONDS).subscribe(MallFragmentHeaderTwoCallback.create(this));
        RxView.clicks(typeThreeLayout).throttleFirst(1l, TimeUnit.SECONDS).subscribe(MallFragmentHeaderThreeCallback.create(this));
        RxView.clicks(typeAllLayout).throttleFirst(1l, TimeUnit.SECONDS).subscribe(MallFragmentRefreshCallback.create(this));
        RxView.clicks(mBtnRetry).throttleFirst(1, TimeUnit.SECONDS).subscribe(MallFragmentReloadCallback.create(this));
    }

    /**
     * Opens the good list for the first stored category, passing its id as a string. Before any
     * load succeeds mallInfo is null, and with no categories the index is out of range; both cases
     * are caught and a short error toast is shown instead.
     */
    final void onHeaderOneClick(Void aVoid) {
        try {
            MallGoodListActivity.start(getActivity(), mallInfo.categories.data.get(0).categoryId + "");
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),
                    getString(R.string.error_wrong), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same as onHeaderOneClick, for the category at position 1.
     */
    final void onHeaderTwoClick(Void aVoid) {
        try {
            MallGoodListActivity.start(getActivity(), mallInfo.categories.data.get(1).categoryId + "");
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),
                    getString(R.string.error_wrong), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same as onHeaderOneClick, for the category at position 2.
     */
    final void onHeaderThreeClick(Void aVoid) {
        try {
            MallGoodListActivity.start(getActivity(), mallInfo.categories.data.get(2).categoryId + "");
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),
                    getString(R.string.error_wrong), Toast.LENGTH_SHORT);
        }
    }

    void onSortClick(Void aVoid) {
        MallSortActivity.start(getActivity());
    }

    // 刷新
    void onRetryClick(Void aVoid) {
        // Shows state 3 while the reload runs; showMallInfo or showError later replaces it with
        // state 0 or 1.
        mMultiState.setViewState(3);
        loadMallInfo();
    }

    /**
     * Builds the carousel only when oper_code is 1 and data is non-empty; otherwise the banner
     * keeps the pages it already had. Image URLs are gathered in data order, so a page's position
     * indexes the same entry in banners.data, which onBannerClick reads through the listener that
     * captures banners.
     */
    private void showBanners(@NonNull MallBanner banners) {
        List<String> images = new ArrayList<>();
        if (banners.oper_code == 1 && banners.data != null && banners.data.size() != 0) {
            for (MallBanner.DataBean item : banners.data) {
                images.add(item.imgUrl);
            }
            this.banner.setPages(new BannerItemFactory() {
                @Override
                public Object createHolder() {
                    return createItem();
                }

                public BannerItem createItem() {
                    return new BannerItem();
                }
            }, images).setOnItemClickListener(MallBannerClickListener.create(this, banners)).setCurrentItem(0)
                    .setPageIndicator(new int[]{R.drawable.dot_ic, R.drawable.dot_current_ic})
                    .setPageIndicatorAlign(EasyBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).startTurning(3000);
        }
    }

    /**
     * linkType 1 opens the in-app web page with the entry's title and linkUrl; linkType 2 treats
     * linkUrl as a goods id, so "88" opens detail for 88; any other type does nothing. A bad
     * position or a non-numeric linkUrl returns quietly.
     */
    void onBannerClick(@NonNull MallBanner banners, int position) {
        try {
            if (banners.data.get(position).linkType == 1) {
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("web_title", banners.data.get(position).title);
                intent.putExtra("web_url", banners.data.get(position).linkUrl);
                getActivity().startActivity(intent);
            } else if (banners.data.get(position).linkType == 2) {
                MallGoodsDetailActivity.launch(getActivity(), Long.valueOf(banners.data.get(position).linkUrl));
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return;
        }
    }

    /**
     * Shows min(size, 3) tiles: with 5 categories type is 3 and tiles are filled from positions 0
     * to 2; with 2, tile three is hidden. A blank logo or name leaves that tile's previous image
     * or text in place, and a response without oper_code 1 or without data changes nothing.
     */
    private void showCategories(@NonNull GoodCategories categories) {
        if (categories.oper_code == 1 && categories.data != null && categories.data.size() != 0) {
            int type = categories.data.size() <= 3 ? categories.data.size() : 3;
            if (type == 1) {
                typeTwoLayout.setVisibility(View.GONE);
                typeThreeLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(categories.data.get(0).categoryLogo)) {
                    // Loads are tagged nativemall so onPause, onResume and onDestroy can pause,
                    // resume and cancel them together.
                    ImageLoader2.getInstance().load(categories.data.get(0).categoryLogo).tag("nativemall").into(typeOneIcon);
                }
                if (!TextUtils.isEmpty(categories.data.get(0).categoryName)) {
                    typeOneText.setText(categories.data.get(0).categoryName);
                }
            } else if (type == 2) {
                typeTwoLayout.setVisibility(View.VISIBLE);
                typeThreeLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(categories.data.get(0).categoryLogo)) {
                    ImageLoader2.getInstance().load(categories.data.get(0).categoryLogo).tag("nativemall").into(typeOneIcon);
                }
                if (!TextUtils.isEmpty(categories.data.get(0).categoryName)) {
                    typeOneText.setText(categories.data.get(0).categoryName);
                }
                if (!TextUtils.isEmpty(categories.data.get(1).categoryLogo)) {
                    ImageLoader2.getInstance().load(categories.data.get(1).categoryLogo).tag("nativemall").into(typeTwoIcon);
                }
                if (!TextUtils.isEmpty(categories.data.get(1).categoryName)) {
                    typeTwoText.setText(categories.data.get(1).categoryName);
                }
            } else {
                typeTwoLayout.setVisibility(View.VISIBLE);
                typeThreeLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(categories.data.get(0).categoryLogo)) {
                    ImageLoader2.getInstance().load(categories.data.get(0).categoryLogo).tag("nativemall").into(typeOneIcon);
                }
                if (!TextUtils.isEmpty(categories.data.get(0).categoryName)) {
                    typeOneText.setText(categories.data.get(0).categoryName);
                }
                if (!TextUtils.isEmpty(categories.data.get(1).categoryLogo)) {
                    ImageLoader2.getInstance().load(categories.data.get(1).categoryLogo).tag("nativemall").into(typeTwoIcon);
                }
                if (!TextUtils.isEmpty(categories.data.get(1).categoryName)) {
                    typeTwoText.setText(categories.data.get(1).categoryName);
                }
                if (!TextUtils.isEmpty(categories.data.get(2).categoryLogo)) {
                    ImageLoader2.getInstance().load(categories.data.get(2).categoryLogo).tag("nativemall").into(typeThreeIcon);
                }
                if (!TextUtils.isEmpty(categories.data.get(2).categoryName)) {
                    typeThreeText.setText(categories.data.get(2).categoryName);
                }
            }
        }
    }

    /**
     * Clears the adapter before adding, so a refresh replaces the sections instead of appending
     * duplicates.
     */
    private void showSubjects(@NonNull SpecialSubject subject) {
        if (subjectAdapter != null) {
            subjectAdapter.clearSubjects();
            subjectAdapter.addSubjects(subject.data);
        }
    }

    /**
     * zip waits for one emission from each of the three requests and combines them with
     * MallInfoFactory; an error from any one request goes to the error callback instead of a
     * result. Requests run on the io scheduler, results arrive on the main thread, and the stream
     * passes through bindToLifecycle from the base class before subscribing.
     */
    private void loadMallInfo() {
        rx.Observable.zip(RetrofitClient.getInstance().getShopService().getMallBanner(),
                RetrofitClient.getInstance().getShopService().getRecommendCategories(true),
                RetrofitClient.getInstance().getShopService().getSpecialSubjects(true),
                MallInfoFactory.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(MallFragmentInfoCallback.create(this), MallFragmentErrorCallback.create(this));
    }

    /**
     * refreshComplete runs first so the pull-to-refresh indicator stops whatever the outcome. The
     * result is stored and drawn only when categories, banner and subjects all have oper_code 1,
     * showing state 0; a null result or any other code shows state 1 and keeps the previous
     * mallInfo.
     */
    void showMallInfo(MallInfo mallInfo) {
        mRecyclerView.refreshComplete();
        if (mallInfo != null) {
            if (mallInfo.categories.oper_code == 1 && mallInfo.mallBanner.oper_code == 1
                    && mallInfo.specialSubject.oper_code == 1) {
                this.mallInfo = mallInfo;
                mMultiState.setViewState(0);
                showBanners(mallInfo.mallBanner);
                showCategories(mallInfo.categories);
                showSubjects(mallInfo.specialSubject);
            } else {
                mMultiState.setViewState(1);
            }
        } else {
            mMultiState.setViewState(1);
        }
    }

    /**
     * Stops the refresh indicator and shows state 1; the throwable itself is not inspected.
     */
    void showError(Throwable throwable) {
        mRecyclerView.refreshComplete();
        mMultiState.setViewState(1);
    }

    /**
     * Fetches the count with the user's token only when logged in and observes it on the main
     * thread, passing it to showCartCount through MallFragmentCartCountCallback; errors go to
     * StackTracePrinter. When logged out the badge is hidden and no request is made.
     */
    private void refreshCart() {
        if (UserManager2.getInstance().isLogin()) {
            RetrofitClient.getInstance().getShopService().getCartItemCount(UserManager2.getInstance().getToken())
                    .compose(bindToLifecycle())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MallFragmentCartCountCallback.create(this), StackTracePrinter.getInstance());
        } else {
            mCartBadgeNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the response is non-null with oper_code 1. A positive itemsNumber shows
     * the badge and the cart container: 7 is shown as " 7 ", and anything above 99, such as 150,
     * becomes "99+". Zero, negative or missing data hides the badge.
     */
    private void showCartCount(CartItemCount count) {
        if (count != null && count.oper_code == 1) {
            if (count.data != null && count.data.itemsNumber > 0) {
                mCartBadgeNumber.setVisibility(View.VISIBLE);
                mShoppingcarContainer.setVisibility(View.VISIBLE);
                if (count.data.itemsNumber > 99) {
                    mCartBadgeNumber.setText("99+");
                } else {
                    mCartBadgeNumber.setText(" " + count.data.itemsNumber + " ");
                }
            } else {
                mCartBadgeNumber.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These static bridges let the package-level callback classes reach this fragment's methods;
     * callShowCartCount is needed because showCartCount is private.
     */
    static void callBannerClick(NativeMallFragment fragment, MallBanner banner, int i) {
        fragment.onBannerClick(banner, i);
    }

    static void callShowMallInfo(NativeMallFragment fragment, MallInfo info) {
        fragment.showMallInfo(info);
    }

    static void callShowCartCount(NativeMallFragment fragment, CartItemCount count) {
        fragment.showCartCount(count);
    }

    static void callShowError(NativeMallFragment fragment, Throwable e) {
        fragment.showError(e);
    }

    static void callSortClick(NativeMallFragment fragment, Void v1) {
        fragment.onSortClick(v1);
    }

    static void callRetryClick(NativeMallFragment fragment, Void v1) {
        fragment.onRetryClick(v1);
    }
}
