/*
 * Shows a paged news list for one category, chosen by the subclass through getType, in a
 * pull-to-refresh and load-more list inside a multi-state view. loadData and the retry button call
 * requestNews, which resets page to 1 and fetches the first 10 items. showNews then installs a new
 * adapter, or shows the empty state. Load-more increments page before fetching, appends the result
 * to newsList and pushes the whole list into the adapter, and steps page back on failure. Tapping
 * a news item opens a web detail screen for a result, and onActivityResult hands the returned item
 * back to the adapter to update its read count.
 */
package com.cymevio.shenhua.ui.activity.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.home.Advert;
import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.entity.news.NewsList;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.home.NewsAdapter;
import com.cymevio.shenhua.ui.common.BaseCommentsWebViewActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class NewsBaseFragment extends BaseFragment {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.xlNews)
    XRecyclerView mXlNews;
    @Bind(R.id.btnRetry)
    Button mBtnRetry;

    private LinearLayoutManager layoutManager;
    /**
     * Page most recently requested, counting from 1; every request asks for 10 items per page.
     */
    int page = 1;
    int newsType;
    /**
     * The loaded items. A refresh replaces this list with the server's list, and load-more appends
     * to it.
     */
    List<News> newsList = new ArrayList<>();
    /**
     * Stays null until the first non-empty response, which is why onItemResult checks it.
     */
    NewsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The category is read once here and then used by every request the fragment makes.
        newsType = getType();
        mBtnRetry.setOnClickListener(v -> onRetryClick(v));
        this.layoutManager = new LinearLayoutManager(getActivity());
        mXlNews.setLayoutManager(layoutManager);
        mXlNews.setLoadingMoreEnabled(true);
        mXlNews.setPullRefreshEnabled(true);
        mXlNews.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Load-more is turned off while a refresh resets paging, and finishRefresh turns
                // it back on whether the refresh succeeds, comes back empty or fails.
                mXlNews.setLoadingMoreEnabled(false);
                // Passing false means a failed pull-refresh keeps the current content on screen
                // instead of switching to the error view.
                requestNews(false);
            }

            @Override
            public void onLoadMore() {
                // The pre-increment picks the next page. After a refresh, page is 1, so the first
                // load-more asks for page 2. Results are delivered on the main thread.
                RetrofitClient.getInstance().getMiscService()
                        .getNews(newsType, 10, ++page, true)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(bindLifecycle())
                        .subscribe(o -> onNewsLoaded(o), o -> onLoadError(o));
            }

            private void onNewsLoaded(NewsList data) {
                // An empty page appends nothing and only stops the load-more indicator.
                if (data.list.size() == 0) {
                    finishLoadMore(true, data.hasNext);
                } else {
                    newsList.addAll(data.list);
                    // The adapter receives the whole accumulated list, not just the new page.
                    adapter.setData(newsList, new ArrayList<>());
                    finishLoadMore(true, data.hasNext);
                }
            }

            private void onLoadError(Throwable throwable) {
                // Undoes the increment so that page again names the last page that loaded. If page
                // 3 fails, page goes back to 2, and the next load-more asks for page 3 again.
                --page;
                Logger.d(Log.getStackTraceString(throwable));
                finishLoadMore(false, false);
            }

        });
    }

    private void onRetryClick(View view) {
        requestNews(true);
    }

    @Override
    public void loadData() {
        super.loadData();
        requestNews(true);
    }

    // On failure the error state is shown only when userCache is true
    private void requestNews(boolean userCache) {
        // Resetting here makes the next load-more request page 2, whichever refresh path called
        // this method.
        page = 1;
        RetrofitClient.getInstance().getMiscService()
                .getNews(newsType, 10, 1, true)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(o -> showNews(o), throwable -> handleLoadError(userCache, throwable));

    }

    private void handleLoadError(boolean userCache, Throwable throwable) {
        showError(throwable, userCache);
    }

    private void showNews(NewsList news) {
        // For a null or empty list, newsList and the existing adapter are left as they were and
        // only the empty view is shown.
        if (news.list == null || news.list.size() == 0) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            // newsList becomes the same list object that is handed to the new adapter below.
            newsList = news.list;
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // Each successful refresh builds a new adapter and click listener, replacing the
            // previous ones.
            adapter = new NewsAdapter(activity, news.list);
            mXlNews.setAdapter(adapter);
            adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The adapter can return either a News or an Advert; openDetail branches on
                    // the item's runtime type.
                    rx.Observable.just(adapter.getItem(position))
                            .subscribe(o -> openDetail(position, o));
                }

                void openDetail(int position, Object o) {
                    if (o instanceof News) {
                        News news = (News) o;
                        Intent intent = null;
                        //canComment 字段 0 不可以  1 可以
                        if (news.canComment == 0) {
                            intent = new Intent(getActivity(), BaseWebViewActivity.class);
                        } else {
                            intent = new Intent(getActivity(), BaseCommentsWebViewActivity.class);
                        }
                        // position and news are sent out so that onItemResult can find the same
                        // row when the detail screen returns them.
                        intent.putExtra("web_title", " • 新闻详情");
                        intent.putExtra("isNews", true);
                        intent.putExtra("web_url", news.links);
                        intent.putExtra("news_id", news.id);
                        intent.putExtra("is_news", true);
                        intent.putExtra("news", news);
                        intent.putExtra("position", position);
                        intent.putExtra("mType", newsType);
                        // When hosted as a child, such as a tab of NewsFragment, the parent
                        // fragment starts the detail screen for the result; otherwise this
                        // fragment starts it.
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, NewsFragment.NEWS_INTENT_CODE);
                        } else {
                            startActivityForResult(intent, NewsFragment.NEWS_INTENT_CODE);
                        }
                    } else if (o instanceof Advert) {
                        // Adverts open a plain web view with startActivity, so no result comes
                        // back for them.
                        Advert advert = (Advert) o;
                        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                        intent.putExtra("isNews", true);
                        intent.putExtra("web_title", "广告");
                        intent.putExtra("web_url", advert.links);
                        startActivity(intent);
                    }
                }
            });
        }
        // Runs for both the empty and the content case, so the refresh indicator always stops.
        finishRefresh(true);
    }


    /**
     * Whatever the flag, the refresh indicator is stopped and load-more is turned back on.
     */
    private void showError(Throwable throwable, boolean userCache) {
        if (userCache) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        finishRefresh(false);
    }

    /**
     * Ends the pull-refresh animation and re-enables the load-more that onRefresh turned off.
     */
    private void finishRefresh(boolean success) {
        mXlNews.refreshComplete();
        mXlNews.setLoadingMoreEnabled(true);
    }

    /**
     * Only stops the load-more indicator.
     */
    final void finishLoadMore(boolean suc, boolean hasMore) {
        mXlNews.loadMoreComplete();
    }


    /**
     * Category id sent as the first argument of getNews; the tab subclasses return 1 to 4.
     */
    public abstract int getType();


    /**
     * Ignores any other request code and a null intent. A missing position extra defaults to row
     * 0.
     */
    public void onItemResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != NewsFragment.NEWS_INTENT_CODE || data == null) {
            return;
        }
        if (null != adapter) {// 新闻阅读
            News news = data.getParcelableExtra("news");
            if (news != null) {
                adapter.refreshReadCount(data.getIntExtra("position", 0), layoutManager, mXlNews, news,1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case NewsFragment.NEWS_INTENT_CODE:
                // An exception thrown while refreshing the row is printed, not allowed to crash
                // the screen.
                try {
                    onItemResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
