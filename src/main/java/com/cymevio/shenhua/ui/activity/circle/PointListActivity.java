/*
 * Lists the people the signed-in user follows so they can be picked for an @ mention, filters them
 * by nickname as the user types, and hands the picks back to the caller. initWidget builds the
 * adapter from the "idList" extra and attaches it to the list. It then calls checkLogin, which
 * verifies the token and, on success, has loadAttention fill attentionList and the adapter. The
 * text watcher and CancelSearch switch the adapter between searchResults and the full
 * attentionList. The adapter's SelectionListener rewrites the three selected lists, which Confirm
 * returns with RESULT_OK.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.user.AttentionEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.adapter.circle.PointListAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @ 的人
 * 在其它页面点击我要@按钮，都可以跳转到这个页面，看见关注的人列表，按昵称搜索
 */
public class PointListActivity extends BaseActivity {

    @Bind(R.id.activity_point_xListView) XRecyclerView activity_point_xListView;
    @Bind(R.id.activity_point_search_ed) EditText activity_point_search_ed;
    @Bind(R.id.activity_point_confirm_bn) TextView activity_point_confirm_tv;
    @Bind(R.id.common_search_cancel_image) ImageView common_search_cancel_image;

    private PointListAdapter adapter;
    /**
     * Set to 1 while the search box holds text and to 0 whenever the full list is shown again.
     */
    int searchMode = 0;
    /**
     * These selection lists mirror the adapter's current selection and are replaced as a whole on
     * each selection change.
     */
    List<String> selectedNames = new ArrayList<>();
    List<String> selectedIds = new ArrayList<>();
    List<AttentionEntity.Data> selectedUsers = new ArrayList<>();
    /**
     * Rebuilt on every text change as a subset of attentionList, holding the same Data objects.
     */
    List<AttentionEntity.Data> searchResults = new ArrayList<>();
    private List<String> userIds = new ArrayList<>();
    /**
     * Holds every followed entry that has a non-null user, in server order. It is the source for
     * searching and for restoring the full list.
     */
    private List<AttentionEntity.Data> attentionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 我要@人");
        setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        //默认数据
        userIds = (List<String>) getIntent().getSerializableExtra("idList");

        adapter = new PointListAdapter(this, userIds, new PointListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<String> ids, List<String> names, List<AttentionEntity.Data> selectedUsers) {
                selectedIds.clear();
                selectedNames.clear();
                PointListActivity.this.selectedUsers.clear();
                updateSelection(ids, names, selectedUsers);
            }
        });
        activity_point_xListView.setPullRefreshEnabled(false);
        activity_point_xListView.setLoadingMoreEnabled(false);
        activity_point_xListView.setLayoutManager(new LinearLayoutManager(this));
        activity_point_xListView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, because loadAttention appends
        // straight into it.
        checkLogin();
        activity_point_search_ed.addTextChangedListener(new SearchTextWatcher());
    }

    @Override
    protected void setWidgetState() {

    }

    @OnClick(R.id.common_search_cancel_image)
    void CancelSearch() {
        // Setting empty text also fires the watcher's empty branch, which restores the full list
        // as well.
        activity_point_search_ed.setText("");
        common_search_cancel_image.setVisibility(View.GONE);
        adapter.clearItems();
        adapter.appendItems(attentionList);
        searchMode = 0;
    }

    /**
     * Filtering happens entirely in onTextChanged, once per edit; the other two callbacks do
     * nothing.
     */
    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //pass.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() > 0) {
                searchMode = 1;
                common_search_cancel_image.setVisibility(View.VISIBLE);
                searchResults.clear();

                // Text made only of spaces passes the length check but trims to empty. In that
                // case searchResults is cleared, the adapter keeps what it showed, and only a
                // toast appears.
                if (!EmptyUtils.isEmpty(activity_point_search_ed.getText().toString().trim())) {
                    if (!EmptyUtils.isEmpty(attentionList)) {
                        for (int i = 0; i < attentionList.size(); i++) {
                            // Matching is a case-sensitive substring test on the untrimmed text.
                            // For example, "an" matches the nickname "Dan" but not "DAN".
                            if (attentionList.get(i).user.nickName.contains(activity_point_search_ed.getText().toString())) {
                                searchResults.add(attentionList.get(i));
                            }
                        }
                        // An empty result leaves the list empty rather than falling back to the
                        // full list.
                        if (EmptyUtils.isEmpty(searchResults)) {
                            adapter.clearItems();
                        } else {
                            adapter.clearItems();
                            adapter.appendItems(searchResults);
                        }
                    } else {
                        // If nothing has been loaded yet, filtering is skipped and a toast is
                        // shown instead.
                        ToastUtil.showToast("暂无 @ 的人");
                    }
                } else {
                    ToastUtil.showToast("搜索不能为空");
                }
            } else {
                // Once the text is cleared, the mode, the cancel icon and the full list all go
                // back to their unsearched state.
                searchMode = 0;
                common_search_cancel_image.setVisibility(View.GONE);
                adapter.clearItems();
                adapter.appendItems(attentionList);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //pass.
        }
    }


    /*-------------我要@ 确认按钮---------------*/

    @OnClick(R.id.activity_point_confirm_bn)
    void Confirm() {
        // A result is returned only when at least one name is selected. The caller reads the lists
        // under "intent_userid" and "intent_username", and the casts rely on the lists being
        // ArrayLists.
        if (!EmptyUtils.isEmpty(selectedNames)) {
            Intent intent = new Intent();
            intent.putExtra("intent_userid", (Serializable) selectedIds);
            intent.putExtra("intent_username", (Serializable) selectedNames);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showToast("未选择@好友");
        }
    }

    // 校验登录状态，通过后加载关注的人
    private void checkLogin() {
        // The token check runs on the io scheduler and its result is handled on the main thread.
        // It is sent with an empty parameter map.
        RetrofitClient.getInstance()
                .getAuxService().checkToken(new HashMap<String, String>())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(baseEntity -> handleTokenResult(baseEntity), throwable -> handleError(throwable));
    }

    void handleTokenResult(BaseEntity baseEntity) {
        // An errCode of 0 accepts the token and loads the current user's follows. Any other code
        // opens the login screen without finishing this one.
        if (baseEntity.errCode == 0) {
            loadAttention(UserManager2.getInstance().getUserId());
        } else {
            ToastUtil.showToast("请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    void handleError(Throwable throwable) {
        // Network and parsing failures of the token check end here. The trace is logged, a toast
        // is shown and the list stays empty.
        com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * 关注的人数据
     *
     * @param userId
     */
    private void loadAttention(String userId) {
        // This call uses a Retrofit 1 Callback, and on Android its success and failure run on the
        // main thread, so the adapter can be touched directly.
        RetrofitClient.getInstance().getCircleService()
                .getAttention(userId, new Callback<AttentionEntity>() {
                    @Override
                    public void success(AttentionEntity circleEntity, Response response) {
                        if (!EmptyUtils.isEmpty(circleEntity)) {
                            if (!EmptyUtils.isEmpty(circleEntity.data)) {
                                for (int i = 0; i < circleEntity.data.size(); i++) {
                                    // Entries without a user are dropped because the search reads
                                    // user.nickName on every entry.
                                    if (circleEntity.data.get(i).user != null) {
                                        attentionList.add(circleEntity.data.get(i));
                                    }
                                }
                                // The whole attentionList is appended after the loop, so each
                                // successful load adds its entries once.
                                adapter.appendItems(attentionList);
                            }
                        }
                    }

                    // On failure the list stays empty and the user is told of the network error.
                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", "" + error);
                        ToastUtil.showToast("网络错误");
                    }
                });
    }

    /**
     * For each list, null or empty input clears the matching field; otherwise the input is
     * appended. Callers must clear first to replace the selection, as the SelectionListener does.
     */
    public void updateSelection(List<String> ids, List<String> names, List<AttentionEntity.Data> selectedUsers) {
        if (EmptyUtils.isEmpty(ids)) {
            selectedIds.clear();
        } else {
            selectedIds.addAll(ids);
        }

        if (EmptyUtils.isEmpty(names)) {
            selectedNames.clear();
        } else {
            selectedNames.addAll(names);
        }

        if (EmptyUtils.isEmpty(selectedUsers)) {
            this.selectedUsers.clear();
        } else {
            this.selectedUsers.addAll(selectedUsers);
        }
    }

}
