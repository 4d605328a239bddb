/*
 * Shows the logged-in user's shopping cart in a list and drives selection, checkout, deletion and
 * quantity sync against the shop service. initData starts the cart request and attaches
 * CartAdapter to the RecyclerView, and handleCartResponse fills the adapter and picks the content,
 * empty or error state. Row state lives on the first goods entry of each cart row (isSelect,
 * purchaseNumber, itemId, isInvalid, stocks), and every notifyDataSetChanged makes dataObserver
 * recompute the total, the pay label and the select-all toggles. The mode field chooses between
 * the normal bar (select all, price, pay) and the edit bar (select all, delete), and quantity
 * changes collected in purchaseCounts are sent to the server when setMode switches to normal mode.
 * Paying first asks the server for the stock of the selected rows and opens order confirmation
 * only when it reports no issues.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;
import com.cymevio.shenhua.entity.mall.shoppingcar.InquireCarItemStock;
import com.cymevio.shenhua.events.mall.GoBuyEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayOrderConfirmActivity;
import com.cymevio.shenhua.ui.adapter.mall.CartAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.CartPriceCalculator;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the adapter's OnCartChangeListener, so onCartChanged receives each quantity change
 * made in a row.
 */
public class NativeShoppingCarFragment extends BaseFragment implements CartAdapter.OnCartChangeListener {

    @Bind(R.id.multistateview)
    MultiStateView mMultiStateView;

    @Bind(R.id.shoppingcar_see_good)
    Button mBtnSeeGood;

    @Bind(R.id.btnRetry)
    Button mBtnRetry;

    @Bind(R.id.fragment_shoppingcar_recycler)
    RecyclerView mRecyclerView;

    @Bind(R.id.tbSelect)
    ToggleButton mToggleSelectAll;

    @Bind(R.id.tvPrice)
    TextView mTextPrice;

    @Bind(R.id.btPay)
    Button mBtnPay;

    /**
     * mEditLayer and mNormalLayer are the two footer bars; setMode shows exactly one of them for
     * the values 119 and 120.
     */
    @Bind(R.id.bottom_edit)
    LinearLayout mEditLayer;

    @Bind(R.id.bottom_normal)
    LinearLayout mNormalLayer;

    @Bind(R.id.tbEditSelect)
    ToggleButton mEditToggleSelectAll;

    @Bind(R.id.btnDelete)
    Button mBtnDelete;

    /**
     * Assigned in initData; the click handlers and setMode dereference it without a null check.
     */
    CartAdapter adapter;

    // 120: normal mode, 119: edit mode
    private int mode;

    /**
     * Last successful non-empty cart response; only handleCartResponse sets it.
     */
    private Cart cart;
    /**
     * Latest quantity per itemId reported by onCartChanged. A later change for the same itemId
     * overwrites the earlier one, and this class never removes entries, so each switch to normal
     * mode resends every count recorded so far.
     */
    private HashMap<String, Integer> purchaseCounts = new HashMap<String, Integer>();
    /**
     * Recomputes the footer whenever the adapter reports a whole-data change. The range callbacks
     * only forward to the base class, so only notifyDataSetChanged-style updates refresh the
     * footer.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            List<Cart.DataBeanX.ResultBean.DataBean> list = adapter.getData();

            // Starts true, so an empty list, or rows without goods, count as all selected.
            boolean isAllSelect = true;
            int invalidCount = 0;
            for (Cart.DataBeanX.ResultBean.DataBean dataBean : list) {
                if (dataBean.goods != null && dataBean.goods.size() > 0) {
                    if (!dataBean.goods.get(0).isSelect) {
                        isAllSelect = false;
                    }
                    // Counts rows that are both selected and flagged invalid. For example, three
                    // rows with two selected, one of which has isInvalid 1, give isAllSelect false
                    // and invalidCount 1.
                    if (dataBean.goods.get(0).isSelect && dataBean.goods.get(0).isInvalid == 1) {
                        invalidCount++;
                    }
                }
            }
            // The price and the pay label are updated only in normal mode; in edit mode the price
            // text keeps its previous value.
            if (mode == 120) {
                mTextPrice.setText(PriceFormatter.format(CartPriceCalculator.getTotalPrice(list)) + "");
                if (invalidCount > 0) {
                    // The pay label passes invalidCount through the format string, so the number
                    // of selected invalid rows appears on the button.
                    mBtnPay.setText(String.format(getString(R.string.shoppingcar_pay_now), invalidCount));
                } else {
                    mBtnPay.setText(getString(R.string.pay_now));
                }
            }
            // Only the toggle of the current mode is synced; the hidden bar's toggle keeps its
            // last state.
            if (isAllSelect) {
                if (mode == 120) {
                    mToggleSelectAll.setChecked(true);
                } else if (mode == 119) {
                    mEditToggleSelectAll.setChecked(true);
                }
            } else {
                if (mode == 120) {
                    mToggleSelectAll.setChecked(false);
                } else if (mode == 119) {
                    mEditToggleSelectAll.setChecked(false);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
        }
    };

    public static NativeShoppingCarFragment newInstance() {
        return new NativeShoppingCarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_native_shopping_car;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The layout manager is set here, while the adapter is attached later in initData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bindClicks();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts in normal mode, which also refreshes the adapter and pushes any recorded
        // quantities.
        setMode(120);
    }

    @Override
    public void initData() {
        super.initData();
        // Without a login, the login screen is opened and no cart request is made, but the adapter
        // below is still created and attached.
        if (UserManager2.getInstance().isLogin())
            loadCart(UserManager2.getInstance().getToken());
        else {
            LoginActivity.start(getActivity());
        }
        adapter = new CartAdapter(getActivity());
        adapter.setHasStableIds(true);
        // Registering dataObserver here makes every later notifyDataSetChanged update the footer.
        adapter.registerAdapterDataObserver(dataObserver);
        adapter.setOnCartChangeListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(null);
    }

    private void bindClicks() {
        // The select-all toggles react to every click. The four buttons use throttleFirst, so only
        // the first click in each 1000 ms window is delivered: taps at 0 ms, 400 ms and 1100 ms
        // trigger the handler at 0 ms and 1100 ms only.
        RxView.clicks(mToggleSelectAll).subscribe(this::toggleAllSelect);
        RxView.clicks(mEditToggleSelectAll).subscribe(this::toggleEditSelectAll);
        RxView.clicks(mBtnPay).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::checkoutSelected);
        RxView.clicks(mBtnDelete).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::confirmDelete);
        RxView.clicks(mBtnRetry).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onRetry);
        RxView.clicks(mBtnSeeGood).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onSeeGoodClick);
    }

    final void toggleAllSelect(Void aVoid) {
        // isChecked is read after the click, so it is the state the toggle has just switched to,
        // and every row with goods copies it.
        boolean isChecked = mToggleSelectAll.isChecked();
        if (adapter.getData() != null) {
            List<Cart.DataBeanX.ResultBean.DataBean> list = adapter.getData();
            for (Cart.DataBeanX.ResultBean.DataBean dataBean : list) {
                if (dataBean.goods != null && dataBean.goods.size() != 0) {
                    if (isChecked) {
                        dataBean.goods.get(0).isSelect = true;
                    } else {
                        dataBean.goods.get(0).isSelect = false;
                    }
                }
            }
            // notifyDataSetChanged also runs dataObserver. The lines below then overwrite the
            // price text, leaving it blank when all rows were deselected.
            adapter.notifyDataSetChanged();
        }
        if (isChecked) {
            if (mTextPrice != null) {
                mTextPrice.setText(PriceFormatter.format(CartPriceCalculator.getTotalPrice(adapter.getData())) + "");
            }
        } else {
            if (mTextPrice != null)
                mTextPrice.setText("");
        }
    }

    final void toggleEditSelectAll(Void aVoid) {
        // Applies the same per-row update as toggleAllSelect, but driven by the edit bar's toggle
        // and without touching the price.
        List<Cart.DataBeanX.ResultBean.DataBean> list = adapter.getData();
        boolean isChecked = mEditToggleSelectAll.isChecked();
        if (list != null) {
            for (Cart.DataBeanX.ResultBean.DataBean dataBean : list) {
                if (dataBean.goods != null && dataBean.goods.size() != 0) {
                    if (isChecked) {
                        dataBean.goods.get(0).isSelect = true;
                    } else {
                        dataBean.goods.get(0).isSelect = false;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (isChecked) {
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(), "", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(ClubApp.getInstance().getAppContext(), "", Toast.LENGTH_SHORT);
        }
    }

    void checkoutSelected(Void aVoid) {
        // Observable.from without a scheduler emits synchronously, so goods is fully filled before
        // its size is checked.
        ArrayList<Cart.DataBeanX.ResultBean.DataBean> goods = new ArrayList<>();
        if (adapter.getData() != null) {
            Observable.from(adapter.getData()).subscribe(dataBean -> addIfSelected(goods, dataBean));
        }
        // Only a non-empty selection leads to the stock query; otherwise a toast is shown.
        if (goods.size() > 0) {
            inquireStockAndCheckout(goods);
        } else {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * A row counts as selected through the isSelect of its first goods entry; null rows and rows
     * without goods are skipped.
     */
    static void addIfSelected(ArrayList goods, Cart.DataBeanX.ResultBean.DataBean dataBean) {
        if (dataBean != null && dataBean.goods != null && dataBean.goods.size() > 0 && dataBean.goods.get(0).isSelect) {
            goods.add(dataBean);
        }
    }

    void confirmDelete(Void aVoid) {
        List<Cart.DataBeanX.ResultBean.DataBean> list = adapter.getData();
        if (list == null || list.size() == 0)
            return;
        // counter is the number of selected rows and fills the confirmation text; for example, 2
        // selected rows put 2 into shoppingcar_delete_dialog_text.
        int counter = 0;
        for (Cart.DataBeanX.ResultBean.DataBean dataBean : list) {
            if (dataBean.goods != null && dataBean.goods.size() != 0) {
                if (dataBean.goods.get(0).isSelect) {
                    counter++;
                }
            }
        }
        if (counter > 0) {
            // Deletion starts only from the dialog's confirm callback, which passes the whole
            // adapter list; deleteItems picks out the selected rows itself.
            DialogHelper.getInstance().showDeleteAddressDialogSimple(getActivity(),
                    () -> checkStock(list),
                    getString(R.string.shoppingcar_delete_dialog_text, counter),
                    getString(R.string.sure), getString(R.string.cancell),
                    R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);
        } else {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.no_choose_good), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Hands the full list on to deleteItems without further checks.
     */
    private void checkStock(List list) {
        deleteItems(list);
    }

    void onRetry(Void aVoid) {
        if (UserManager2.getInstance().isLogin()) {
            // The loading state is shown before the request, and handleCartResponse or onCartError
            // replaces it.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            loadCart(UserManager2.getInstance().getToken());
        } else {
            LoginActivity.start(getActivity());
        }
    }

    void onSeeGoodClick(Void aVoid) {
        // Posts GoBuyEvent on the default bus, then finishes the host activity.
        EventBus.getDefault().post(new GoBuyEvent());
        getActivity().finish();
    }

    @Override
    public void onCartChanged(String itemId, int number, int position) {
        try {
            if (purchaseCounts != null) {
                purchaseCounts.put(itemId, number);
                List<Cart.DataBeanX.ResultBean.DataBean> list = adapter.getData();
                if (list != null && list.size() > 0) {
                    List<Cart.DataBeanX.ResultBean.DataBean.GoodsBean> goods = list.get(position).goods;
                    if (goods != null && goods.size() > 0) {
                        goods.get(0).purchaseNumber = number;
                        // The Handler is bound to the calling thread's looper, so refresh runs as
                        // a later message after this callback returns, rather than inside it.
                        Handler handler = new Handler();
                        handler.post(this::refresh);
                    }
                }
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    final void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void inquireStockAndCheckout(ArrayList<Cart.DataBeanX.ResultBean.DataBean> goods) {
        if (goods != null && goods.size() != 0) {
            JsonArray jsonArray = new JsonArray();
            // Builds one {itemId, value} object per selected row, where value is the row's
            // purchaseNumber. For example, rows A with 2 and B with 1 give
            // [{"itemId":"A","value":2},{"itemId":"B","value":1}].
            Observable.from(goods).subscribe(dataBean -> addCartItemJson(jsonArray, dataBean));
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where handleStockResult and onStockError touch views.
            RetrofitClient.getInstance().getShopService().inquireShoppingCarItemStocks(UserManager2.getInstance().getToken(), jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(stock -> handleStockResult(goods, stock),
                            this::onStockError);
        }
    }

    static void addCartItemJson(JsonArray jsonArray, Cart.DataBeanX.ResultBean.DataBean obj) {
        JsonObject jsonObject = new JsonObject();
        // Indexes the first goods entry directly; callers only pass rows that passed
        // addIfSelected, which guarantees a non-empty goods list.
        jsonObject.addProperty("itemId", obj.goods.get(0).itemId);
        jsonObject.addProperty("value", obj.goods.get(0).purchaseNumber);
        jsonArray.add(jsonObject);
    }

    /**
     * oper_code 1 is treated as success. An empty or null data list means no stock problems, and
     * only then is order confirmation opened with the selected rows, tagged shopping_car.
     */
    void handleStockResult(ArrayList<Cart.DataBeanX.ResultBean.DataBean> goods, InquireCarItemStock response) {
        if (response != null && response.oper_code == 1) {
            List<InquireCarItemStock.DataBean> list = response.data;
            if (list == null || list.size() == 0) {
                PayOrderConfirmActivity.start(getActivity(), goods, "shopping_car");
            }
            // Any non-empty data list ends in the stock-shortage toast and no checkout, even when
            // collectStockIssue keeps none of its entries.
            if (list != null && list.size() > 0) {
                List<InquireCarItemStock.DataBean> stocksIssues = new ArrayList<>();
                Observable.from(list).subscribe(dataBean -> collectStockIssue(stocksIssues, dataBean));
                List<Cart.DataBeanX.ResultBean.DataBean> orders = adapter.getData();
                // Each kept issue updates every adapter row with the same first itemId: an error
                // of "0" sets isInvalid to 0, and a non-empty stocks value is parsed as a long.
                for (InquireCarItemStock.DataBean s : stocksIssues) {
                    for (Cart.DataBeanX.ResultBean.DataBean order : orders) {
                        if (order.goods != null && order.goods.size() != 0 && order.goods.get(0).itemId.equals(s.itemId)) {
                            if (!TextUtils.isEmpty(s.error) && s.error.equals("0")) {
                                order.goods.get(0).isInvalid = 0;
                            }
                            if (!TextUtils.isEmpty(s.stocks)) {
                                try {
                                    order.goods.get(0).stocks = Long.parseLong(s.stocks);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                if (stocksIssues.size() > 0) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.stock_shortage), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Keeps an entry when its error is "0" or when it carries a non-empty stocks value; entries
     * with neither are ignored.
     */
    static void collectStockIssue(List stocksIssues, InquireCarItemStock.DataBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.error) && dataBean.error.equals("0")) {
            stocksIssues.add(dataBean);
        } else if (!TextUtils.isEmpty(dataBean.stocks)) {
            stocksIssues.add(dataBean);
        }
    }

    private void onStockError(Throwable e) {
        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_message_network), Toast.LENGTH_SHORT);
    }

    public void setMode(int type) {
        // Values other than 119 and 120 are stored as 119, while the switch below is keyed on the
        // argument, so such a value leaves the visibility of both bars unchanged.
        if ((type == 119) || (type == 120))
            this.mode = type;
        else
            this.mode = 119;
        switch (type) {
            case 119:
                mNormalLayer.setVisibility(View.GONE);
                mEditLayer.setVisibility(View.VISIBLE);
                break;
            case 120:
                mNormalLayer.setVisibility(View.VISIBLE);
                mEditLayer.setVisibility(View.GONE);
                break;
        }
        // Refreshing the adapter lets rows redraw for the new mode and runs dataObserver for the
        // footer.
        adapter.notifyDataSetChanged();
        // Entering normal mode pushes the recorded quantities to the server.
        if (mode == 120) {
            syncPurchaseCounts(purchaseCounts);
        }
    }


    public void loadCart(String token) {
        // Runs on IO and delivers on the main thread; the result goes to handleCartResponse and
        // any failure to onCartError.
        RetrofitClient.getInstance().getShopService().getUserCartInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::handleCartResponse,
                        this::onCartError);
    }

    void handleCartResponse(Cart response) {
        // A response counts as content only with oper_code 1 and at least one cart row. oper_code
        // 1 with no rows gives the empty state, and anything else gives the error state.
        if (response != null && response.oper_code == 1) {
            if (response.data != null && response.data.result != null && response.data.result.data != null && response.data.result.data.size() != 0) {
                cart = response;
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (cart.data != null && cart.data.result != null && cart.data.result.data != null) {
                    // The adapter's rows are replaced rather than appended, so a retry does not
                    // duplicate them.
                    adapter.clear();
                    adapter.addAll(cart.data.result.data);
                }
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    void onCartError(Throwable e) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    void deleteItems(List list) {
        if (list == null || list.size() == 0)
            return;
        // Only rows whose first goods entry is selected are deleted. Rows with an empty itemId
        // stay in resultBeanList but are left out of the request.
        List<Cart.DataBeanX.ResultBean.DataBean> resultBeanList = new ArrayList<>();
        for (Cart.DataBeanX.ResultBean.DataBean dataBean : (List<Cart.DataBeanX.ResultBean.DataBean>) list) {
            if (dataBean.goods != null && dataBean.goods.size() != 0) {
                if (dataBean.goods.get(0).isSelect) {
                    resultBeanList.add(dataBean);
                }
            }
        }
        if (resultBeanList.size() != 0) {
            JsonArray jsonArray = new JsonArray();
            for (Cart.DataBeanX.ResultBean.DataBean dataBean : (List<Cart.DataBeanX.ResultBean.DataBean>) resultBeanList) {
                if (dataBean.goods != null && dataBean.goods.size() != 0) {
                    if (!TextUtils.isEmpty(dataBean.goods.get(0).itemId)) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("itemId", dataBean.goods.get(0).itemId);
                        jsonArray.add(jsonObject);
                    }
                }
            }
            // Without a login, the user is told to log in again and sent to LoginActivity, and
            // nothing is deleted.
            if (UserManager2.getInstance().isLogin()) {
                RetrofitClient.getInstance().getShopService().deleteCartItem(UserManager2.getInstance().getToken(), jsonArray)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(entity -> handleDeleteResult(resultBeanList, list, entity),
                                this::onDeleteError);
            } else {
                ToastUtil.showToast(getString(R.string.please_login_again));
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    void handleDeleteResult(List resultBean, List list, BaseEntity response) {
        // On success, every row in list whose first itemId equals that of a deleted row is removed
        // through the iterator, so removing during the loop does not throw
        // ConcurrentModificationException.
        if (response.oper_code == 1) {
            for (Cart.DataBeanX.ResultBean.DataBean dataBean : (List<Cart.DataBeanX.ResultBean.DataBean>) resultBean) {
                for (Iterator<Cart.DataBeanX.ResultBean.DataBean> it = list.iterator(); it.hasNext(); ) {
                    Cart.DataBeanX.ResultBean.DataBean dataBeanit = it.next();
                    // Indexing dataBean.goods is covered because resultBean only holds rows whose
                    // goods list is non-empty.
                    if (dataBeanit.goods != null && dataBeanit.goods.size() != 0
                            && dataBean.goods.get(0).itemId.equals(dataBeanit.goods.get(0).itemId)) {
                        it.remove();
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Removing the last row switches to the empty state.
            if (list.size() == 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.delete_failed), Toast.LENGTH_SHORT);
        }
    }

    private void onDeleteError(Throwable e) {
        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_message_network), Toast.LENGTH_SHORT);
    }

    //同步购物车
    private void syncPurchaseCounts(HashMap<String, Integer> purchaseCounts) {
        // Nothing is sent for an empty map; otherwise each entry becomes {itemId, value}, so a map
        // holding A to 3 gives [{"itemId":"A","value":3}].
        if (purchaseCounts != null && purchaseCounts.size() != 0) {
            JsonArray jsonArray = new JsonArray();
            for (Map.Entry<String, Integer> entry : purchaseCounts.entrySet()) {
                JsonObject object = new JsonObject();
                object.addProperty("itemId", entry.getKey());
                object.addProperty("value", entry.getValue());
                jsonArray.add(object);
            }
            if (UserManager2.getInstance().isLogin()) {
                RetrofitClient.getInstance().getShopService().modifyMultiCartItemCount(UserManager2.getInstance().getToken(), jsonArray)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(this::handleOperateResult, this::onRequestError);
            } else {
                // Without a login, LoginActivity is opened instead and the counts stay in the map.
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    void handleOperateResult(BaseEntity response) {
        // Only an oper_code other than 1 is reported; success is silent.
        if (response.oper_code != 1) {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.operate_failed), Toast.LENGTH_SHORT);
        }
    }

    void onRequestError(Throwable e) {
        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_message_network), Toast.LENGTH_SHORT);
    }
}
