/*
 * Lists the current user's collected posts with pull-to-refresh and paged loading, lets a row be
 * removed from the collection, and opens a post's detail on tap. Each resume and each refresh
 * reloads the first 20 posts into the shared collections list, and each load-more asks for 10
 * more. The page field tracks the last page asked for and is rolled back when a load-more fails. A
 * row is removed only after the server confirms. The MultiStateView switches between the content,
 * empty and error views according to each reply.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.user.UserCollectionEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.shenhua.ui.adapter.user.MineCollectionAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */

public class MineCollectActivity extends BaseActivity
{
    @Bind(R.id.activity_mine_collect_collections)
    XRecyclerView mEasyRecyclerView;

    @Bind(R.id.activity_mine_collect_multistate)
    MultiStateView mMultiState;

    @Bind(R.id.activity_mine_collect_container)
    LinearLayout mContent;

    /**
     * The adapter shares this list; this class changes it in place and then notifies the adapter.
     */
    private List<UserCollectionEntity.Posts> collections;
    private MineCollectionAdapter collectionAdapter;
    /**
     * The last page requested, counted in pages of 10; a refresh asks for page 1 with 20 rows,
     * which covers pages 1 and 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect);
        ButterKnife.bind(this);

        mEasyRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                page = 1;
                loadCollections(UserManager2.getInstance().getUserId(), page, 20, true);
            }

            @Override
            public void onLoadMore()
            {
                // 首次加载了 20 条，相当于两页
                if (page == 1)
                {
                    page += 2;
                }
                else
                {
                    ++page;
                }
                // Example: after a refresh page is 1, so the first load-more asks for page 3 of
                // size 10 (rows 21 to 30) and the next asks for page 4 (rows 31 to 40).
                loadCollections(UserManager2.getInstance().getUserId(), page, 10, false);
            }
        });
    }

    @Override
    protected void initWidget()
    {
        collections = new ArrayList<>();

        // Tapping the container closes any row the adapter has left open.
        mContent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (collectionAdapter != null)
                {
                    collectionAdapter.closeOpenItem();
                }
            }
        });

        collectionAdapter = new MineCollectionAdapter(MineCollectActivity.this, collections);
        collectionAdapter.setListener(new MineCollectionAdapter.CollectionActionListener()
        {
            @Override
            public void onDeleteClick(int position)
            {
                // 如果选择删除
                unCollectPost(UserManager2.getInstance().getUserId(), collections.get(position).id, position);
            }

            @Override
            public void onItemClick(int position)
            {
                // 是否删除
                if (collections.get(position).isPrimaryTopicDeleted == 0)
                {
                    openInvitationDetail(AppConfig.defaultSectionId, collections.get(position).topicId + "", collections.get(position).author.userId);
                }
                else
                {
                    ToastUtils.showToast(MineCollectActivity.this, "该贴已被删除", 0);
                }
            }
        });

        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mEasyRecyclerView.setAdapter(collectionAdapter);
    }

    @Override
    protected void setWidgetState()
    {
    }

    @Override
    protected void initHeader()
    {
        setCommonTitle(" • 我的收藏");
        setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Each return to this screen reloads the first 20 rows and replaces the rows added by
        // load-more.
        page = 1;
        loadCollections(UserManager2.getInstance().getUserId(), page, 20, true);
    }

    private void loadCollections(String userId, int page, int pageSize, boolean isClear)
    {
        RetrofitClient.getInstance().getAuxService().getColleactions(userId, page, pageSize)
                    .compose(bindToLifecycle())
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ret -> onCollectionsLoaded(isClear, ret), error ->
                    {
                        mEasyRecyclerView.refreshComplete();
                        mEasyRecyclerView.loadMoreComplete();
                        if (isClear)
                        {
                            mMultiState.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                        else
                        {
                            // Rolls the field back so the failed page is asked for again. A failed
                            // page 3 goes back to 1, so the next load-more jumps to 3 again. A
                            // failed page 4 goes back to 3.
                            this.page = page == 3 ? 1 : page - 1;
                        }
                        showLoadError(error);
                    });
    }

    void onCollectionsLoaded(boolean isClear, UserCollectionEntity ret)
    {
        // oper_code 1 marks a good reply; any other code shows the server's message and the error
        // view.
        if (ret.oper_code == 1)
        {
            if (ret.tag == null || ret.tag.size() == 0)
            {
                mEasyRecyclerView.loadMoreComplete();
                mEasyRecyclerView.refreshComplete();
                // An empty page turns load-more off. Only a later refresh that returns rows turns
                // it back on.
                mEasyRecyclerView.setLoadingMoreEnabled(false);

                if (isClear)
                {
                    TextView textView = (TextView) mMultiState.findViewById(R.id.tvEmptyInfo);
                    textView.setText("暂无收藏");
                    mMultiState.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
            else
            {
                if (isClear)
                {
                    // A refresh with rows replaces the whole list and resets page to 1.
                    page = 1;
                    collections.clear();
                    collections.addAll(ret.tag);
                    mEasyRecyclerView.setLoadingMoreEnabled(true);

                    mEasyRecyclerView.loadMoreComplete();
                    mEasyRecyclerView.refreshComplete();
                    collectionAdapter.notifyDataSetChanged();
                }
                else
                {
                    mEasyRecyclerView.loadMoreComplete();
                    mEasyRecyclerView.refreshComplete();
                    // Existing rows keep their positions. The inserted range starts at last + 1,
                    // and any exception from the notify call is printed and ignored.
                    int last = collections.size();
                    collections.addAll(ret.tag);
                    try
                    {
                        collectionAdapter.notifyItemRangeInserted(last + 1, ret.tag.size());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Any non-empty page shows the content view, from either a refresh or a load-more.
                mMultiState.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
        else
        {
            ToastUtil.showToast("网络出错," + ret.message);
            mMultiState.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    static void showLoadError(Throwable error)
    {
        ToastUtil.showToast("网络出错");
    }

    private void unCollectPost(String userId, int postId, int position)
    {
        RetrofitClient.getInstance().getAuxService().unCollectPost(userId, postId + "")
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(ret -> onUnCollectResult(indexOfPost(postId), ret), MineCollectActivity::showUnCollectError);
    }

    /**
     * A linear search by post id that returns -1 when the post is no longer in the list.
     */
    private int indexOfPost(int postId)
    {
        for (int i = 0; i < collections.size(); i++)
        {
            if (collections.get(i).id == postId)
            {
                return i;
            }
        }
        return -1;
    }

    void onUnCollectResult(int position, BaseEntity ret)
    {
        if (ret.oper_code == 1)
        {
            // Uses the position of the post when the reply arrives. A full refresh follows because
            // later rows shift up.
            if (position >= 0)
            {
                collections.remove(position);
            }
            collectionAdapter.notifyDataSetChanged();
            collectionAdapter.closeOpenItem();

            // Removing the last row switches to the empty view.
            if (collections == null || collections.size() == 0)
            {
                TextView textView = (TextView) mMultiState.findViewById(R.id.tvEmptyInfo);
                textView.setText("暂无收藏");
                mMultiState.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
        else
        {
            ToastUtil.showToast("取消失败" + ret.message);
        }
    }

    static void showUnCollectError(Throwable error)
    {
        ToastUtil.showToast("网络出错");
    }

    /**
     * Launches this screen from any Context, with no extras.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, MineCollectActivity.class);
        context.startActivity(intent);
    }

    private void openInvitationDetail(String id, String topicId, String userId)
    {
        Intent intent = new Intent(this, InvitationDetailActivity.class);

        // The section, topic and author ids travel through preferences under AppConfig keys, not
        // as extras. Only intent_type goes in the intent, and the static refreshFlag is set before
        // the launch.
        PrefUtil.putPref(AppConfig.invitationSectionPrefKey, id);
        PrefUtil.putPref(AppConfig.invitationTopicPrefKey, topicId);
        PrefUtil.putPref(AppConfig.invitationUserPrefKey, userId);

        intent.putExtra("intent_type", 1002);

        InvitationDetailActivity.refreshFlag = "400";
        startActivity(intent);
    }
}
