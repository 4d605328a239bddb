/*
 * Lets the user post a follow-up comment on one order item taken from the intent. While the user
 * types, a counter shows how many of 600 characters remain. The header's send action validates
 * network and text, then builds a comment body whose parent is the item's commentId and posts it
 * on an IO thread. A result code of 1 opens the success screen and closes this one; any other code
 * shows the server's message, and a failure shows a network-error toast. The soft keyboard is
 * hidden at setup, on Enter and on destroy.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.mall.order.GoodsEntity;
import com.cymevio.shenhua.entity.mall.order.PostGoodsCommentBodyEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.mall.order.OrderPostCommentSuccessActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.NetworkUtils;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.UserManager2;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 追加评论
 */
public class PostGoodsAdditionalCommentActivity extends BaseActivity {

  public static void start(Context context, GoodsEntity goodsEntity, String orderId) {
    context.startActivity(new Intent(context, PostGoodsAdditionalCommentActivity.class).putExtra(ExtraKeys.goodsEntityExtra, goodsEntity)
        .putExtra(ExtraKeys.orderIdExtra, orderId));
  }

  private GoodsEntity goodsEntity;
  private String orderId;

  Context context;
  @Bind(R.id.left_num_tv) TextView leftNumTv;
  @Bind(R.id.input_comment_et) EditText inputCommentEt;
  /**
   * This limit drives only the counter and a warning toast. Text longer than the limit is neither
   * cut nor rejected before sending.
   */
  private int maxInputLength = 600;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    goodsEntity = getIntent().getParcelableExtra(ExtraKeys.goodsEntityExtra);
    orderId = getIntent().getStringExtra(ExtraKeys.orderIdExtra);

    setContentView(R.layout.activity_order_post_additional_comment);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override public void initHeader() {
    setCommonLeft(R.drawable.home_navigation_back, v -> onBackClick(v));
    setCommonTitle(" • 发表追评");
    setCommonRight(getResources().getString(R.string.btn_send), v -> onSendClick(v));
  }

  final void onBackClick(View v) {
    finish();
  }

  private void onSendClick(View v) {

    // The comment is posted only when validateInput passes, and each tap of send that passes posts
    // once more.
    if (validateInput()) {
      submitComment();
    }
  }

  @Override public void initWidget() {
    setupInput();
  }

  @Override protected void setWidgetState() {
    
  }

  /**
   * Assigned in setupInput from initWidget. onKeyDown and onDestroy use it without a null check,
   * so they rely on initWidget having run.
   */
  private InputMethodManager inputMethodManager;

  private void setupInput() {
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(leftNumTv.getApplicationWindowToken(), 0);
    // The counter starts at the full 600 before anything is typed.
    leftNumTv.setText(getResources().getString(R.string.service_left_input_num, maxInputLength));
    inputCommentEt.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // At 598 characters the counter reads 2. At 601 only the toast appears, and the counter
        // keeps the last value it was given, such as 0.
        if (s.length() > maxInputLength) {
          ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.text_max_input_num), 0);
        } else {
          leftNumTv.setText(context.getResources()
              .getString(R.string.service_left_input_num, maxInputLength - s.length()));
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Only leftNumTv is checked here; inputMethodManager must already have been set.
    if (leftNumTv != null) {
      inputMethodManager.hideSoftInputFromWindow(leftNumTv.getApplicationWindowToken(), 0);
    }
  }

  private boolean validateInput() {
    boolean valid = true;
    // The network check runs first, so when offline the network error is shown even if the text is
    // also empty.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      ToastUtils.showLargeToast(getApplicationContext(),
          getResources().getString(R.string.common_net_error), 0);

      valid = false;
    } else if (inputCommentEt.getText().toString().isEmpty()) {
      ToastUtils.showLargeToast(getApplicationContext(),
          getResources().getString(R.string.please_check_problem_describe), 0);
      valid = false;
    } else if (inputCommentEt.getText().toString().length() < 1) {
      ToastUtils.showLargeToast(getApplicationContext(),
          getResources().getString(R.string.please_check_problem_describe), 0);
      valid = false;
    }

    return valid;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // After hiding the keyboard on Enter, the key is still passed to the base handler.
    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      //隐藏软键盘
      inputMethodManager.hideSoftInputFromWindow(leftNumTv.getApplicationWindowToken(), 0);
    }
    return super.onKeyDown(keyCode, event);
  }

  private void submitComment() {
    PostGoodsCommentBodyEntity goodsCommentBodyEntity = new PostGoodsCommentBodyEntity();
    goodsCommentBodyEntity.content = inputCommentEt.getText().toString();
    // With no stored user info, the body is sent with a null userId.
    goodsCommentBodyEntity.userId =
        UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null;
    goodsCommentBodyEntity.parentId = goodsEntity.commentId;
    goodsCommentBodyEntity.orderId = orderId;
    goodsCommentBodyEntity.userName = UserManager2.getInstance().getUserName();
    goodsCommentBodyEntity.userAvata = UserManager2.getInstance().getUserAvatar();
    goodsCommentBodyEntity.productId = goodsEntity.productId;
    goodsCommentBodyEntity.goodsAttrs = goodsEntity.attrValue;
    RetrofitClient.getInstance()
        .getShopService()
        .postGoodsComment(goodsEntity.goodsId + "", goodsCommentBodyEntity)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .subscribe(this::onCommentPosted,
            this::onSubmitError);
  }

  private void onCommentPosted(BaseEntityNew p) {
    // Only oper_code 1 counts as success. Any other code keeps the screen open so the user can
    // edit and send again.
    if (p.oper_code == 1) {
      OrderPostCommentSuccessActivity.start(context);
      finish();
    } else {
      ToastUtils.showLargeToast(getApplicationContext(), p.message, 0);
    }
  }

  /**
   * The throwable is not used; every failure shows the same network-error toast.
   */
  private void onSubmitError(Throwable e) {
    ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), 0);
  }
}
