/*
 * Shows all product categories in a vertical list. initWidget sets up the RecyclerView with its
 * adapter and a divider decoration, then starts the request for all categories. The result returns
 * on the main thread through CategoryLoadAction or CategoryErrorAction to handleCategories or
 * handleError, which choose the state of the multi-state view.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.category.Category;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.mall.sort.MallGoodFirstSortAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.ListItemDecoration;

import rx.android.schedulers.AndroidSchedulers;

public class MallSortActivity extends BaseActivity {
    @Bind(R.id.multistateview)
    MultiStateView mMultiStateView;

    @Bind(R.id.activity_mall_sort_recyclerview)
    RecyclerView mSortRecyclerView;
    MallGoodFirstSortAdapter adapter;
    Category category;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_sort);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 商品分类");
        setCommonLeft(R.drawable.home_navigation_back, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {

       mSortRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MallGoodFirstSortAdapter(this);

        mSortRecyclerView.setAdapter(adapter);

        ListItemDecoration decoration = new ListItemDecoration();
        decoration.setDivider(0);
        // The rule returns true for every position, so the decoration is asked to draw at each
        // item.
        decoration.setDividerRule(0, new ListItemDecoration.DividerRule() {
            @Override
            public boolean shouldDraw(RecyclerView recyclerView, int position) {
                return true;
            }
        });
        mSortRecyclerView.addItemDecoration(decoration);
        // Loading starts only after the adapter exists, because handleCategories writes the
        // results into it.
        loadCategories();
    }

    @Override
    protected void setWidgetState() {

    }

    private void loadCategories(){
        RetrofitClient.getInstance().getShopService()
                .getAllCategory()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(CategoryLoadAction.create(this), CategoryErrorAction.create(this));
    }
    /**
     * oper_code 1 counts as success: the response is kept in the category field even when its data
     * is empty, and the items are added to the adapter rather than replacing it. A null or empty
     * data list shows the empty view, any other code the error view.
     */
    void handleCategories(Category category){
        if(category.oper_code == 1){
            this.category = category;
            if(category.data != null && category.data.size()>0){
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                adapter.addCategories(category.data);
            }else{
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }else{
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
    /**
     * The throwable is not read; any failure shows the error view.
     */
    void handleError(Throwable throwable){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Needs no extras, unlike MallGoodListActivity.start.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,MallSortActivity.class);
        context.startActivity(intent);
    }
}
