/*
 * Lists the goods of one order with a per-item comment button and routes a tap to the
 * first-comment or follow-up-comment screen. The order comes from the intent. On every resume the
 * screen shows its loading state and fetches the order detail on an IO thread, then renders one
 * row per item on the main thread. Each button's id encodes its row index, and onClick uses that
 * index to pick the item. A CommentFinishEvent from the event bus closes the screen.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.events.comment.CommentFinishEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品评价
 */
public class GoodsCommentListActivity extends BaseActivity implements View.OnClickListener {

  /**
   * commentType becomes the initial commentMode, but renderItems replaces it whenever the loaded
   * order's status is 5 or 6.
   */
  public static void start(Context context, OrderListEntity.OrderEntity orderEntity, int commentType) {
    context.startActivity(new Intent(context, GoodsCommentListActivity.class).putExtra(ExtraKeys.orderEntityExtra, orderEntity).putExtra(
        ExtraKeys.commentTypeExtra, commentType));
  }

  Context context;
  OrderListEntity.OrderEntity orderEntity;
  @Bind(R.id.multiStateView_address) MultiStateView multiStateViewAddress;
  @Bind(R.id.middle_layout) LinearLayout middleLayout;
  private OrderDetailEntity orderDetail;
  /**
   * Button ids are this base plus the row index: the third row's button gets 10002, and onClick
   * subtracts 10000 to get index 2.
   */
  private int viewIdBase = 10000;
  /**
   * The value from the intent is kept only when the loaded orderStatus is neither 5 nor 6.
   */
  private int commentMode = 0;//0 评价  1追加评价 2已追加

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    orderEntity = getIntent().getParcelableExtra(ExtraKeys.orderEntityExtra);
    commentMode = getIntent().getIntExtra(ExtraKeys.commentTypeExtra, 0);
    setContentView(R.layout.activity_comment_list);
  }

  @Override public void initHeader() {
    setCommonLeft(R.drawable.home_navigation_back, v -> onBackClick(v));
    setCommonTitle(" • 评论");
  }

  void onBackClick(View v) {
    finish();
  }

  @Override public void initWidget() {

    // throttleFirst passes only the first retry tap in each 500 ms window, so quick repeated taps
    // start one reload rather than several.
    RxView.clicks(multiStateViewAddress.findViewById(R.id.btnRetry))
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(this::onReloadRequested);
  }

  void onReloadRequested(Void p) {
    loadOrderDetail();
  }

  @Override protected void setWidgetState() {

  }

  /**
   * Requires orderDetail to be set. The layout is cleared first because every resume reloads and
   * re-renders, and rows would otherwise pile up.
   */
  private void renderItems() throws NullPointerException {
    middleLayout.removeAllViews();
    // Status 5 gives mode 0. Status 6 gives mode 2 when review is 1, otherwise mode 1. Any other
    // status leaves commentMode as it was.
    switch (orderDetail.orderStatus) {
      case 5:
        commentMode = 0;
        break;
      case 6:
        if (orderDetail.review == 1){
          //已评论
          commentMode = 2;
        }else {
          commentMode = 1;
        }
        break;
    }
    for (int i = 0; i < orderDetail.items.size(); i++) {
      View service_item = View.inflate(context, R.layout.item_order_goods_service_layout, null);
      TextView goods_name = (TextView) service_item.findViewById(R.id.goods_name);
      TextView goods_num_tv = (TextView) service_item.findViewById(R.id.goods_num_tv);
      TextView goods_attr = (TextView) service_item.findViewById(R.id.goods_attr);

      TextView apply_service_btn = (TextView) service_item.findViewById(R.id.apply_service_btn);
      goods_attr.setVisibility(View.VISIBLE);

      goods_num_tv.setText("数量： " + orderDetail.items.get(i).purchaseNumber);

      ImageView goods_icon_img = (ImageView) service_item.findViewById(R.id.goods_icon_img);
      Picasso.with(context).load(orderDetail.items.get(i).goodsCartImage).into(goods_icon_img);

      // 0 未评价 1 已评价
      if (commentMode == 0){
        apply_service_btn.setVisibility(View.VISIBLE);
        apply_service_btn.setText("评价");
        // In first-comment mode, an item whose commentId is non-zero already has a comment, so its
        // button is hidden.
        if (orderDetail.items.get(i).commentId == 0){
          apply_service_btn.setVisibility(View.VISIBLE);
        }else {
          apply_service_btn.setVisibility(View.GONE);
        }
      }else if (commentMode == 1){
        apply_service_btn.setVisibility(View.VISIBLE);
        apply_service_btn.setText("追加评价");
      }else {
        apply_service_btn.setVisibility(View.GONE);
      }

      // The id is assigned even when the button is gone, so ids stay aligned with row indexes.
      apply_service_btn.setId(viewIdBase + i);

      apply_service_btn.setOnClickListener(this);

      goods_name.setText(orderDetail.items.get(i).goodsName);

      goods_attr.setText(orderDetail.items.get(i).attrValue);
      middleLayout.addView(service_item);
    }
  }

  @Override public void onClick(View v) {
    // The index is applied to orderEntity.items from the intent, not to orderDetail.items that
    // built the rows, so both lists must be in the same order.
    int index = v.getId() - viewIdBase;
    if (commentMode == 0) {
      PostGoodsCommentActivity.start(context, orderEntity.items.get(index), orderEntity.orderId);
    }else {
      // This branch covers every mode other than 0. In mode 2 every button is gone, so in practice
      // it is reached from mode 1.
      PostGoodsAdditionalCommentActivity.start(context, orderEntity.items.get(index), orderEntity.orderId);
    }
  }

  /**
   * EventBus calls this for each CommentFinishEvent posted while the activity is registered, which
   * lasts from the first resume until destroy.
   */
  public void onEvent(CommentFinishEvent event) {
    finish();
  }

  @Override public void onResume() {
    super.onResume();
    // Reloading on each resume means that returning from a comment screen refreshes which buttons
    // are shown.
    multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_LOADING);

    loadOrderDetail();
    // onResume runs many times, and greenrobot EventBus throws if an already registered subscriber
    // registers again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void loadOrderDetail() {
    // With no stored user info, the request is sent with a null user id.
    String unionuserid = UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null;
    RetrofitClient.getInstance()
        .getShopService()
        .getUserOrderDetail(unionuserid, orderEntity.orderId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(this::onOrderDetailLoaded,
            this::onLoadError);
  }

  /**
   * A null response shows the empty state. A response whose data is null still switches to content
   * and then fails with NullPointerException inside renderItems.
   */
  void onOrderDetailLoaded(OrderDetailEntity.OrderDetailEntityOuter p) {
    if (p != null) {
      orderDetail = p.data;
      multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_CONTENT);
      renderItems();
    } else {
      multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }
  }

  /**
   * The error state's retry button was wired in initWidget, so from here the user can trigger
   * loadOrderDetail again.
   */
  void onLoadError(Throwable e) {
    Logger.e(Log.getStackTraceString(e));
    multiStateViewAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
  }
}
