/*
 * Shows a paged list of comments for one good, filtered by a comment type, inside a state view
 * that switches between loading, content, empty and error. newInstance stores the type and good id
 * as arguments. onActivityCreated reads them, sets up the list and asks for page 1. Each request
 * runs on an IO thread and answers on the main thread. FragmentResultAction and
 * FragmentErrorAction bring the answer back through the static dispatch methods to showComments or
 * showError. Pull-to-refresh clears the list and restarts at page 1, and load-more moves one page
 * on.
 */
package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.mall.comment.GoodComment;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.mall.gooddetail.MallGoodCommentAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class MallGoodCommentFragment extends BaseFragment {
    @Bind(R.id.multistateview)
    MultiStateView mMultiStateView;
    @Bind(R.id.fragment_mall_good_comments)
    XRecyclerView mCommentsRecyclerView;
    private MallGoodCommentAdapter adapter;
    /**
     * Last page number asked for. It is changed by onRefresh, onLoadMore and showError.
     */
    int page = 1;
    int pageSize = 20;
    private int commentType;
    private long goodId;

    public static MallGoodCommentFragment newInstance(@NonNull int commentType, @NonNull long goodId) {
        MallGoodCommentFragment fragment = new MallGoodCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("comment_type", commentType);
        bundle.putLong("good_id", goodId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // -1 marks a missing type. A missing good id also reads as -1, but that case is not
        // checked.
        int commentType = bundle.getInt("comment_type", -1);
        long goodId = bundle.getLong("good_id", -1);
        if (commentType == -1) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            // This return comes before the adapter is created and before any request is made.
            return;
        }
        this.goodId = goodId;
        this.commentType = commentType;
        mCommentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MallGoodCommentAdapter(getActivity());
        mCommentsRecyclerView.setAdapter(adapter);
        loadComments(commentType, goodId, page, pageSize, false);
    }

    private void loadComments(int type, long goodId, int page, int pageSize, boolean refresh) {
        // The good id is sent as its decimal string, e.g. 42 becomes "42". The stream is bound
        // until the fragment's DESTROY event.
        RetrofitClient.getInstance().getShopService().getGoodComments(goodId + "", type, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY))
                .subscribe(FragmentResultAction.create(this, refresh),
                        FragmentErrorAction.create(this));
    }

    private void showComments(boolean refresh, GoodComment comment) {
        // Only oper_code 1 counts as success. Any other code shows a toast, and the error state
        // only when no comments are held.
        if (comment.oper_code == 1) {
            // A null at any level, or an empty list, counts as an empty page.
            if (comment.data == null || comment.data.result == null || comment.data.result.data == null || comment.data.result.data.size() == 0) {
                // An empty later page keeps the comments already shown.
                if (adapter.getItemCount() == 0) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                adapter.addComments(comment.data.result.data);
                // Load-more is turned on only when page info is present and reports a next page.
                // An empty page leaves the setting as it was.
                if (comment.data.result.page == null) {
                    mCommentsRecyclerView.setLoadingMoreEnabled(false);
                } else if (comment.data.result.page.pagehasnext) {
                    mCommentsRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mCommentsRecyclerView.setLoadingMoreEnabled(false);
                }
            }
        } else {
            if (adapter.getItemCount() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.operate_failed), Toast.LENGTH_SHORT);
        }
        // Every answer ends the refresh or load-more that asked for it.
        if (refresh) {
            mCommentsRecyclerView.refreshComplete();
        } else {
            mCommentsRecyclerView.loadMoreComplete();
        }
    }

    /**
     * The throwable is not inspected. Every failure shows the network toast and ends the refresh
     * or load-more; the error state shows only when no comments are held, and a failed load-more
     * steps the page back so that it is asked for again.
     */
    private void showError(Throwable throwable) {
        if (adapter.getItemCount() == 0) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            // Example: load-more moves page from 2 to 3, and that request fails. page drops back
            // to 2, so the next load-more asks for 3 again.
            page--;
        }
        mCommentsRecyclerView.refreshComplete();
        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_message_network), Toast.LENGTH_SHORT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_good_comment_base;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mCommentsRecyclerView.setLoadingMoreEnabled(true);
        mCommentsRecyclerView.setPullRefreshEnabled(true);
        mCommentsRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter first brings its count to 0. An empty or failed refresh
                // then shows the empty or error state, not the old list.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                adapter.clear();
                page = 1;
                loadComments(commentType, goodId, page, pageSize, true);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request is made. showError lowers it again if the
                // request fails.
                page++;
                loadComments(commentType, goodId, page, pageSize, false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        mCommentsRecyclerView = null;
    }

    // Entry points for the subscriber actions of this package.
    static void dispatchShowError(MallGoodCommentFragment fragment, Throwable throwable) {
        fragment.showError(throwable);
    }

    /**
     * dispatchShowComments forwards refresh unchanged, so the answer ends the same kind of loading
     * that started the request.
     */
    static void dispatchShowComments(MallGoodCommentFragment fragment, boolean refresh, GoodComment comment) {
        fragment.showComments(refresh, comment);
    }
}
