/*
 * Shows the detail of one after-sales service request and refreshes it each time the screen comes
 * to the front. start puts the request id and type into the launching Intent, and onCreate reads
 * them back into orderId and postsalesType. onResume switches the MultiStateView to loading and
 * calls loadDetail, which queries the shop service off the main thread. A successful reply goes to
 * onDetailLoaded, which stores it in detailEntity and lets fillDetailViews write it into the bound
 * views; a failure shows a toast and the error state. The retry button calls loadDetail again, and
 * tapping the state row opens the delivery info screen.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.mall.order.AfterSellOrderDetailEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.roundimageview.RoundedImageView;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.UserManager2;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

public class ServiceOrderDetailActivity extends BaseActivity {

    Context context;

    /**
     * Holds the latest successful reply and stays null until onDetailLoaded sees oper_code 1.
     * fillDetailViews reads it, so that method is only called right after this field is assigned.
     */
    private AfterSellOrderDetailEntity detailEntity;

    @Bind(R.id.multiStateView_address)
    MultiStateView multiStateViewAddress;
    @Bind(R.id.service_type_name_tv)
    TextView serviceTypeNameTv;
    @Bind(R.id.service_order_num_tv)
    TextView serviceOrderNumTv;
    @Bind(R.id.service_apply_date_tv)
    TextView serviceApplyDateTv;
    @Bind(R.id.service_state_name)
    TextView serviceStateName;
    @Bind(R.id.service_state_layout)
    RelativeLayout serviceStateLayout;
    @Bind(R.id.goods_icon_img)
    RoundedImageView goodsIconImg;
    @Bind(R.id.goods_name)
    TextView goodsName;
    @Bind(R.id.goods_num_tv)
    TextView goodsNumTv;
    @Bind(R.id.apply_service_btn)
    TextView applyServiceBtn;
    @Bind(R.id.size_layout)
    RelativeLayout sizeLayout;
    @Bind(R.id.line_layout)
    View lineLayout;
    @Bind(R.id.service_address_tv)
    TextView serviceAddressTv;
    @Bind(R.id.service_back_info_tv)
    TextView serviceBackInfoTv;
    @Bind(R.id.service_back_address)
    TextView serviceBackAddress;
    /**
     * Service type key passed in by start. fillDetailViews matches it against refund, barter and
     * repair.
     */
    private String postsalesType;
    /**
     * Request id taken from the Intent, or 0 if the extra is absent. It is used for the detail
     * query and for opening the delivery info screen.
     */
    private int orderId;

    /**
     * Launch helper. onCreate reads the same two ExtraKeys, so renaming either key here means
     * changing it there too.
     */
    public static void start(Context context, int postsalesId, String postsalesType) {
        context.startActivity(new Intent(context, ServiceOrderDetailActivity.class)
                .putExtra(ExtraKeys.postSalesIdExtra, postsalesId)
                .putExtra(ExtraKeys.serviceTypeNameExtra, postsalesType));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;

        orderId = getIntent().getIntExtra(ExtraKeys.postSalesIdExtra, 0);
        postsalesType = getIntent().getStringExtra(ExtraKeys.serviceTypeNameExtra);
        // Android calls onResume after onCreate, and onResume uses the bound fields. The view
        // lookups therefore follow this setContentView.
        setContentView(R.layout.activity_service_order_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading state is set on every resume. Returning from another screen, such as the
        // delivery info screen, refetches and redraws the detail.
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initHeader() {
        // The left button finishes the activity. The right button opens the after-sales
        // explanation page in a web view.
        setCommonLeft(R.drawable.home_navigation_back, this::onBackClicked);
        setCommonTitle(" • 售后详情");
        setCommonRight(R.drawable.activity_mall_service_explain_selector, this::openServiceExplain);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Passes the title and the instruction URL under the web_title and web_url keys, which
     * BaseWebViewActivity is started with.
     */
    void openServiceExplain(View v) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("web_title", " • 售后说明");
        intent.putExtra("web_url", ExtraKeys.instructionSaleUrl);
        startActivity(intent);
    }

    @Override
    public void initWidget() {
        // throttleFirst passes the first click and drops further clicks for 500 ms, so quick
        // repeated taps start one request, not several. The retry button is found inside the
        // MultiStateView.
        com.jakewharton.rxbinding.view.RxView.clicks(multiStateViewAddress.findViewById(R.id.btnRetry))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onRetryClicked);

        // Opens the delivery info screen for the same orderId that was used to load this detail.
        com.jakewharton.rxbinding.view.RxView.clicks(serviceStateLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::openPostDeliverInfo);


    }

    void onRetryClicked(Void event) {
        loadDetail();
    }

    void openPostDeliverInfo(Void event) {
        ServicePostDeliverInfoActivity.start(context, orderId);
    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * The type label comes from postsalesType. Any value other than refund, barter or repair
     * leaves the label as it was.
     */
    private void fillDetailViews() {
        switch (postsalesType) {
            case "refund":
                serviceTypeNameTv.setText(context.getResources().getString(R.string.service_type_name, "退货"));
                break;
            case "barter":
                serviceTypeNameTv.setText(context.getResources().getString(R.string.service_type_name, "换货"));
                break;
            case "repair":
                serviceTypeNameTv.setText(context.getResources().getString(R.string.service_type_name, "维修"));
                break;
        }

        // Concatenating with an empty string turns the numeric id into a String before it is
        // formatted into the resource template.
        serviceOrderNumTv.setText(context.getResources().getString(R.string.service_order_num, "" + detailEntity.postsalesId));
        serviceApplyDateTv.setText(context.getResources().getString(R.string.service_apply_date, detailEntity.createTime));

        // Name and attributes are joined with no separator. A name "Shirt" and attributes "Red"
        // would show as "ShirtRed".
        goodsName.setText(detailEntity.goodsName + detailEntity.goodsAttrs);
        goodsNumTv.setText("数量： " + detailEntity.goodsNumber);

        // TextUtils.isEmpty is true for both a null and an empty URL. Either case loads the local
        // fallback drawable instead.
        if (!TextUtils.isEmpty(detailEntity.goodsImage))
            Picasso.with(context).load(detailEntity.goodsImage).into(goodsIconImg);
        else
            Picasso.with(context).load(R.drawable.slidingmenu_user_icon).into(goodsIconImg);

        // The apply button and the divider are hidden on every fill, whatever the status.
        applyServiceBtn.setVisibility(View.GONE);
        lineLayout.setVisibility(View.GONE);

        serviceBackAddress.setText(context.getResources().getString(R.string.service_back_address, detailEntity.suppliersAddress));
        // The receiver phone goes through PriceFormatter.maskPhone before it is shown beside the
        // receiver's name and address.
        serviceAddressTv.setText(context.getResources().getString(R.string.service_type_name_phone_info,
                detailEntity.deliveryInfo.receiverName, PriceFormatter.maskPhone(detailEntity.deliveryInfo.receiverPhone), detailEntity.deliveryInfo.address));

        serviceBackInfoTv.setText(context.getResources().getString(R.string.service_back_info_express_mail_info,
                detailEntity.deliveryName, detailEntity.deliveryNo));
        // Status codes 0 to 6 each set a label. Only codes 0 and 2 also choose which block is
        // visible: 0 shows the receiver address and hides the return shipping info, and 2 does the
        // reverse. Other codes keep whatever visibility the layout or an earlier fill left.
        switch (detailEntity.status) {
            case 0:
                serviceStateName.setText("等待退款");
                serviceAddressTv.setVisibility(View.VISIBLE);
                serviceBackInfoTv.setVisibility(View.GONE);
                break;
            case 1:
                serviceStateName.setText("审核中");
                break;
            case 2:
                serviceStateName.setText("等待寄回");
                serviceAddressTv.setVisibility(View.GONE);
                serviceBackInfoTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                serviceStateName.setText("已退款");
                break;
            case 4:
                serviceStateName.setText("库房待收货");
                break;
            case 5:
                serviceStateName.setText("买家待收货");
                break;
            case 6:
                serviceStateName.setText("已完成");
                break;
        }
    }


    /**
     * The user id is sent as null when no user info is stored. The request runs on the io
     * scheduler and its result is observed on the main thread. bindToLifecycle ties the
     * subscription to this activity's lifecycle.
     */
    private void loadDetail() {
        RetrofitClient.getInstance().getShopService().getUserServiceOrderDetail(orderId,
                UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(this::onDetailLoaded, this::onDetailError);
    }

    /**
     * oper_code 1 means success. The content state is shown before filling, so the views are
     * visible as they are written. Any other code shows the server's message and the error state,
     * and detailEntity keeps its earlier value.
     */
    void onDetailLoaded(AfterSellOrderDetailEntity.ServiceDetailEntityOuter entity) {
        if (entity.oper_code == 1) {
            detailEntity = entity.data;

            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            fillDetailViews();
        } else {
            ToastUtils.showLargeToast(this.getApplicationContext(), entity.message, Toast.LENGTH_SHORT);
            multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * A failed request shows a generic network error text and the error state. From there, the
     * retry button calls loadDetail again.
     */
    void onDetailError(Throwable throwable) {
        ToastUtils.showLargeToast(this.getApplicationContext(), getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
        multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

}
