/*
 * Runs the search screen for posts and users: the typed keyword is sent to a paged remote search,
 * together with a search type picked from a popup, and the results replace a list that otherwise
 * shows recent keywords. The search type is held only as the text of tvPopWindow, so the popup
 * labels and the strings matched in doSearch must agree exactly. keyword and pageIndex are shared
 * between a new search, which resets the page to 1, and the list's load-more callback, which
 * advances the page and rolls it back on failure. Up to ten keywords are kept newest first and
 * stored in preferences as JSON, and tapping a user result first checks the login token.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.search.UserSearchEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.user.OtherUserCenterActivity;
import com.cymevio.shenhua.ui.adapter.circle.SearchHistoryAdapter;
import com.cymevio.shenhua.ui.adapter.circle.SearchTopicAdapter;
import com.cymevio.shenhua.ui.adapter.circle.SearchUserAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_pop_window)
    TextView tvPopWindow;

    @Bind(R.id.et_search_user_content)
    EditText etContent;

    @Bind(R.id.btn_clear_edit)
    Button btnClearEdit;

    @Bind(R.id.btn_search)
    Button btnSearch;

    @Bind(R.id.xrv_recycler_view)
    XRecyclerView recyclerView;

    @Bind(R.id.tv_clear_history)
    TextView clearAllHistoryRecord;

    @Bind(R.id.search_multi_state)
    MultiStateView multiStateView;

    @Bind(R.id.tv_search_result)
    TextView tvSearchResult;
    /**
     * pageIndex and keyword belong to the latest search. onLoadMore reuses keyword and advances
     * pageIndex, and load more is only enabled after a search result, so both are already set by
     * then.
     */
    private int pageIndex;
    private String keyword;
    private PopupWindow popupWindow;

    private SearchHistoryAdapter historyAdapter;
    private SearchUserAdapter userAdapter;
    private SearchTopicAdapter topicAdapter;
    /**
     * userList and topicList stay the same list objects for the activity's lifetime. Adapters are
     * built around them, so they are cleared and refilled in place rather than replaced.
     */
    private List<UserSearchEntity.TagBean.UserBean.DataBean> userList = new ArrayList<>();
    private List<UserSearchEntity.TagBean.TopicBean.DataBean> topicList = new ArrayList<>();
    /**
     * Holds recent keywords newest first, at most ten. saveHistory moves a repeated keyword to the
     * front instead of adding it twice, and the history adapter reads this list directly.
     */
    private LinkedList<String> searchHistory = new LinkedList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding has to happen before loadHistory, because loadHistory already changes
        // clearAllHistoryRecord.
        ButterKnife.bind(this);

        // Stored history that fails to parse is discarded: the preference is blanked so the next
        // launch starts empty, and the clear-history label is hidden.
        try {
            loadHistory();
        } catch (Exception e) {
            PrefUtil.putPref("search_history", "");
            clearAllHistoryRecord.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // initList runs after loadHistory, so the history adapter is created over an already
        // filled list.
        initList();

        initEditor();

    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(searchHistory);
        recyclerView.setAdapter(historyAdapter);
        // Both pull gestures start disabled. Load more is switched on only by a result page that
        // reports more rows.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        historyAdapter.setListener(position -> fillKeywordFromHistory(position));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced first so the request asks for the next page. A failed
                // request decrements it again: page 2 becomes 3, falls back to 2, and the next
                // pull retries page 3.
                pageIndex++;
                doSearch(true, pageIndex, keyword);
            }
        });
    }

    final void fillKeywordFromHistory(int position) {
        etContent.setText(searchHistory.get(position));
    }

    @OnTextChanged(value = R.id.et_search_user_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        if (!EmptyUtils.isEmpty(editable.toString().trim())) {
            btnClearEdit.setVisibility(View.VISIBLE);
        } else {
            btnClearEdit.setVisibility(View.GONE);
        }
    }

    private void initEditor() {
        etContent.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
    }

    /**
     * Returning false reports the editor action as not consumed, which leaves the editor's default
     * handling in place after the search starts.
     */
    boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = etContent.getText().toString().trim();
            // A new search always restarts at page 1.
            pageIndex = 1;
            doSearch(false, pageIndex, keyword);
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.tv_pop_window, R.id.btn_clear_edit, R.id.btn_search, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pop_window:
                showSearchTypePopup();
                break;
            case R.id.btn_clear_edit:
                // Clearing the text triggers afterTextChanged, which hides this same button.
                etContent.setText("");
                break;
            case R.id.btn_search:
                keyword = etContent.getText().toString().trim();
                pageIndex = 1;
                doSearch(false, pageIndex, keyword);
                break;
            // Clears the in-memory list, the shown rows and the stored JSON together, so the
            // history stays empty after a restart too.
            case R.id.tv_clear_history:
                clearAllHistoryRecord.setVisibility(View.GONE);
                searchHistory.clear();
                historyAdapter.notifyDataSetChanged();
                PrefUtil.putPref("search_history", "");
                ToastUtil.showToast("清空成功");
                break;
        }
    }

    /**
     * Returns true whenever the keyword is non-empty, even if the type label matches none of the
     * three cases and no request is sent; an empty keyword only shows a prompt toast. The keyboard
     * is hidden and the keyword saved only for a new search, not for load more.
     */
    private boolean doSearch(boolean loadMore, int page, String keyword) {
        boolean flag = false;
        if (!EmptyUtils.isEmpty(keyword)) {
            if (!loadMore) {
                hideKeyboard();
                saveHistory(keyword);
                historyAdapter.notifyDataSetChanged();
            }
            // The type label's text picks the server field, the result kind and the page size:
            // title and body searches return topics ten per page, and user searches return users
            // twenty per page.
            switch (tvPopWindow.getText().toString()) {
                case "标题":
                    requestSearch(keyword, page, loadMore, "title", "topic", 10);
                    break;
                case "正文":
                    requestSearch(keyword, page, loadMore, "content", "topic", 10);
                    break;
                case "用户":
                    requestSearch(keyword, page, loadMore, "user", "user", 20);
                    break;
            }
            flag = true;
        } else {
            ToastUtil.showToast("请输入搜索内容");
        }
        return flag;
    }

    public void requestSearch(String keyword, int page, boolean loadMore, String searchField, String resultType, int size) {
        if (!loadMore) {
            // The blocking progress indicator is shown only for a new search; load more shows
            // none.
            showProgressBar("搜索中", false);
        }
        MobclickAgent.onEventValue(SearchActivity.this, "click_search", new HashMap(), 1);
        // Network work runs on the io scheduler and results are delivered on the main thread.
        // bindToLifecycle ties the subscription to the activity lifecycle, so a finished screen
        // receives no result.
        RetrofitClient.getInstance().getExtraService()
                .search(searchField, keyword, page, size)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter((UserSearchEntity entity) -> validateResult(resultType, entity))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(entity -> showSearchResult(resultType, loadMore, entity), throwable -> {
                    // When load more fails, the page counter is rolled back and the footer is
                    // closed so another pull can retry. Every failure then dismisses the progress
                    // indicator and shows the network toast.
                    if (loadMore) {
                        pageIndex--;
                        recyclerView.loadMoreComplete();
                    }
                    onSearchError(throwable);
                });
    }

    // Lets only successful results of the known types through; anything else is reported as an error.
    static Boolean validateResult(String resultType, UserSearchEntity entity) {
        // Throwing inside the filter ends the stream with an error. An unsuccessful response
        // therefore reaches the same error handler as a network failure and shows the network
        // toast instead of an empty list.
        if (resultType.equals("topic")) {
            if (entity.success) {
                return true;
            }
            throw new IllegalArgumentException("");
        }
        if (resultType.equals("user")) {
            if (entity.success) {
                return true;
            }
            throw new IllegalArgumentException("");
        }
        throw new IllegalArgumentException("");
    }

    /**
     * resultType was fixed when the request was made, so a response is shown by its own kind even
     * if the type label changed while it was in flight.
     */
    private void showSearchResult(String resultType, boolean loadMore, UserSearchEntity entity) {
        if (resultType.equals("topic"))
            showTopicResult(entity, loadMore);
        if (resultType.equals("user"))
            showUserResult(entity, loadMore);
    }

    /**
     * A null tag counts as no results: the empty state and a zero count are shown. Otherwise a new
     * search clears topicList and installs a fresh adapter over it, while load more appends to the
     * same list, refreshes the existing adapter and closes the footer.
     */
    private void showTopicResult(UserSearchEntity entity, boolean loadMore) {
        dismissProgressBar();
        if (entity.tag != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            clearAllHistoryRecord.setVisibility(View.GONE);
            if (!loadMore) {
                topicList.clear();
            }
            if (!EmptyUtils.isEmpty(entity.tag.topic.data)) {
                topicList.addAll(entity.tag.topic.data);
            }
            // The null check covers the first load-more call when no topic adapter has been made
            // yet.
            if (!loadMore || topicAdapter == null) {
                topicAdapter = new SearchTopicAdapter(topicList);
            }
            if (loadMore) {
                topicAdapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.setAdapter(topicAdapter);
            }
            // The count shown is the server's total row count, not the size of topicList; for
            // example, it can show 35 while only ten rows are loaded.
            tvSearchResult.setText("搜索到" + entity.tag.topic.page.totalrow + "个帖子");
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            tvSearchResult.setText("搜索到0个帖子");
        }
        // Load more stays enabled only while the server reports another page, so onLoadMore is not
        // triggered past the last page.
        if (entity.tag != null && entity.tag.topic.page.pagehasnext) {
            recyclerView.setLoadingMoreEnabled(true);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
        if (topicAdapter != null) {
            // The click listener is reattached on every result, because a new search replaces the
            // adapter.
            topicAdapter.setListener(position -> openTopic(position));
        }
    }

    void openTopic(int position) {
        UserSearchEntity.TagBean.TopicBean.DataBean entity = topicList.get(position);
        // The "REPLAY" preference is set to "no" before the post opens, and the numeric topic id
        // is turned into text for openPost.
        PrefUtil.putPref("REPLAY", "no");
        openPost(entity.topicId + "");
    }

    /**
     * Follows the same flow as showTopicResult, applied to userList, the user adapter and the user
     * page data.
     */
    private void showUserResult(UserSearchEntity entity, boolean loadMore) {
        dismissProgressBar();
        if (entity.tag != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            clearAllHistoryRecord.setVisibility(View.GONE);
            if (!loadMore) {
                userList.clear();
            }
            if (!EmptyUtils.isEmpty(entity.tag.user.data)) {
                userList.addAll(entity.tag.user.data);
            }

            if (!loadMore || userAdapter == null) {
                userAdapter = new SearchUserAdapter(userList, SearchActivity.this);
            }
            if (loadMore) {
                userAdapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.setAdapter(userAdapter);
            }
            tvSearchResult.setText("搜索到" + entity.tag.user.page.totalrow + "个用户");
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            tvSearchResult.setText("搜索到0个用户");
        }
        if (entity.tag != null && entity.tag.user.page.pagehasnext) {
            recyclerView.setLoadingMoreEnabled(true);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
        if (userAdapter != null) {
            userAdapter.setListener(position -> checkTokenAndOpenUser(position));
        }
    }

    /**
     * Opening a user first asks the server to check the login token. If that request fails,
     * nothing further happens beyond the analytics event.
     */
    void checkTokenAndOpenUser(int position) {
        MobclickAgent.onEventValue(SearchActivity.this, "click_search_go_user", new HashMap(), 1);
        RetrofitClient.getInstance().getAuxService()
                .checkToken(new HashMap<>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(entity -> onTokenChecked(position, entity), throwable -> ignoreError(throwable));
    }

    void onTokenChecked(int position, BaseEntity entity) {
        // With a valid token, an empty stored user id still sends the user to login. Tapping one's
        // own entry broadcasts the "UserFragment" action and closes search instead of opening a
        // profile.
        if (entity.errCode == 0) {
            if (!EmptyUtils.isEmpty(UserManager2.getInstance().getUserId())) {
                if (userList.get(position).id.equals(UserManager2.getInstance().getUserId())) {
                    Intent intent = new Intent();
                    intent.setAction("UserFragment");
                    sendBroadcast(intent);
                    finish();
                } else {
                    OtherUserCenterActivity.start(this, userList.get(position).id + "");
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else {
            // Any non-zero error code is treated as an expired login.
            ToastUtil.showToast("请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    // Failures of the token check are deliberately ignored.
    static void ignoreError(Throwable throwable) {

    }

    private void openPost(String topicId) {
        MobclickAgent.onEventValue(SearchActivity.this, "click_search_go_post", new HashMap(), 1);
        Intent in = new Intent(this, InvitationDetailActivity.class);
        // The topic id is passed through the preference under AppConfig.invitationTopicPrefKey, not
        // as an intent extra.
        PrefUtil.putPref(AppConfig.invitationTopicPrefKey, topicId);
        in.putExtra("intent_type", 1002);
        // refreshFlag is a static field of InvitationDetailActivity, so it is set on the class
        // before the activity starts.
        InvitationDetailActivity.refreshFlag = "400";
        startActivity(in);
    }

    void onSearchError(Throwable throwable) {
        dismissProgressBar();
        ToastUtil.showToast("请检查网络设置");
    }

    /**
     * Moves a repeated keyword to the front, or else drops the oldest entry once ten are stored,
     * then writes the list as {"data":[...]} JSON for loadHistory to parse. With ten entries a..j,
     * saving k removes j and gives k,a..i; saving c removes c and puts it first, leaving ten
     * entries.
     */
    private void saveHistory(String replyContent) {
        boolean isExists = false;
        Iterator iterator = searchHistory.iterator();
        while (iterator.hasNext()) {
            String reply = (String) iterator.next();
            if (reply.equals(replyContent)) {
                isExists = true;
                break;
            }
        }

        if (isExists) {
            searchHistory.remove(replyContent);
        }
        if (searchHistory.size() >= 10) {
            // LinkedList.remove with an int argument removes by index, so this drops the last,
            // oldest entry.
            searchHistory.remove(searchHistory.size() - 1);
        }

        searchHistory.addFirst(replyContent);
        Map<String, List<String>> map = new HashMap<>();
        map.put("data", searchHistory);
        PrefUtil.putPref("search_history", new Gson().toJson(map));
    }


    /**
     * Reads the JSON written by saveHistory. An empty preference hides the clear label, and at
     * least one loaded entry makes it visible. A malformed string throws, and onCreate handles
     * that.
     */
    private void loadHistory() throws Exception {
        String history1 = PrefUtil.getPref("search_history", "");
        if (!EmptyUtils.isEmpty(history1)) {
            JSONObject jsonObject = new JSONObject(history1);
            JSONArray data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // optString returns a non-string element as text instead of failing.
                String string = data.optString(i);
                searchHistory.add(string);
                clearAllHistoryRecord.setVisibility(View.VISIBLE);
            }
        } else {
            clearAllHistoryRecord.setVisibility(View.GONE);
        }
    }

    /**
     * The popup and its three item listeners are built once and reused; later calls only show it
     * again below the type label.
     */
    private void showSearchTypePopup() {
        hideKeyboard();
        if (null == popupWindow) {
            View view = LayoutInflater.from(this).inflate(R.layout.search_pop_window, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(view);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            TextView tv_user = (TextView) view.findViewById(R.id.tv_user);

            tv_title.setOnClickListener(v -> onSelectTitle(tv_title, v));
            tv_content.setOnClickListener(v -> onSelectContent(tv_content, v));
            tv_user.setOnClickListener(v -> onSelectUser(tv_user, v));
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(tvPopWindow, -50, 0);
        popupWindow.update();
    }

    final void onSelectTitle(TextView textView, View view) {
        MobclickAgent.onEventValue(SearchActivity.this, "click_search_title", new HashMap(), 1);
        applySearchType(textView);
    }

    /**
     * 点击正文
     */
    void onSelectContent(TextView textView, View view) {
        MobclickAgent.onEventValue(SearchActivity.this, "click_search_content", new HashMap(), 1);
        applySearchType(textView);
    }

    /**
     * 点击用户
     */
    void onSelectUser(TextView textView, View view) {
        MobclickAgent.onEventValue(SearchActivity.this, "click_search_user", new HashMap(), 1);
        applySearchType(textView);
    }

    private void applySearchType(TextView textView) {
        // The chosen item's text becomes the type label that doSearch reads. Choosing a different
        // type shows the history again and restores the clear label, while choosing the same type
        // only closes the popup.
        String searchNewType = textView.getText().toString();
        String currentType = tvPopWindow.getText().toString();
        tvPopWindow.setText(searchNewType);
        if (!searchNewType.equals(currentType)) {
            // A fresh history adapter is built over the same searchHistory list, because a result
            // adapter may be attached at this point.
            historyAdapter = new SearchHistoryAdapter(searchHistory);
            historyAdapter.setListener(position -> applyHistoryKeyword(position));
            recyclerView.setAdapter(historyAdapter);
            tvSearchResult.setText("搜索历史");
            clearAllHistoryRecord.setVisibility(View.VISIBLE);
        }
        popupWindow.dismiss();
    }

    private void applyHistoryKeyword(int position) {
        etContent.setText(searchHistory.get(position));
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress indicator is closed when the screen pauses, so it is not left showing.
        dismissProgressBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and released so that its window does not outlive the activity.
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
