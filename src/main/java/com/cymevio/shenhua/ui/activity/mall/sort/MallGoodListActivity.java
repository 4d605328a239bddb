/*
 * Shows a paged two-column grid of goods for one category and lets the user sort it by newest or
 * by price. The category id arrives as the "cate_id" extra set by start; initHeader reads it and,
 * if it is non-empty, requests page 1 sorted by newest. Each request in this class goes through
 * loadGoods, whose result returns on the main thread to handleGoodList or handleError through the
 * small Action1 classes. The fields page, sortType and categoryId are shared by the refresh,
 * load-more and sort handlers, and each sort change sets page back to 1.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.good.GoodList;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.mall.sort.MallGoodListAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class MallGoodListActivity extends BaseActivity {
    @Bind(R.id.activity_mall_good_list_multistate)
    MultiStateView mMultiState;
    @Bind(R.id.activity_mall_good_list_new)
    CheckedTextView mNewest;
    @Bind(R.id.activity_mall_good_list_price)
    CheckedTextView mPrice;
    @Bind(R.id.activity_mall_good_list_price_container)
    LinearLayout mPriceContainer;
    @Bind(R.id.activity_mall_good_list_price_pic)
    ImageView mPricePicture;
    @Bind(R.id.activity_mall_good_lists)
    XRecyclerView mGoodLists;
    MallGoodListAdapter adapter;
    /**
     * sortType holds one of these three screen-side values; loadGoods is sent newestSortType or
     * priceSortType plus an ascending flag instead.
     */
    private final int sortPriceDesc = 0x11; // 价格降序
    private final int sortPriceAsc = 0x12; // 价格升序
    private final int sortNewest = 0x13; // 最新排序
    /**
     * Sort codes passed to getCategoryGoods; the price direction travels separately as the boolean
     * sort argument.
     */
    final int newestSortType = 1; // 按照最新来排序
    final int priceSortType = 2;
    /**
     * Starts at 0, which matches none of the three constants, so refresh and load-more treat it
     * like newest until a sort button is pressed.
     */
    int sortType;
    int spanCount = 2;
    /**
     * The id is stored under "cate_id", the key initHeader reads back.
     */
    public static void start(Context context,String categoryId){
        Intent intent = new Intent(context,MallGoodListActivity.class);
        intent.putExtra("cate_id", categoryId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_good_list);
        adapter = new MallGoodListAdapter(this);
        mGoodLists.setAdapter(adapter);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 商品列表");
        setCommonLeft(R.drawable.home_navigation_back, "", FinishClickListener.create(this));
        // When the extra is missing, categoryId keeps its earlier value (null at first) and the
        // empty check below skips the first load.
        if(getIntent().hasExtra("cate_id")){
            categoryId = getIntent().getStringExtra("cate_id");
        }
        // reset is false here, so the first results are appended to the still-empty adapter.
        if(!TextUtils.isEmpty(categoryId))loadGoods(categoryId,page,pageSize,newestSortType,false,false);
    }
    void onBackClick(View view){
        finish();
    }

    @Override
    protected void initWidget() {
        GridLayoutManager manager = new GridLayoutManager(this,spanCount);
        mGoodLists.setLayoutManager(manager);
    }
    /**
     * page is 1-based; onLoadMore advances it, while refresh and every sort change set it back to
     * 1.
     */
    int pageSize = 10;
    int page = 1;
    @Override
    protected void setWidgetState() {
        mGoodLists.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 with the current sort and reset true, so the adapter is
                // cleared before the new items are added.
                page=1;
                loadGoods(categoryId,page,pageSize,
                        (sortType == sortPriceDesc || sortType == sortPriceAsc) ? priceSortType : newestSortType,
                        sortType == sortPriceAsc,true);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with the same sort and reset false, so items
                // are appended. Example: after sorting by price ascending, one load-more calls
                // loadGoods with page 2, priceSortType, true and false.
                page++;
                loadGoods(categoryId,page,pageSize,
                        (sortType == sortPriceDesc || sortType == sortPriceAsc) ? priceSortType : newestSortType,
                        sortType == sortPriceAsc,false);
            }
        });
        // throttleFirst passes only the first click in each 500 ms window, so rapid taps do not
        // start several requests.
        com.jakewharton.rxbinding.view.RxView.clicks(mNewest)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(NewestClickAction.create(this));
        com.jakewharton.rxbinding.view.RxView.clicks(mPrice)
                .throttleFirst(500L,TimeUnit.MILLISECONDS)
                .subscribe(PriceClickAction.create(this));
        // The price label and its container both end in togglePriceSort, so a tap on either
        // toggles the same price sort.
        com.jakewharton.rxbinding.view.RxView.clicks(mPriceContainer)
                .throttleFirst(500L,TimeUnit.MILLISECONDS)
                .subscribe(PriceContainerClickAction.create(this));
    }
    String categoryId;
    /**
     * Does nothing when newest is already checked; otherwise it checks newest, unchecks price,
     * restores the neutral price arrow, shows the loading view and reloads page 1 with reset true.
     */
    final void onNewestClick(Void view){
        if(!mNewest.isChecked()){
            ToastUtil.showToast("最新");
            mNewest.setChecked(true);
            mPrice.setChecked(false);
            sortType = sortNewest;
            mPricePicture.setImageResource(R.drawable.mall_good_list_default);
            mMultiState.setViewState(MultiStateView.VIEW_STATE_LOADING);
            page = 1;
            loadGoods(categoryId,page,pageSize,newestSortType,false,true);
        }
    }
    final void onPriceClick(Void view){
        togglePriceSort();
    }
    void onPriceContainerClick(Void view){
        togglePriceSort();
    }
    /**
     * Each press flips the price direction and reloads page 1 with reset true under the loading
     * view. Example: from newest a press gives descending (sort flag false), the next gives
     * ascending (true), the next descending again.
     */
    private void togglePriceSort(){
        mNewest.setChecked(false);
        mPrice.setChecked(true);
        if(!mPrice.isChecked()){
            ToastUtil.showToast("降序");
            sortType = sortPriceDesc;
            mPricePicture.setImageResource(R.drawable.mall_good_list_desc);
            mMultiState.setViewState(MultiStateView.VIEW_STATE_LOADING);
            page = 1;
            loadGoods(categoryId,page,pageSize,priceSortType,false,true);
        }else if(sortType == sortPriceDesc){
            ToastUtil.showToast("升序");
            sortType = sortPriceAsc;
            mPricePicture.setImageResource(R.drawable.mall_good_list_aes);
            mMultiState.setViewState(MultiStateView.VIEW_STATE_LOADING);
            page = 1;
            loadGoods(categoryId,page,pageSize,priceSortType,true,true);
        }else{
            ToastUtil.showToast("降序");
            sortType = sortPriceDesc;
            mPricePicture.setImageResource(R.drawable.mall_good_list_desc);
            mMultiState.setViewState(MultiStateView.VIEW_STATE_LOADING);
            page = 1;
            loadGoods(categoryId,page,pageSize,priceSortType,false,true);
        }
    }
    /**
     * The parameters shadow the fields of the same names, so the values passed in, not the current
     * fields, go into the request. The call runs on the io scheduler and its result is delivered
     * on the main thread, where the views may be touched. reset is not sent to the server; it
     * rides in GoodListLoadAction back to handleGoodList.
     */
    private void loadGoods(String categoryId,int page,int pageSize,int sortType,boolean sort,boolean reset){
        RetrofitClient.getInstance().getShopService()
                .getCategoryGoods(categoryId,page,pageSize,sortType,sort)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(GoodListLoadAction.create(this,reset),GoodListErrorAction.create(this));
    }
    /**
     * Both indicators are stopped first, whichever of refresh or load-more started the request.
     */
    void handleGoodList(boolean reset,GoodList goodList){
        mGoodLists.refreshComplete();
        mGoodLists.loadMoreComplete();
        // oper_code 1 counts as success; any other code shows the error view.
        if(goodList.oper_code == 1){
            if(goodList.data != null && goodList.data.result != null
                    && goodList.data.result.data != null){
                // An empty page, or a null at any level of data.result.data, shows the empty view
                // and leaves the adapter as it is.
                if(goodList.data.result.data.size() == 0){
                    mMultiState.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }else{
                    // Clearing happens only for refresh and sort changes, just before the new
                    // goods are added.
                    if(reset){
                        adapter.clearGoods();
                    }
                    mMultiState.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    adapter.addGoods(goodList.data.result.data);
                    // Load-more stays enabled only while pagehasnext is true; a null page leaves
                    // the setting as it was.
                    if(goodList.data.result.page != null){
                        if(goodList.data.result.page.pagehasnext){
                            mGoodLists.setLoadingMoreEnabled(true);
                        }else{
                            mGoodLists.setLoadingMoreEnabled(false);
                        }
                    }
                }
            }else{
                mMultiState.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }else{
            mMultiState.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
    /**
     * Stops both indicators so a failed refresh or load-more does not keep spinning, then shows
     * the error view; the throwable itself is not read.
     */
    void handleError(Throwable throwable){
        mGoodLists.refreshComplete();
        mGoodLists.loadMoreComplete();
        mMultiState.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        if(mGoodLists != null){
            mGoodLists = null;
        }
        super.onDestroy();
    }
}
