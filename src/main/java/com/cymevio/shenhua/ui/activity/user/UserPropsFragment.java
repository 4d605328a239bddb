/*
 * Fragment that lists the user's props, loading them from the common service with the current
 * session id. The list loads when the activity is created and again on pull-to-refresh or a retry
 * tap. The result sets the multistate view to content, empty or error. Item clicks go through a
 * listener set on the adapter in onAttach. A supplementary sign card asks for confirmation through
 * a dialog, whose callback object receives this fragment. goBuy closes the host activity and posts
 * a GoBuyEvent on the default EventBus.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.UserProps;
import com.cymevio.shenhua.events.mall.GoBuyEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.user.UserPropsAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.UserManager2;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;

public class UserPropsFragment extends BaseFragment {

    /**
     * Bound by the view binder, so it is null before binding and after unbind. It holds the
     * content, empty or error state of the list.
     */
    @Bind(R.id.fragment_user_prop_multistate)
    MultiStateView muitiState;
    /**
     * Uses pull-to-refresh only; load-more is turned off in onActivityCreated.
     */
    @Bind(R.id.fragment_user_prop_recycler)
    XRecyclerView recyclerView;

    /**
     * Created in onAttach, before onActivityCreated attaches it to the recycler. Its contents are
     * replaced on each successful load.
     */
    UserPropsAdapter adapter;
    UserPropsAdapter.OnPropClickListener adapterListener;

    public static UserPropsFragment newInstance() {
        return new UserPropsFragment();
    }

    @OnClick(R.id.btnRetry)
    void retry() {
        // Repeats the same request as the first load, using the current session id.
        loadProps(UserManager2.getInstance().getSessionId());
    }

    @OnClick(R.id.go_buy)
    void goBuy() {
        // Closes the host activity before posting the event, so the event is posted only after
        // finish has been requested.
        getActivity().finish();
        EventBus.getDefault().post(new GoBuyEvent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_props;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Built here rather than in onActivityCreated, so the adapter and its click listener exist
        // before the recycler is set up.
        adapter = new UserPropsAdapter(getActivity());
        adapterListener = UserPropsItemListener.of(this);
        adapter.setOnPropClickListener(adapterListener);
    }

    // Only the supplementary sign card asks for confirmation and then opens the repair-sign screen.
    void confirmUseItem(UserProps.DataBean bean) {
        // A null bean or an empty type key does nothing. Any key other than SupplementaryCard also
        // does nothing, so only that one item type reacts to a tap.
        if (bean != null && !TextUtils.isEmpty(bean.itemTypeKey)) {
            if (bean.itemTypeKey.equals("SupplementaryCard")) {
                DialogHelper.getInstance().showDeleteAddressDialogSimple(getActivity(), UserPropsFragmentCallback.of(this),
                        getString(R.string.confirm_use_supplementarycard), getString(R.string.sure), getString(R.string.cancell),
                        R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
            }
        }
    }

    /**
     * Package-visible, so classes in this package can call it directly, without a static forwarder.
     */
    final void openRepairSign() {
        RepairSignActivity.start(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter created in onAttach is attached here, after the views are bound.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Paging is off, which leaves onLoadMore below as an empty method.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadProps(UserManager2.getInstance().getSessionId());
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Starts the first load as soon as the list is ready. The same call serves refresh and
        // retry.
        loadProps(UserManager2.getInstance().getSessionId());
    }

    private void loadProps(@NonNull String sessionId) {
        // The request runs on the io scheduler and results arrive on the main thread, so the two
        // handlers may touch views. They are passed to subscribe as the success and error
        // callbacks.
        RetrofitClient.getInstance().getCommonService().getUserProps(sessionId).compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserPropsLoadAction.of(this), UserPropsErrorAction.of(this));
    }

    void showProps(UserProps props) {
        // Called first in every case, so the refresh indicator always stops whatever the response.
        recyclerView.refreshComplete();
        // oper_code 1 with three items shows content. oper_code 1 with a null or empty list shows
        // the empty state. A null response or any other code shows the error state.
        if (null != props && props.oper_code == 1) {
            if (null != props.data && props.data.size() > 0) {
                muitiState.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // Clearing before adding makes a refresh replace the list instead of appending to
                // it.
                adapter.clear();
                adapter.addProps(props.data);
            } else {
                muitiState.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else {
            muitiState.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    void showLoadError(Throwable throwable) {
        // Stops the refresh indicator before switching to the error state, the same order as
        // showProps.
        recyclerView.refreshComplete();
        muitiState.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    // Entry points for the callback classes, which cannot reach the private methods.
    static void callConfirmUseItem(UserPropsFragment fragment, UserProps.DataBean bean) {
        fragment.confirmUseItem(bean);
    }

    static void callShowProps(UserPropsFragment fragment, UserProps props) {
        fragment.showProps(props);
    }

    static void callShowLoadError(UserPropsFragment fragment, Throwable throwable) {
        fragment.showLoadError(throwable);
    }
}
