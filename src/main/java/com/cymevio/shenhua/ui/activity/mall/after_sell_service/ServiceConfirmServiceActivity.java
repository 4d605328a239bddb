/*
 * Final step of an after-sale request: it shows the chosen order item and service type, lets the
 * user pick a return delivery address, and submits the request. start packs the order, a prepared
 * request body, the item index and a service type code (0 refund, 1 barter, any other value
 * repair). For types other than refund an address block is shown, first filled from the order
 * itself. Picking an address in AddressListActivity writes its deliveryId into the body and
 * redraws the block. Save posts the body with a type string; a success code opens
 * ServicePostSuccessActivity, and any other code or a failure shows a toast. A FinishPageEvent
 * closes the screen.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.mall.address.AddressListEntity;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.entity.mall.order.PostAfterSellServiceBodyEntity;
import com.cymevio.shenhua.events.page.FinishPageEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.mall.address.AddressListActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.UserManager2;

import java.util.concurrent.TimeUnit;

public class ServiceConfirmServiceActivity extends BaseActivity {

    @Bind(R.id.goods_name_size_num_tv)
    TextView goodsNameSizeNumTv;
    @Bind(R.id.service_back_address)
    TextView serviceBackAddress;
    @Bind(R.id.refund_tips)
    TextView refundTips;
    @Bind(R.id.refund_tips_2)
    TextView refundTips2;
    @Bind(R.id.receice_address_edit_btn)
    TextView receiceAddressEditBtn;
    @Bind(R.id.receice_address_name)
    TextView receiceAddressName;
    @Bind(R.id.receice_address_phone)
    TextView receiceAddressPhone;
    @Bind(R.id.receive_address_tips)
    TextView receiveAddressTips;
    @Bind(R.id.receice_address_layout)
    RelativeLayout receiceAddressLayout;
    Context context;
    @Bind(R.id.receice_address_detail)
    TextView receiceAddressDetail;
    @Bind(R.id.service_save_btn)
    TextView serviceSaveBtn;

    OrderListEntity.OrderEntity orderEntity;
    /**
     * The request body received from the previous screen; it is the object that is submitted, and
     * only its deliveryId is changed here.
     */
    PostAfterSellServiceBodyEntity bodyEntity;

    /**
     * Index into orderEntity.items; it defaults to 0 when the extra is absent.
     */
    private int itemIndex = 0;
    /**
     * 0 means refund, 1 means barter, and any other value is treated as repair by both
     * renderServiceInfo and submitServiceApply.
     */
    private int serviceType;

    public static void start(Context context, OrderListEntity.OrderEntity orderEntity, PostAfterSellServiceBodyEntity bodyEntity, int index, int serviceType) {
        Intent intent = new Intent(context, ServiceConfirmServiceActivity.class);
        intent.putExtra(ExtraKeys.orderEntityExtra, orderEntity);
        intent.putExtra(ExtraKeys.afterSellBodyExtra, bodyEntity);
        intent.putExtra(ExtraKeys.orderItemIndexExtra, index);
        intent.putExtra(ExtraKeys.orderServiceTypeExtra, serviceType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        orderEntity = getIntent().getParcelableExtra(ExtraKeys.orderEntityExtra);
        bodyEntity = getIntent().getParcelableExtra(ExtraKeys.afterSellBodyExtra);
        itemIndex = getIntent().getIntExtra(ExtraKeys.orderItemIndexExtra, 0);
        serviceType = getIntent().getIntExtra(ExtraKeys.orderServiceTypeExtra, 0);


        setContentView(R.layout.activity_service_confirm_service);
    }

    @Override
    public void initHeader() {
        this.setCommonLeft(R.drawable.home_navigation_back, this::onBackClicked);
        this.setCommonTitle(" • 售后确认");
    }

    void onBackClicked(View v) {
        finish();
    }

    @Override
    public void initWidget() {
        renderServiceInfo();

        // Each button keeps only the first tap in a 500 ms window, so a double tap on save submits
        // once.
        com.jakewharton.rxbinding.view.RxView.clicks(serviceSaveBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSaveClicked);
        com.jakewharton.rxbinding.view.RxView.clicks(receiceAddressEditBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onAddressEditClicked);
        // The address block, the edit button and the detail text all open the same chooser with
        // request code 30000.
        com.jakewharton.rxbinding.view.RxView.clicks(receiceAddressLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onAddressLayoutClicked);
        com.jakewharton.rxbinding.view.RxView.clicks(receiceAddressDetail).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onAddressDetailClicked);
    }

    final void onSaveClicked(Void v) {
        submitServiceApply();
    }

    final void onAddressEditClicked(Void v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra(AddressListActivity.addressTypeExtra, AddressListActivity.typeChoose);
        startActivityForResult(intent, 30000);
    }

    final void onAddressLayoutClicked(Void v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra(AddressListActivity.addressTypeExtra, AddressListActivity.typeChoose);
        startActivityForResult(intent, 30000);
    }

    void onAddressDetailClicked(Void v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra(AddressListActivity.addressTypeExtra, AddressListActivity.typeChoose);
        startActivityForResult(intent, 30000);
    }

    @Override
    protected void setWidgetState() {

    }

    private void renderServiceInfo() {
        // Example: serviceType 2, or any value other than 0 and 1, selects the repair name.
        String serviceName = serviceType == 0 ? ExtraKeys.refundServiceName : serviceType == 1 ? ExtraKeys.barterServiceName : ExtraKeys.repairServiceName;
        // The format arguments are, in order: goods name, attribute value, purchase number and
        // service name, all taken from the item at itemIndex.
        String size = context.getResources().getString(R.string.service_name_size_num, orderEntity.items.get(itemIndex).goodsName, orderEntity.items.get(itemIndex).attrValue, orderEntity.items.get(itemIndex).purchaseNumber, serviceName);
        goodsNameSizeNumTv.setText(size);
        serviceBackAddress.setText(context.getResources().getString(R.string.service_back_address, orderEntity.items.get(itemIndex).suppliersAddress));

        // A refund shows only the two tips and hides the address block; the other types do the
        // reverse.
        if (serviceType == 0) {
            refundTips.setVisibility(View.VISIBLE);
            refundTips2.setVisibility(View.VISIBLE);
            receiceAddressLayout.setVisibility(View.GONE);
            receiceAddressDetail.setVisibility(View.GONE);
            receiveAddressTips.setVisibility(View.GONE);
        } else {
            refundTips.setVisibility(View.GONE);
            refundTips2.setVisibility(View.GONE);

            receiceAddressLayout.setVisibility(View.VISIBLE);
            receiceAddressDetail.setVisibility(View.VISIBLE);
            receiveAddressTips.setVisibility(View.VISIBLE);

            // At first the order's own receiver details are shown, while bodyEntity.deliveryId
            // stays as received until the user picks an address.
            receiceAddressDetail.setText(context.getResources().getString(R.string.service_receive_address_detail, orderEntity.address));
            receiceAddressName.setText(context.getResources().getString(R.string.service_receive_address_user_name, orderEntity.receiverName));
            receiceAddressPhone.setText(PriceFormatter.formatPhone(orderEntity.receiverPhone));
        }
    }


    /**
     * Closes this screen whenever a FinishPageEvent is delivered to it.
     */
    public void onEvent(FinishPageEvent event) {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();

        // onResume can run many times, and EventBus raises an exception on a second registration.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription stays active while the screen is paused, so events posted by later
        // screens still reach it.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored, leaving the current address in
        // place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 30000:
                    AddressListEntity.AddressEntity entity = data.getParcelableExtra(ExtraKeys.addressItemExtra);
                    if (entity != null) {
                        // The id is stored in the body before the address is shown, so the next
                        // submit sends the chosen address.
                        bodyEntity.deliveryId = entity.deliveryId;
                        applyAddress(entity);
                    }
                    break;
            }
        }
    }


    /**
     * Uses the same string formats and phone formatting as renderServiceInfo, so a picked address
     * looks like the initial one.
     */
    private void applyAddress(AddressListEntity.AddressEntity addressEntity) {

        String addresss = context.getResources().getString(R.string.service_receive_address_detail, addressEntity.address);
        receiceAddressDetail.setText(addresss);
        String addressName = context.getResources().getString(R.string.service_receive_address_user_name, addressEntity.receiverName);
        receiceAddressName.setText(addressName);
        receiceAddressPhone.setText(PriceFormatter.formatPhone(addressEntity.receiverPhone));
    }

    private void submitServiceApply() {
        // Does nothing when either extra was missing.
        if (orderEntity != null && bodyEntity != null) {
            // This local name shadows the field; the mapping 0 to "refund", 1 to "barter",
            // otherwise "repair" mirrors the one in renderServiceInfo.
            String serviceType = this.serviceType == 0 ? "refund" : this.serviceType == 1 ? "barter" : "repair";
            rx.Observable<BaseEntityNew> obs = RetrofitClient.getInstance().getShopService().postAfterSellService(UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null, orderEntity.orderId, serviceType, bodyEntity);
            // The request runs on an io thread, its results arrive on the main thread, and it is
            // bound to this activity's lifecycle.
            obs.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle()).subscribe(this::onSubmitResult, this::onSubmitError);
        }
    }

    void onSubmitResult(BaseEntityNew entity) {
        // Only oper_code 1 counts as success; any other code shows the server's message, and the
        // screen stays open so the user can retry.
        if (entity.oper_code == 1) {
            ServicePostSuccessActivity.start(context);
        } else {
            ToastUtils.showLargeToast(getApplicationContext(), entity.message, 0);
        }
    }


    /**
     * Any failure shows the same generic network error text, whatever the cause.
     */
    void onSubmitError(Throwable e) {
        ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), 0);
    }
}
