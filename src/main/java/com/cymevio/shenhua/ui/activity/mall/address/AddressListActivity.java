/*
 * Shows the signed-in user's delivery addresses in a RecyclerView wrapped in a MultiStateView, in
 * manage mode (1001, the default) or choose mode (1002), as read from the launching intent. Every
 * onResume switches to the loading state and fetches the list from the shop service on an IO
 * thread, and onAddressesLoaded or onLoadError handle the outcome on the main thread. Item clicks
 * go through onItemAction: the default button posts a new default and refetches on success, the
 * edit button opens EditAddressActivity, and in choose mode any other tap returns that address
 * with RESULT_OK and finishes. addressList mirrors the loaded items so that adapter positions can
 * index into it.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.mall.address.AddressListEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.mall.pay.PayOrderConfirmActivity;
import com.cymevio.shenhua.ui.adapter.mall.AddressListAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.UserManager2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressListActivity extends BaseActivity {
    @Bind(R.id.add_new_address_btn)
    Button addNewAddressBtn;
    @Bind(R.id.address_list_rv)
    RecyclerView addressRecycleView;
    @Bind(R.id.multiStateView_address)
    MultiStateView multiStateViewAddress;
    /**
     * Set to this in onCreate and used as the launch context for the add and edit pages.
     */
    Context context;
    AddressListAdapter adapter;
    private int pageSize = 10;
    /**
     * Index into addressList of the item last marked by the default button; -1 means none. A
     * reload does not reset it.
     */
    private int selectedPosition = -1;
    /**
     * Cleared and refilled on each non-empty load; the positions reported by the adapter index
     * into this list.
     */
    ArrayList<AddressListEntity.AddressEntity> addressList = new ArrayList<>();
    /**
     * Starts in manage mode and is overwritten in onCreate from the intent extra.
     */
    int addressType = typeManage;
    private InputMethodManager inputMethodManager;

    public static String addressTypeExtra = "address_type";
    //1001 是管理模式用户跳转此页面，1002是直接跳转确认订单页面
    public static int typeManage = 1001;
    public static int typeChoose = 1002;

    public AddressListActivity() {

    }

    /**
     * Starts the page without asking for a result, so a choice made in choose mode reaches no
     * caller; use launchForResult for that.
     */
    public static void launch(Context context, int addressType) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(addressTypeExtra, addressType);
        context.startActivity(intent);
    }

    /**
     * The caller receives the chosen address in onActivityResult with request code 93, under
     * ExtraKeys.addressItemExtra.
     */
    public static void launchForResult(Activity activity, int addressType) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra(addressTypeExtra, addressType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static final int REQUEST_CODE = 93;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_address_address_list);
        // A missing extra falls back to manage mode.
        addressType = getIntent().getIntExtra(addressTypeExtra, typeManage);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The loading state and the fetch run on every resume, so coming back from the add or edit
        // page refreshes the list.
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_LOADING);
        this.loadAddresses();
    }

    void onBackClick(View view) {
        finish();
    }

    @Override
    public void initHeader() {
        setCommonLeft(R.drawable.home_navigation_back, this::onBackClick);
        setCommonTitle(" • 收货信息");
    }

    @Override
    public void initWidget() {
        // throttleFirst ignores further taps for 500 ms after the first, so a quick double tap
        // opens only one add page.
        RxView.clicks(addNewAddressBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openAddAddress);

        // The retry button is looked up inside the MultiStateView, where it shows with the error
        // state that onLoadError sets.
        View retryView = multiStateViewAddress.findViewById(R.id.btnRetry);
        RxView.clicks(retryView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::reload);
        initList();
    }

    void openAddAddress(Void voids) {
        AddNewAddressActivity.start(context);
    }

    void reload(Void voids) {
        loadAddresses();
    }

    @Override
    protected void setWidgetState() {
    }

    /**
     * Called once from initWidget; it wires every item click to onItemAction and puts the list in
     * a vertical layout with dividers.
     */
    @TargetApi(23)
    private void initList() {
        adapter = new AddressListAdapter(this, new AddressListAdapter.OnAddressClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemAction(view, position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        addressRecycleView.setLayoutManager(linearLayoutManager);

        addressRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        addressRecycleView.setNestedScrollingEnabled(false);

        addressRecycleView.setAdapter(adapter);

    }

    /**
     * 列表项的点击响应入口
     */
    private void onItemAction(View view, int position) {
        // The adapter passes in the child view that was tapped, so its id picks the action.
        switch (view.getId()) {
            case R.id.item_setting_default:
                // The old flag is cleared only when the stored index still falls inside the
                // current list, since a reload can shorten it.
                if (selectedPosition != -1 && selectedPosition < addressList.size())
                    addressList.get(selectedPosition).isSelected = false;
                // Only a different position sends a request. For example, with selectedPosition 2,
                // tapping item 4 marks 4, stores 4 and posts item 4's deliveryId.
                if (selectedPosition != position) {
                    addressList.get(position).isSelected = true;
                    adapter.notifyItemChanged(position);
                    selectedPosition = position;
                    setDefaultAddress(addressList.get(selectedPosition).deliveryId);
                }
                break;
            case R.id.item_edit:
                //编辑收货信息
                EditAddressActivity.launch(context, addressList.get(position));
                break;
            default:
                // In manage mode a plain item tap does nothing.
                if(addressType == typeChoose){
                    //选择模式下把所选地址返回给确认订单页面
                    Intent intent = new Intent(AddressListActivity.this, PayOrderConfirmActivity.class);
                    // PayOrderConfirmActivity is not started here; the intent only carries the
                    // address extra back to the caller through setResult.
                    intent.putExtra(ExtraKeys.addressItemExtra,addressList.get(position));
                    Log.i("addresschoose","Intent intent = new Intent(PayOrderConfirmActivity.this,AddressListActivity.class);\n" +
                            "        intent.putExtra(AddressListActivity.INTENT_ADDRESS_TYPE,INTENT_ADDRESS_TYPE_SERVICE_CONFIRM);\n" +
                            "        startActivityForResult(intent,AddressListActivity.REQUEST_CODE);"+addressList.get(position).address);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 加载地址列表项
     */
    private void loadAddresses() {
        // Stays null when there is no user info and is passed to the service as it is.
        String unionUserId = null;
        if (UserManager2.getInstance().getUserInfo() != null) {
            unionUserId = UserManager2.getInstance().getUserInfo().unionuserid;
        }
        // The request runs on an IO thread, its callbacks run on the main thread, and
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        RetrofitClient.getInstance().getShopService().getUserAddressLists(unionUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(this::onAddressesLoaded,
                this::onLoadError);
    }

    /**
     * 地址列表返回时，清空并重新添加列表数据
     */
    void onAddressesLoaded(AddressListEntity.AddressOuterEntity entity) {
        // The list is cleared first so that it reflects only what the server returned; an empty
        // result ends in the empty state.
        addressList.clear();
        if (entity.data.result.data.size() != 0) {
            addressList.addAll(entity.data.result.data);
            // addressList gets its own copy of the items, while the adapter receives the response
            // list itself.
            adapter.setData(entity.data.result.data);
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            adapter.notifyDataSetChanged();
        } else if (addressList.size() <= 0) {
            //空页面
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }

    }

    /**
     * The stack trace goes to the logger, and the error state shows the retry button that calls
     * loadAddresses again.
     */
    void onLoadError(Throwable throwable) {
        com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void setDefaultAddress(String deliveryId) {
        // An empty JSON body is sent; the user and delivery ids travel as separate arguments.
        JsonObject param = new JsonObject();
        String unionUserId = null;
        if (UserManager2.getInstance().getUserInfo() != null) {
            unionUserId = UserManager2.getInstance().getUserInfo().unionuserid;
        }
        RetrofitClient.getInstance().getShopService().setUserDefaultAddress(unionUserId, deliveryId, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(this::onSetDefaultResult,
                this::onSetDefaultError);
    }

    /**
     * 数据返回
     */
    void onSetDefaultResult(BaseEntityNew ben) {
        // oper_code 1 means success. The list is refetched so the server's default flags replace
        // the ones set locally; any other code shows the server's message.
        if (ben.oper_code == 1) {
            loadAddresses();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            ToastUtils.showLargeToast(getApplicationContext(), this.getResources().getString(R.string.set_default_address_success), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showLargeToast(getApplicationContext(), ben.message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Any failure shows the generic network error, and the local selection flags stay as they were
     * set.
     */
    void onSetDefaultError(Throwable throwable) {
        ToastUtils.showLargeToast(getApplicationContext(), this.getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
    }
}
