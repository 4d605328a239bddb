/*
 * Connects the goods-detail screen's views to fields and click handlers on the target activity,
 * and later releases them. bind first lets the parent binder attach the shared header views. It
 * then looks up each required view by id in source, casts it to the field's type and stores it on
 * target. The retry button and the cart container also get click listeners that call retry and
 * goShoppingCar. unbind lets the parent clear its fields first, then nulls every field set here so
 * the activity no longer holds its views.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.ui.view.easybanner.EasyBanner;

public class MallGoodsDetailActivity$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.mall.MallGoodsDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView reports the quoted description when an id is absent from the inflated layout,
   * so every id used below must exist in it. castView uses the same description when the found
   * view does not match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The retry button is looked up once and reused for both the field and the listener, which is
    // why its description names the field and the method together.
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'mBtnRetry' and method 'retry'");
    target.mBtnRetry = finder.castView(view, R.id.btnRetry, "field 'mBtnRetry'");
    // DebouncingOnClickListener ignores further clicks until a task it posts to the main thread
    // re-enables it, so a burst of taps triggers retry only once per frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retry();
      }
    });
    target.mCartItemCount = finder.castView(finder.findRequiredView(source, R.id.activity_mall_goods_cartcount, "field 'mCartItemCount'"), R.id.activity_mall_goods_cartcount, "field 'mCartItemCount'");
    target.mMultiStateView = finder.castView(finder.findRequiredView(source, R.id.multistateview, "field 'mMultiStateView'"), R.id.multistateview, "field 'mMultiStateView'");
    target.commentLayoutContainer = finder.castView(finder.findRequiredView(source, R.id.commentll, "field 'commentLayoutContainer'"), R.id.commentll, "field 'commentLayoutContainer'");
    target.mBanner = finder.castView(finder.findRequiredView(source, R.id.vpGoodDetail, "field 'mBanner'"), R.id.vpGoodDetail, "field 'mBanner'");
    target.mGoodInfo = finder.castView(finder.findRequiredView(source, R.id.tvGoodInfo, "field 'mGoodInfo'"), R.id.tvGoodInfo, "field 'mGoodInfo'");
    target.mGoodDetail = finder.castView(finder.findRequiredView(source, R.id.tvGoodDetail, "field 'mGoodDetail'"), R.id.tvGoodDetail, "field 'mGoodDetail'");
    target.mGoodType = finder.castView(finder.findRequiredView(source, R.id.tvGoodSpecification, "field 'mGoodType'"), R.id.tvGoodSpecification, "field 'mGoodType'");
    target.mGoodCurrentPrice = finder.castView(finder.findRequiredView(source, R.id.tvPriceBig, "field 'mGoodCurrentPrice'"), R.id.tvPriceBig, "field 'mGoodCurrentPrice'");
    target.mGoodOldPrice = finder.castView(finder.findRequiredView(source, R.id.tvOldPrice, "field 'mGoodOldPrice'"), R.id.tvOldPrice, "field 'mGoodOldPrice'");
    target.mGoodOffer = finder.castView(finder.findRequiredView(source, R.id.tvGoodOffer, "field 'mGoodOffer'"), R.id.tvGoodOffer, "field 'mGoodOffer'");
    target.mGoodPromotion = finder.castView(finder.findRequiredView(source, R.id.tvGoodOffer2, "field 'mGoodPromotion'"), R.id.tvGoodOffer2, "field 'mGoodPromotion'");
    target.mGoodCommentCount = finder.castView(finder.findRequiredView(source, R.id.tvAppraisementCount, "field 'mGoodCommentCount'"), R.id.tvAppraisementCount, "field 'mGoodCommentCount'");
    target.mGoodComments = finder.castView(finder.findRequiredView(source, R.id.rlAppraisement, "field 'mGoodComments'"), R.id.rlAppraisement, "field 'mGoodComments'");
    target.mContainer = finder.castView(finder.findRequiredView(source, R.id.activity_mall_good_detail_container, "field 'mContainer'"), R.id.activity_mall_good_detail_container, "field 'mContainer'");
    target.mTest = finder.castView(finder.findRequiredView(source, R.id.test, "field 'mTest'"), R.id.test, "field 'mTest'");
    // The cart container is looked up once for both its field and its goShoppingCar click handler,
    // the same way as the retry button.
    view = finder.findRequiredView(source, R.id.activity_mall_goods_shoppingcar_container, "field 'mShoppingCarContainer' and method 'goShoppingCar'");
    target.mShoppingCarContainer = finder.castView(view, R.id.activity_mall_goods_shoppingcar_container, "field 'mShoppingCarContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goShoppingCar();
      }
    });
    target.mShoppingCar = finder.castView(finder.findRequiredView(source, R.id.activity_mall_goods_shoppingcar, "field 'mShoppingCar'"), R.id.activity_mall_goods_shoppingcar, "field 'mShoppingCar'");
    target.addToCart = finder.castView(finder.findRequiredView(source, R.id.dialog_add_to_cart, "field 'addToCart'"), R.id.dialog_add_to_cart, "field 'addToCart'");
    target.buyNow = finder.castView(finder.findRequiredView(source, R.id.dialog_buy_now, "field 'buyNow'"), R.id.dialog_buy_now, "field 'buyNow'");
  }

  /**
   * Only references are cleared here; the listeners set in bind stay on their views until those
   * views are released with the layout.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnRetry = null;
    target.mCartItemCount = null;
    target.mMultiStateView = null;
    target.commentLayoutContainer = null;
    target.mBanner = null;
    target.mGoodInfo = null;
    target.mGoodDetail = null;
    target.mGoodType = null;
    target.mGoodCurrentPrice = null;
    target.mGoodOldPrice = null;
    target.mGoodOffer = null;
    target.mGoodPromotion = null;
    target.mGoodCommentCount = null;
    target.mGoodComments = null;
    target.mContainer = null;
    target.mTest = null;
    target.mShoppingCarContainer = null;
    target.mShoppingCar = null;
    target.addToCart = null;
    target.buyNow = null;
  }
}
