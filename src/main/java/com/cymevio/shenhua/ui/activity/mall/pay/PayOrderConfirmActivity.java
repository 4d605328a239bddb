/*
 * Shows an order summary for goods that come either from the shopping cart or from a single
 * buy-now item, lets the user pick a delivery address and an invoice title, then submits the order
 * and hands off to payment-channel selection. The extra_intent_type string set by one of the two
 * start overloads decides which branch loadOrderData renders and whether submitOrder calls
 * createCartOrder or createQuickBuyOrder. deliveryId is shared state written by the
 * default-address request, by an address picked in the list screen and by showAddress, and buyNow
 * refuses to submit while it is empty. invoicePayee and invoiceContent start as the personal value
 * in initWidget and are replaced by the bill-info result. totalAmount is computed when the goods
 * are rendered and is what the payment screen receives.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.mall.address.AddressListEntity;
import com.cymevio.shenhua.entity.mall.address.DefaultAddressEntity;
import com.cymevio.shenhua.entity.mall.good.QuickBuyGoodEntity;
import com.cymevio.shenhua.entity.mall.order.CreateOrderEntity;
import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;
import com.cymevio.shenhua.events.shop.CartRefreshEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.mall.address.AddressListActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.roundimageview.RoundedImageView;
import com.cymevio.shenhua.util.CartPriceCalculator;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:订单确认页面
 */
public class PayOrderConfirmActivity extends BaseActivity {

    @Bind(R.id.order_goods_num_total_amount_tv)
    TextView mOrderInfo;

    @Bind(R.id.user_name)
    TextView mUserName;

    @Bind(R.id.user_contact)
    TextView mUserPhoneNumber;

    @Bind(R.id.item_user_address)
    TextView mUserAddress;

    @Bind(R.id.activity_pay_order_confirm_default_address)
    RelativeLayout mDefaultAddressLayout;

    @Bind(R.id.choose_address_layout)
    RelativeLayout mChooseAddressLayout;

    @Bind(R.id.bill_info)
    TextView mBillTitle;

    @Bind(R.id.middle_layout)
    LinearLayout mGoodsLayout;

    @Bind(R.id.total_money)
    TextView mTotalMoney;

    @Bind(R.id.pay_comfirm_money_tips)
    TextView mPayMoney;

    /**
     * Cart entries being ordered; each entry becomes one row on screen and one element of the
     * order's items array.
     */
    private ArrayList<Cart.DataBeanX.ResultBean.DataBean> goodsList;

    /**
     * Total computed locally when the goods are rendered; the same value is passed to the payment
     * screen once the server has created the order.
     */
    private long totalAmount;

    private QuickBuyGoodEntity quickBuyGood;

    /**
     * Must be "shopping_car" or "good_detail" for goods to be shown and an order to be submitted;
     * read once from the intent.
     */
    private String intentType;

    /**
     * Stays empty until an address is known; buyNow checks it before any submission.
     */
    String deliveryId;

    String invoicePayee = "";

    String invoiceContent = "";

    @OnClick(R.id.pay_comfirm_btn)
    void buyNow() {
        // deliveryId is filled by the default-address response, by an address picked in
        // onActivityResult, or by showAddress; with none of these the user only sees the
        // address-missing toast.
        if (!TextUtils.isEmpty(deliveryId)) {
            submitOrder();
        } else {
           ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),getString(R.string.error_address_null),Toast.LENGTH_SHORT);
        }

    }

    @OnClick(R.id.address_layout)
    void chooseAddress() {
        // Both address views open the same chooser; the picked address comes back through
        // onActivityResult under request code 93.
        AddressListActivity.launchForResult(this, AddressListActivity.typeChoose);
    }

    @OnClick(R.id.choose_address_layout)
    void chooseAddresses() {
        AddressListActivity.launchForResult(this, AddressListActivity.typeChoose);
    }

    @OnClick(R.id.bill_layout)
    void billInfo() {
        // 109 is the request code onActivityResult matches to read the bill_title result.
        PayBillInfoActivity.start(this, 109);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before both loaders because they write into the screen's views;
        // loadDefaultAddress still runs after loadOrderData calls finish, since finish does not
        // return from onCreate.
        setContentView(R.layout.activity_pay_order_confirm);
        loadOrderData();
        loadDefaultAddress();
    }

    @Override
    protected void initHeader() {
        // The header back arrow goes through the same confirm-to-leave dialog as the hardware back
        // key.
        setCommonLeft(R.drawable.home_navigation_back, this::showExitDialog);
        setCommonTitle(" • 订单信息");
    }

    /**
     * Only the dialog's confirm callback finishes the activity; the other button leaves the page
     * open.
     */
    private void showExitDialog(View v) {
        DialogHelper.getInstance().showDeleteAddressDialogSimple(this, new DialogHelper.DeleteListener() {
            @Override
            public void onDelete() {
                PayOrderConfirmActivity.this.finish();
            }
        }, "真的不要我了吗？", "不要了", "再考虑考虑",
                R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
    }


    @Override
    protected void initWidget() {
        // The invoice defaults to the personal value for both payee and content, so an order
        // submitted without opening the bill screen still sends both fields.
        invoicePayee = getString(R.string.self);
        invoiceContent = getString(R.string.self);
        mBillTitle.setText(String.format(getString(R.string.bill_single), getString(R.string.self)));
    }

    @Override
    protected void setWidgetState() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, leaving the current address and invoice as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 93:
                    if (data.hasExtra(ExtraKeys.addressItemExtra)) {
                        AddressListEntity.AddressEntity entity = data.getParcelableExtra(ExtraKeys.addressItemExtra);
                        if (entity != null) {
                            // The picked address replaces any default one, and the address panel
                            // is shown in place of the choose prompt.
                            deliveryId = entity.deliveryId;
                            mChooseAddressLayout.setVisibility(View.GONE);
                            mDefaultAddressLayout.setVisibility(View.VISIBLE);
                            showAddress(entity);
                        } else {
                            mChooseAddressLayout.setVisibility(View.VISIBLE);
                            mDefaultAddressLayout.setVisibility(View.GONE);
                        }
                    }
                    break;

                case 109:
                    if (data.hasExtra("bill_title")) {
                        String billTitle = data.getStringExtra("bill_title");
                        String showTitle;
                        // "single_bill" marks a personal invoice; any other string is taken as a
                        // company title. Example: a returned title "T" gives payee "T", content
                        // R.string.company_bill and a label built from R.string.bill_company.
                        if (billTitle.equals("single_bill")) {
                            showTitle = String.format(getString(R.string.bill_single), getString(R.string.self));
                            invoicePayee = getString(R.string.self);
                            invoiceContent = getString(R.string.self);
                        } else {
                            showTitle = String.format(getString(R.string.bill_company), billTitle);
                            invoicePayee = billTitle;
                            invoiceContent = getString(R.string.company_bill);
                        }
                        mBillTitle.setText(showTitle);
                    }
                    break;

            }

        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the page directly; leaving requires
        // confirming the dialog.
        DialogHelper.getInstance().showDeleteAddressDialogSimple(this, new DialogHelper.DeleteListener() {
            @Override
            public void onDelete() {
                PayOrderConfirmActivity.this.finish();
            }
        }, "真的不要我了吗？", "不要了", "再考虑考虑",
                R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
    }

    /**
     * 购物车内的商品购买跳转
     *
     * @param context
     * @param goodsList
     */
    public static void start(Context context, ArrayList<Cart.DataBeanX.ResultBean.DataBean> goodsList, @Nullable String intentType) {
        // intentType should be "shopping_car" for loadOrderData to read this list extra.
        Intent intent = new Intent(context, PayOrderConfirmActivity.class);
        intent.putParcelableArrayListExtra("extra_buy_good_list", goodsList);
        intent.putExtra("extra_intent_type", intentType);
        context.startActivity(intent);
    }

    /**
     * 立即购买跳转
     *
     * @param context
     * @param good
     */
    public static void start(Context context, QuickBuyGoodEntity good, @Nullable String intentType) {
        Intent intent = new Intent(context, PayOrderConfirmActivity.class);
        // intentType should be "good_detail" for loadOrderData to read this extra.
        intent.putExtra("extra_buy_good", good);
        intent.putExtra("extra_intent_type", intentType);
        context.startActivity(intent);
    }

    private void loadOrderData() {
        // Starts as an empty list so goodsList is not null even when no cart extra arrives.
        goodsList = new ArrayList<>();
        if (getIntent().hasExtra("extra_intent_type")) {
            intentType = getIntent().getStringExtra("extra_intent_type");
        }
        // A missing type shows the wrong-parameter toast and finishes; a non-empty type other than
        // the two handled strings renders nothing and leaves the page open.
        if (TextUtils.isEmpty(intentType)) {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),getString(R.string.error_wrong_parameter),Toast.LENGTH_SHORT);
            finish();
        } else if (intentType.equals("shopping_car")) {
            /**
             * 购物车来的
             */
            if (getIntent().hasExtra("extra_buy_good_list")) {
                goodsList = getIntent().getParcelableArrayListExtra("extra_buy_good_list");

            }

            // An empty cart list cannot be ordered, so the page closes before anything is
            // rendered.
            if (goodsList == null || goodsList.size() == 0) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),getString(R.string.error_wrong_parameter),Toast.LENGTH_SHORT);
                this.finish();
                return;
            }
            // Cleared before adding rows so only the current goods appear; Observable.from calls
            // addCartGoodView once per entry, in list order, before the next line runs.
            mGoodsLayout.removeAllViews();
            Observable.from(goodsList).subscribe(this::addCartGoodView);
            totalAmount = CartPriceCalculator.getTotalPrice(goodsList);
            String strTotalAmount = PriceFormatter.format(totalAmount);
            mTotalMoney.setText(String.format(getResources().getString(R.string.totoals_money), strTotalAmount));
            mPayMoney.setText(String.format(getResources().getString(R.string.pay_price), strTotalAmount));
            // goodsList.size() counts cart entries, while the buy-now branch passes
            // purchaseNumber, so this count means entries here and units there; the last argument
            // is a zero formatted by PriceFormatter.
            String orderInfo = String.format(getResources().getString(R.string.order_goods_num_total_amount), goodsList.size(), "" + strTotalAmount, PriceFormatter.format(0.0));
            mOrderInfo.setText(orderInfo);
        } else if (intentType.equals("good_detail")) {
            /**
             * 立即购买来的
             */
            if (getIntent().hasExtra("extra_buy_good")) {
                quickBuyGood = getIntent().getParcelableExtra("extra_buy_good");
            }

            if (quickBuyGood == null) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),getString(R.string.error_wrong_parameter),Toast.LENGTH_SHORT);
                this.finish();
                return;
            }
            mGoodsLayout.removeAllViews();
            Observable.just(quickBuyGood).subscribe(this::addQuickBuyGoodView);
            // Example: purchasePrice 1500 and purchaseNumber 2 give totalAmount 3000, which
            // PriceFormatter renders for all three labels.
            totalAmount = quickBuyGood.purchasePrice * quickBuyGood.purchaseNumber;
            String strTotalAmount = PriceFormatter.format(totalAmount);
            mTotalMoney.setText(String.format(getResources().getString(R.string.totoals_money), strTotalAmount));
            mPayMoney.setText(String.format(getResources().getString(R.string.pay_price), strTotalAmount));
            String orderInfo = String.format(getResources().getString(R.string.order_goods_num_total_amount), quickBuyGood.purchaseNumber, strTotalAmount, PriceFormatter.format(0.0));
            mOrderInfo.setText(orderInfo);


        }
    }

    /**
     * 给订单页面添加商品商品  (购车点击购买)
     * goodsImg  商品图片
     * goodsName 商品名称
     * goodsPrice 商品价格
     * goodsSize  商品尺寸
     * goodsNum  商品数量
     */
    private void addCartGoodView(Cart.DataBeanX.ResultBean.DataBean good) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated against mGoodsLayout for its layout params but not attached; addView at the end
        // attaches it.
        View goodsLayout = inflater.inflate(R.layout.item_order_goods_layout, mGoodsLayout, false);
        TextView goodsName = (TextView) goodsLayout.findViewById(R.id.goods_name);
        TextView goodsPrice = (TextView) goodsLayout.findViewById(R.id.goods_price);
        TextView goodsSize = (TextView) goodsLayout.findViewById(R.id.goods_size_tv);
        TextView goodsNum = (TextView) goodsLayout.findViewById(R.id.goods_num_tv);
        TextView freeGifts = (TextView) goodsLayout.findViewById(R.id.free_gifts_tv);
        RoundedImageView icon = (RoundedImageView) goodsLayout.findViewById(R.id.goods_icon_img);

        // Only the first goods item of a cart entry is shown; an entry without goods still adds an
        // empty row.
        if (good != null && good.goods != null && good.goods.size() > 0) {
            Cart.DataBeanX.ResultBean.DataBean.GoodsBean goodsBean = good.goods.get(0);
            if (goodsBean != null) {
                if (!TextUtils.isEmpty(goodsBean.goodsName)) {
                    goodsName.setText("" + goodsBean.goodsName);
                }

                goodsPrice.setText(PriceFormatter.format(goodsBean.purchasePrice));
                goodsNum.setText("x " + goodsBean.purchaseNumber);
                // String concatenation prints "null" when specificationses is null.
                goodsSize.setText("" + goodsBean.specificationses);

                // The image loads only when a URL exists; the same drawable serves as placeholder
                // and error image.
                if (!TextUtils.isEmpty(goodsBean.goodsCartImage)) {
                    ImageLoader2.load(this, goodsBean.goodsCartImage, R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, icon);
                }
            }

            // Only the first gift's name is shown; INVISIBLE rather than GONE keeps the row's
            // layout the same with or without a gift.
            if (goodsBean.gifts != null && goodsBean.gifts.size() > 0) {
                freeGifts.setVisibility(View.VISIBLE);
                freeGifts.setText(String.format(getString(R.string.gifts), goodsBean.gifts.get(0).giftName));
            } else {
                freeGifts.setVisibility(View.INVISIBLE);
            }
        }
        mGoodsLayout.addView(goodsLayout);
    }

    /**
     * 给订单页面添加商品商品   (立即购买点击)
     * goodsImg  商品图片
     * goodsName 商品名称
     * goodsPrice 商品价格
     * goodsSize  商品尺寸
     * goodsNum  商品数量
     */
    private void addQuickBuyGoodView(QuickBuyGoodEntity good) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View goodsLayout = inflater.inflate(R.layout.item_order_goods_layout, mGoodsLayout, false);
        TextView goodsName = (TextView) goodsLayout.findViewById(R.id.goods_name);
        TextView goodsPrice = (TextView) goodsLayout.findViewById(R.id.goods_price);
        TextView goodsSize = (TextView) goodsLayout.findViewById(R.id.goods_size_tv);
        TextView goodsNum = (TextView) goodsLayout.findViewById(R.id.goods_num_tv);
        TextView freeGifts = (TextView) goodsLayout.findViewById(R.id.free_gifts_tv);
        RoundedImageView icon = (RoundedImageView) goodsLayout.findViewById(R.id.goods_icon_img);

        // Tests the quickBuyGood field, which loadOrderData has already checked before passing
        // this same object in.
        if (quickBuyGood != null) {

            if (!TextUtils.isEmpty(good.goodName)) {
                goodsName.setText("" + good.goodName);
            }

            goodsPrice.setText(PriceFormatter.format(good.purchasePrice));
            goodsNum.setText("x " + good.purchaseNumber);
            // goodsAttr is shown in the size slot; it prints "null" when absent.
            goodsSize.setText("" + good.goodsAttr);

            if (!TextUtils.isEmpty(good.goodImage)) {
                ImageLoader2.load(this, good.goodImage, R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, icon);
            }

            if (good.gifts != null && good.gifts.size() > 0) {
                freeGifts.setVisibility(View.VISIBLE);
                freeGifts.setText(String.format(getString(R.string.gifts), good.gifts.get(0).giftName));
            } else {
                freeGifts.setVisibility(View.INVISIBLE);
            }
        }
        mGoodsLayout.addView(goodsLayout);
    }

    /**
     * Joins province, city, area and street with no separators, skipping empty parts. Example:
     * province "P", empty city, area "A", address "S" give "PAS".
     */
    private void showAddress(AddressListEntity.AddressEntity addressEntity) {
        if (addressEntity != null) {
            String address = "";
            if (!TextUtils.isEmpty(addressEntity.province)) {
                address = address + addressEntity.province;
            }

            if (!TextUtils.isEmpty(addressEntity.city)) {
                address = address + addressEntity.city;
            }

            if (!TextUtils.isEmpty(addressEntity.area)) {
                address = address + addressEntity.area;
            }

            if (!TextUtils.isEmpty(addressEntity.address)) {
                address = address + addressEntity.address;
            }

            if (!TextUtils.isEmpty(addressEntity.receiverName)) {
                mUserName.setText(String.format(getResources().getString(R.string.address_user_name), addressEntity.receiverName));
            } else {
                // An empty name still goes through the format string so the label's fixed text
                // stays.
                mUserName.setText(String.format(getResources().getString(R.string.address_user_name), ""));
            }

            if (!TextUtils.isEmpty(addressEntity.receiverPhone)) {
                // The phone number is masked by PriceFormatter.maskPhone before display.
                mUserPhoneNumber.setText(PriceFormatter.maskPhone(addressEntity.receiverPhone));
            } else {
                mUserPhoneNumber.setText("");
            }

            // Taken from the entity unconditionally, overwriting any id stored by the
            // default-address request.
            deliveryId = addressEntity.deliveryId;
            mUserAddress.setText(String.format(getResources().getString(R.string.address_user_address), address));
        }
    }

    /**
     * 根据传进来的类型是购物车来的还是直接商品来的
     */
    private void submitOrder() {
        // Branches on the same two strings as loadOrderData, which filled goodsList or
        // quickBuyGood.
        if (intentType.equals("shopping_car")) {
            createCartOrder(goodsList);
        } else if (intentType.equals("good_detail")) {
            createQuickBuyOrder(quickBuyGood);
        }
    }

    /**
     * 由购物车过来的商品确认页面下单   (多个商品)
     *
     * @param cartItems
     */
    private void createCartOrder(final ArrayList<Cart.DataBeanX.ResultBean.DataBean> cartItems) {

        // The progress dialog cannot be cancelled by the user; onOrderCreated and
        // onCreateOrderError dismiss it.
        showProgressBar("订单提交中...",false);

        if (cartItems == null || cartItems.size() == 0) {
            ToastUtils.showLargeToast(this, getString(R.string.goods_can_not_be_empty),Toast.LENGTH_SHORT);
            finish();
            return;
        }

        // The body holds inv_payee, inv_content, deliveryId and an items array with one object per
        // cart entry, added in list order by addOrderItem.
        JsonArray items = new JsonArray();
        JsonObject createOrderInfo = new JsonObject();
        createOrderInfo.addProperty("inv_payee", invoicePayee);
        createOrderInfo.addProperty("inv_content", invoiceContent);
        createOrderInfo.addProperty("deliveryId", deliveryId);
        Observable.from(cartItems).subscribe(cartItem -> addOrderItem(items, cartItem));
        createOrderInfo.add("items", items);
        // The request runs on the io scheduler and delivers to the main thread, where the
        // callbacks touch views; the user's token goes along with the body.
        RetrofitClient.getInstance().getShopService().createOrder(UserManager2.getInstance().getToken(), createOrderInfo).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(this::onOrderCreated, this::onCreateOrderError);

    }

    // 每个购物车条目取第一个商品的 itemId 和购买数量
    static void addOrderItem(JsonArray items, Cart.DataBeanX.ResultBean.DataBean cartItem) {
        // An entry without goods still appends an empty object, so items has one element per cart
        // entry. Example: a first item with itemId 7 and purchaseNumber 2 yields
        // {"itemId":7,"itemCount":2}.
        JsonObject item = new JsonObject();
        if (cartItem != null && cartItem.goods != null && cartItem.goods.size() > 0) {
            item.addProperty("itemId", cartItem.goods.get(0).itemId);
            item.addProperty("itemCount", cartItem.goods.get(0).purchaseNumber);
        }
        items.add(item);
    }

    private void onOrderCreated(CreateOrderEntity orderEntity) {
        dismissProgressBar();
        // oper_code 1 is the only success value; any other value keeps the page open with a
        // failure toast so the user can retry.
        if (orderEntity.oper_code == 1) {
            // Cart orders post CartRefreshEvent so EventBus subscribers can reload the cart; the
            // buy-now path does not post it.
            EventBus.getDefault().post(new CartRefreshEvent());
            // The payment screen gets the server's orderId and the locally computed totalAmount;
            // finishing here means back from payment does not return to this page.
            PayChannelChooseActivity.start(this, orderEntity.data.orderId, totalAmount);
            this.finish();
        } else {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.create_order_failed),Toast.LENGTH_SHORT);
        }
    }

    /**
     * A failed request, as opposed to a server rejection, lands here with the network-error toast;
     * the page stays open.
     */
    final void onCreateOrderError(Throwable th) {
        dismissProgressBar();
        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),getString(R.string.error_message_network),Toast.LENGTH_SHORT);
    }

    /**
     * 由立即购买过来的商品直接付款  (单个商品)
     *
     * @param quickBuyGood
     */
    private void createQuickBuyOrder(QuickBuyGoodEntity quickBuyGood) {
        showProgressBar("订单提交中...",false);
        if (quickBuyGood == null) {
            ToastUtils.showLargeToast(this, getString(R.string.goods_can_not_be_empty),Toast.LENGTH_SHORT);
            finish();
            return;
        }

        // Same invoice and delivery fields as the cart order, plus the single product's ids,
        // attribute and quantity in place of an items array.
        JsonObject createOrderInfo = new JsonObject();
        createOrderInfo.addProperty("inv_payee", invoicePayee);
        createOrderInfo.addProperty("inv_content", invoiceContent);
        createOrderInfo.addProperty("deliveryId", deliveryId);
        //创建需要的参数
        createOrderInfo.addProperty("goodsId", quickBuyGood.goodsID);
        createOrderInfo.addProperty("goodsAttr", quickBuyGood.goodsAttr);
        createOrderInfo.addProperty("goodsAttrId", quickBuyGood.goodsAttrId);
        createOrderInfo.addProperty("productId", quickBuyGood.productId);
        createOrderInfo.addProperty("goodsNum", quickBuyGood.purchaseNumber);

        RetrofitClient.getInstance().getShopService().createOrderRightNow(UserManager2.getInstance().getToken(), createOrderInfo).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(this::handleCreateOrderResult, this::onQuickOrderError);

    }

    /**
     * Same as onOrderCreated except that no CartRefreshEvent is posted.
     */
    private void handleCreateOrderResult(CreateOrderEntity orderEntity) {
        dismissProgressBar();
        if (orderEntity.oper_code == 1) {
            PayChannelChooseActivity.start(this, orderEntity.data.orderId, totalAmount);
            this.finish();
        } else {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),getString(R.string.create_order_failed),Toast.LENGTH_SHORT);
        }
    }

    final void onQuickOrderError(Throwable th) {
        dismissProgressBar();
        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(),getString(R.string.error_message_network),Toast.LENGTH_SHORT);
    }

    /**
     * Flow: fetch the default address. If there is none, the chain ends and the user must pick an
     * address. The resulting deliveryId is stored. A null unionuserid is sent when no user info is loaded.
     */
    private void loadDefaultAddress() {
        // The response passes through ensureDefaultAddress, which stores deliveryId as a side
        // effect and returns an error Observable on both of its branches; logError writes that
        // error's message to the log.
        RetrofitClient.getInstance().getShopService().getUserDefaultAddress(UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .flatMap(this::ensureDefaultAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(PayOrderConfirmActivity::fetchDefaultAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::applyDefaultAddress, PayOrderConfirmActivity::logError);


    }

    /**
     * A response counts only when oper_code is 1 and data holds at least one address, and the
     * first address's deliveryId is kept. Both outcomes return an error Observable, the accepted
     * case carrying a success message.
     */
    private Observable<BaseEntityNew> ensureDefaultAddress(DefaultAddressEntity defaultAddressEntity) {

        if (defaultAddressEntity.oper_code != 1 || defaultAddressEntity.data == null || defaultAddressEntity.data.size() <= 0) {
            return Observable.error(new Throwable("没有默认地址"));
        } else {
            deliveryId = defaultAddressEntity.data.get(0).deliveryId;
        }

        return Observable.error(new Throwable("获取默认地址成功"));
    }

    /**
     * When oper_code is 1, queries the default address again for the current user's unionuserid;
     * any other code becomes an error.
     */
    private static Observable<DefaultAddressEntity> fetchDefaultAddress(BaseEntityNew baseEntityNew) {
        if (baseEntityNew.oper_code == 1) {
            return RetrofitClient.getInstance().getShopService().getUserDefaultAddress(UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null);
        } else {
            return Observable.error(new Throwable("创建默认地址失败"));
        }
    }

    /**
     * Same acceptance check as ensureDefaultAddress; a response without addresses leaves
     * deliveryId unchanged.
     */
    private void applyDefaultAddress(DefaultAddressEntity defaultAddressEntity) {
        if (defaultAddressEntity.oper_code == 1 && defaultAddressEntity.data != null && defaultAddressEntity.data.size() > 0) {
            deliveryId = defaultAddressEntity.data.get(0).deliveryId;
        }

    }

    /**
     * Only the throwable's message is logged, which in this chain is the text passed to new
     * Throwable.
     */
    private static void logError(Throwable th) {
        Logger.e(th.getMessage());
    }
}
