/*
 * Shows one shop item fetched by id, lets the user pick its specification and quantity, and then
 * either adds it to the cart or hands it to order confirmation. onCreate reads the id from the
 * launch intent and loadGoodDetail fetches it; onGoodLoaded stores the response in good and fills
 * the banner, texts and up to three comment rows. Choosing options in the specification dialog
 * updates selectedAttrs1 and selectedAttrs2, resets productId and stockCount, and reloads price
 * and stock. startAddToCart and startBuyNow read this shared state and resolve productId first
 * when it is still empty; the cart badge is refreshed on every resume and after a successful add.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.mall.good.Good;
import com.cymevio.shenhua.entity.mall.good.GoodAttrStock;
import com.cymevio.shenhua.entity.mall.good.QuickBuyGoodEntity;
import com.cymevio.shenhua.entity.mall.shoppingcar.CartItemCount;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.otherapi.tencent.TencentShareHelper;
import com.cymevio.shenhua.otherapi.weibo.WeiboShareActivity;
import com.cymevio.shenhua.ui.activity.circle.PhotoPreviewActivity;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.mall.gooddetail.MallGoodCommentActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayOrderConfirmActivity;
import com.cymevio.shenhua.ui.adapter.mall.gooddetail.MallGoodCommentImageAdapter;
import com.cymevio.shenhua.ui.adapter.mall.gooddetail.MallGoodDetailAdapter;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.SelectCountLayout;
import com.cymevio.shenhua.ui.view.easybanner.BannerClickListener;
import com.cymevio.shenhua.ui.view.easybanner.BannerItem;
import com.cymevio.shenhua.ui.view.easybanner.BannerItemFactory;
import com.cymevio.shenhua.ui.view.easybanner.EasyBanner;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.wxapi.WXApiConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MallGoodsDetailActivity extends BaseActivity {

    /**
     * Shown inside the error layout; tapping it calls retry.
     */
    @Bind(R.id.btnRetry)
    Button mBtnRetry;

    /**
     * Badge over the cart icon; showCartCount shows it only for a positive count and caps its text
     * at 99+.
     */
    @Bind(R.id.activity_mall_goods_cartcount)
    TextView mCartItemCount;

    /**
     * Switches between the loading, content and error layouts; retry, onGoodLoaded and
     * showDetailError move it between those states.
     */
    @Bind(R.id.multistateview)
    MultiStateView mMultiStateView;

    /**
     * Parent of the comment rows; bindComments clears it before adding rows, so a reload replaces
     * them instead of appending.
     */
    @Bind(R.id.commentll)
    LinearLayout commentLayoutContainer;

    /**
     * Image gallery; bindGoodInfo sizes and fills it, and onResume and onPause start and stop its
     * scrolling.
     */
    @Bind(R.id.vpGoodDetail)
    EasyBanner mBanner;

    // 商品标题
    @Bind(R.id.tvGoodInfo)
    TextView mGoodInfo;
    // 商品描述
    @Bind(R.id.tvGoodDetail)
    TextView mGoodDetail;
    // 商品规格
    @Bind(R.id.tvGoodSpecification)
    TextView mGoodType;
    // 商品当前的价格
    @Bind(R.id.tvPriceBig)
    TextView mGoodCurrentPrice;
    // 商品的最初价格
    @Bind(R.id.tvOldPrice)
    TextView mGoodOldPrice;
    // 优惠信息
    @Bind(R.id.tvGoodOffer)
    TextView mGoodOffer;

    /**
     * Shows the first promotion message, or is hidden when the item has none.
     */
    @Bind(R.id.tvGoodOffer2)
    TextView mGoodPromotion;
    // 商品评论数量
    @Bind(R.id.tvAppraisementCount)
    TextView mGoodCommentCount;
    //商品评价
    @Bind(R.id.rlAppraisement)
    RelativeLayout mGoodComments;

    /**
     * Parent to which animateAddToCart adds the flying image; its window position is the origin of
     * the animation path.
     */
    @Bind(R.id.activity_mall_good_detail_container)
    RelativeLayout mContainer;

    /**
     * Its drawable is the picture that flies to the cart after a successful add.
     */
    @Bind(R.id.test)
    ImageView mTest;

    /**
     * Clicking this opens the cart for a signed-in user, or the login screen otherwise.
     */
    @Bind(R.id.activity_mall_goods_shoppingcar_container)
    RelativeLayout mShoppingCarContainer;

    /**
     * End point of the fly-to-cart path.
     */
    @Bind(R.id.activity_mall_goods_shoppingcar)
    ImageView mShoppingCar;

    @OnClick(R.id.activity_mall_goods_shoppingcar_container)
    void goShoppingCar() {
        // Login state is checked at click time, so a user who signs in and comes back reaches the
        // cart on the next tap.
        if (UserManager2.getInstance().isLoggedIn()) {
            MallShoppingCarActivity.start(this);
        } else {
            LoginActivity.start(this);
        }
    }

    @OnClick(R.id.btnRetry)
    void retry() {
        // Shows the loading layout before refetching, so the error layout is gone while the
        // request runs; goodId is the id read in onCreate.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadGoodDetail(goodId);
    }

    /**
     * Specification dialog, created on the first type click and then reused through show(), so its
     * selections persist across openings; onStockLoaded reads views from it and the purchase paths
     * dismiss it.
     */
    private Dialog attrDialog;

    /**
     * Last accepted detail response; it stays null until onGoodLoaded gets oper_code 1 with a
     * nonzero goodsId, and the share, dialog and purchase paths all check it.
     */
    private Good good;

    /**
     * Measures the flight path built by animateAddToCart; the update listener reads this field on
     * each frame.
     */
    private PathMeasure pathMeasure;

    /**
     * 分享动作的最小时间间隔
     */
    private static final long MIN_SHARE_INTERVAL = 500;

    /**
     * Time of the last accepted share tap in milliseconds; its starting value of 0 lets the first
     * tap through.
     */
    private long lastShareTime;

    /**
     * 关闭商品详情.
     */
    void closePage(View view) {
        finish();
    }

    /**
     * 分享商品.
     */
    void shareGood(View view) {
        // Sharing needs the share URL from the loaded detail, so before the detail arrives the
        // header button does nothing.
        if (good == null || good.data == null || TextUtils.isEmpty(good.data.shareUrl)) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: taps at 1000 and 1400 differ by 400, which is not more than 500, so the second
        // is ignored and lastShareTime stays 1000; a tap at 1600 is accepted.
        if (now - lastShareTime > MIN_SHARE_INTERVAL) {
            lastShareTime = now;
        } else {
            return;
        }

        //默认分享图片
        String shareImage = "";
        if (!TextUtils.isEmpty(good.data.goodsImage)) {
            shareImage = good.data.goodsImage;
        }
        // Each channel appends its own tag after sharetype=, such as wx_circle or qq_person, so
        // every shared link carries the channel name as that query value.
        final String shareUrl = good.data.shareUrl + "?sharetype=";
        // A single space replaces an empty name or intro, so the share calls never receive an
        // empty title or description.
        final String shareTitle = TextUtils.isEmpty(good.data.goodsName) ? " " : good.data.goodsName;
        final String shareDescription = TextUtils.isEmpty(good.data.goodsIntro) ? " " : good.data.goodsIntro;
        final String shareImageUrl = shareImage;
        DialogHelper.getInstance().showShareDialog(MallGoodsDetailActivity.this, new DialogHelper.ShareListener() {
            @Override
            public void onShareWechatCircle() {
                // Both WeChat actions stop with a toast when the client is not installed; the QQ,
                // Qzone and Weibo actions have no such check here.
                if (!WXApiConnector.getInstance().isWXInstalled()) {
                    ToastUtil.showToast("未安装微信");
                    return;
                }
                // The timeline share passes the description uncut, while the other channels
                // shorten it.
                WXApiConnector.getInstance().shareArticle(true,
                        shareUrl + "wx_circle",
                        shareTitle,
                        shareDescription,
                        shareImageUrl);
            }

            @Override
            public void onShareWechat() {
                if (!WXApiConnector.getInstance().isWXInstalled()) {
                    ToastUtil.showToast("未安装微信");
                    return;
                }
                // true goes with the wx_circle tag above and false with wx_person here; this
                // description is cut to its first 256 characters.
                WXApiConnector.getInstance().shareArticle(false,
                        shareUrl + "wx_person",
                        shareTitle,
                        shareDescription.length() > 256 ? shareDescription.substring(0, 256) : shareDescription,
                        shareImageUrl);
            }

            @Override
            public void onShareQq() {
                TencentShareHelper shareHelper = new TencentShareHelper(MallGoodsDetailActivity.this);
                // TencentShareHelper is built anew for each share, and the description is cut to
                // 256 characters as for WeChat.
                shareHelper.shareToQq(shareDescription.length() > 256 ? shareDescription.substring(0, 256) : shareDescription,
                        shareUrl + "qq_person",
                        shareTitle,
                        shareImageUrl);
            }

            @Override
            public void onShareQzone() {
                TencentShareHelper shareHelper = new TencentShareHelper(MallGoodsDetailActivity.this);
                shareHelper.shareToQzone(shareDescription.length() > 256 ? shareDescription.substring(0, 256) : shareDescription,
                        shareUrl + "qq_circle",
                        shareTitle,
                        shareImageUrl);
            }

            @Override
            public void onShareWeibo() {
                // Weibo gets a 200-character cap instead of 256, and an empty string as its third
                // argument.
                WeiboShareActivity.startShare(MallGoodsDetailActivity.this,
                        false,
                        "",
                        shareDescription.length() > 200 ? shareDescription.substring(0, 200) : shareDescription,
                        shareUrl + "wb",
                        shareImageUrl);
            }
        });
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 商品详情");
        setCommonLeft(R.drawable.home_navigation_back, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage(v);
            }
        });
        // The right header button shares; shareGood itself drops taps that come too close
        // together.
        setCommonRight(R.drawable.share_press_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGood(v);
            }
        });
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Codes passed to onAttrDialogAction; any other value makes it do nothing.
     */
    private final int ACTION_BUY_NOW = 17;
    private final int ACTION_ADD_TO_CART = 18;

    private long goodId;

    /**
     * Chosen option indices for the first and second specification groups as reported by the
     * dialog; null until the user picks, and collectSelectedAttrs turns them into attribute beans.
     */
    private Set<Integer> selectedAttrs1;
    private Set<Integer> selectedAttrs2;
    /**
     * Cached text for the type row, so a later bindGoodInfo keeps showing the current choice.
     */
    private String selectedAttrText;

    /**
     * stockCount is the stock of the currently resolved product and is reset to 0 on each new
     * selection; purchaseCount follows the dialog counter and starts at 1.
     */
    private int stockCount = 0, purchaseCount = 1;
    /**
     * Product resolved from the chosen attributes; an empty value makes both purchase paths look
     * it up again before going on.
     */
    private String productId;
    /**
     * Price returned for the resolved product; set by onStockLoaded, prepareAddToCart and
     * startQuickBuy, and sent with cart and buy requests.
     */
    private long purchasePrice;

    private MallGoodDetailAdapter adapter;

    /**
     * 飞入购物车动画中当前点的坐标
     */
    private float[] position = new float[2];

    /**
     * 加入购物车成功后，图片沿曲线飞向购物车图标
     */
    private void animateAddToCart(ImageView view) {

        //做动画
        final ImageView mImageView = new ImageView(this);
        // The copy shares the clicked view's drawable, so the flying image looks like the
        // original.
        mImageView.setImageDrawable(view.getDrawable());

        // The copy is a fixed 100x100 pixel square at the container's top-left; translation then
        // moves it along the path.
        RelativeLayout.LayoutParams flyImagelayoutParams = new RelativeLayout.LayoutParams(100, 100);
        mContainer.addView(mImageView, flyImagelayoutParams);

        // Window coordinates are converted to container-relative ones by subtracting the
        // container's window location, because translation is measured from the container's
        // top-left.
        final int[] containerLocation = new int[2];
        mContainer.getLocationInWindow(containerLocation);

        final int[] numberImageViewLocation = new int[2];
        view.getLocationInWindow(numberImageViewLocation);
        //得到购物车图标的位置(终点位置)
        final int[] shoppingCarLocation = new int[2];
        mShoppingCar.getLocationInWindow(shoppingCarLocation);
        //起点位置
        float firstPos_x = numberImageViewLocation[0] - containerLocation[0] + view.getWidth() / 2;
        float firstPos_y = numberImageViewLocation[1] - containerLocation[1] + view.getHeight() / 2;
        //终点位置
        float lastPos_x = shoppingCarLocation[0] - containerLocation[0] + mShoppingCar.getWidth() / 5;
        float lastPos_y = shoppingCarLocation[1] - containerLocation[1];
        // 创建路径
        Path path = new Path();
        path.moveTo(firstPos_x, firstPos_y);
        //参数一和参数二代表控制点，参数三和四代表结束点
        path.quadTo((firstPos_x + lastPos_x) / 2, firstPos_y, lastPos_x, lastPos_y);
        pathMeasure = new PathMeasure(path, false);

        //属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(500);
        //匀速插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        //得到当前的变量的值
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getPosTan writes x and y into the reused position array; the tangent is not
                // needed, hence null.
                float value = (Float) animation.getAnimatedValue();
                // 传入一个距离distance(0<=distance<=getLength)，计算该距离处的坐标点
                pathMeasure.getPosTan(value, position, null);
                // The point becomes the image's top-left offset from its 0,0 layout position, not
                // its centre.
                mImageView.setTranslationX(position[0]);
                mImageView.setTranslationY(position[1]);
            }
        });
        // The end listener is added after start; it still fires because the animation ends on a
        // later frame.
        valueAnimator.start();

        // 属性动画结束后，移除飞行的图片
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the copy after the flight keeps repeated adds from piling up views in
                // the container.
                mContainer.removeView(mImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //从规格选择窗返回来处理
    DialogHelper.SpecSelectListener attrSelectListener = new DialogHelper.SpecSelectListener() {
        @Override
        public void onStandardSelected(Set<Integer> selectedAttrs) {
            // Both callbacks clear productId and stockCount first, so a purchase cannot use the
            // previous selection's product while the new stock request is pending.
            productId = "";
            stockCount = 0;
            selectedAttrs1 = selectedAttrs;
            // The text combines both groups, so changing one group keeps the other group's value
            // on screen.
            selectedAttrText = formatAttrText(collectSelectedAttrs(good, selectedAttrs1, selectedAttrs2));
            if (!TextUtils.isEmpty(selectedAttrText)) {
                mGoodType.setText(selectedAttrText);
            } else {
                mGoodType.setText(getString(R.string.choose_good_attr));
            }
            // Price and stock are fetched only once every required group has a choice; see
            // isSpecSelectionValid.
            loadGoodInfoByAttr(good, selectedAttrs1, selectedAttrs2);
        }

        @Override
        public void onParamSelected(Set<Integer> selectedAttrs) {
            // Same steps as onStandardSelected, but for the second group.
            productId = "";
            stockCount = 0;
            selectedAttrs2 = selectedAttrs;
            selectedAttrText = formatAttrText(collectSelectedAttrs(good, selectedAttrs1, selectedAttrs2));
            if (!TextUtils.isEmpty(selectedAttrText)) {
                mGoodType.setText(selectedAttrText);
            } else {
                mGoodType.setText(getString(R.string.choose_good_attr));
            }
            loadGoodInfoByAttr(good, selectedAttrs1, selectedAttrs2);
        }
    };

    //规格选择窗中的购买、加入购物车和数量变化
    DialogHelper.ChooseTypeListener attrDialogListener = new DialogHelper.ChooseTypeListener() {
        @Override
        public void onBuyNow() {
            // The dialog buttons share onAttrDialogAction with the page buttons, so login and
            // count checks are the same on both.
            onAttrDialogAction(ACTION_BUY_NOW);
        }

        @Override
        public void onAddToCart() {
            onAttrDialogAction(ACTION_ADD_TO_CART);
        }

        @Override
        public void onCountChanged(int count) {
            // Stores the dialog counter in purchaseCount, which the purchase paths send as the
            // quantity.
            purchaseCount = count;
        }
    };

    /**
     * Shared entry for the dialog buttons and the throttled page buttons; unknown codes are
     * ignored, and a signed-out user is sent to login instead of buying.
     */
    private void onAttrDialogAction(int code) {
        if (code == ACTION_BUY_NOW || code == ACTION_ADD_TO_CART) {
            if (UserManager2.getInstance().isLoggedIn()) {
                // A count of 0 or less becomes 1 before dispatch, e.g. a cleared counter buys one
                // item.
                if (purchaseCount <= 0) {
                    purchaseCount = 1;
                }
                switch (code) {
                    case ACTION_BUY_NOW:
                        startBuyNow();
                        break;
                    case ACTION_ADD_TO_CART:
                        startAddToCart();
                        break;
                }
            } else {
                LoginActivity.start(this);
            }
        }
    }

    /**
     * 商品详情初始化部分.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_goods_detail);
        // goodId keeps its default 0 when the extra is missing; only an explicit -1 takes the
        // error branch below.
        if (getIntent().hasExtra("extra_good_id")) {
            goodId = getIntent().getLongExtra("extra_good_id", -1L);
        }

        if (goodId == -1L) {
            // 商品出错
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            // Results arrive on the main thread through onGoodLoaded or showDetailError.
            loadGoodDetail(goodId);
        }
        // 防止连续点击
        RxView.clicks(buyNow)
                .throttleFirst(3000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onAttrDialogAction(ACTION_BUY_NOW);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Like buyNow above, throttleFirst passes the first click and drops others for 3 seconds,
        // e.g. taps at 0 s, 1 s and 3.5 s act at 0 s and 3.5 s; the empty error action keeps the
        // subscription from having no error handler.
        RxView.clicks(addToCart)
                .throttleFirst(3000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onAttrDialogAction(ACTION_ADD_TO_CART);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Page-level buy button, bound in onCreate with a 3-second throttle.
     */
    @Bind(R.id.dialog_buy_now)
    TextView buyNow;


    @Bind(R.id.dialog_add_to_cart)
    TextView addToCart;


    /**
     * 绑定商品信息
     * 显示商品信息
     */
    private void bindGoodInfo(final Good.DataBean bean) {
        //点击后，显示商品的规格属性选择窗
        mGoodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // attrPanelListener is assigned when the activity is constructed, so this opens
                // the specification dialog, which refuses to open until good has specifications.
                if (attrPanelListener != null)
                    attrPanelListener.onGoodTypeClick();
            }
        });
        //显示评论列表
        mGoodComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment list for this item's goodsId.
                onCommentsClick(bean, v);
            }
        });

        //上方图片展示
        final ArrayList<String> imageUrls = new ArrayList<>();
        // With no image list the banner is neither sized nor started, so the page shows no
        // gallery.
        if (bean.goodsImages != null) {
            // Observable.from emits synchronously here, so imageUrls is complete before the banner
            // receives it; blank URLs are skipped by addGoodsImageUrl.
            Observable.from(bean.goodsImages).subscribe(new Action1<Good.DataBean.GoodsImagesBean>() {
                @Override
                public void call(Good.DataBean.GoodsImagesBean goodsImagesBean) {
                    addGoodsImageUrl(imageUrls, goodsImagesBean);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    ignoreGoodImagesError(e);
                }
            });
            // 宽高比2:1
            FrameLayout.LayoutParams centerPositionLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDisplayMetrics().widthPixels / 2);
            // Height is half the screen width, giving a 2:1 banner, e.g. 1080 px wide gives 540 px
            // high.
            mBanner.setLayoutParams(centerPositionLayout);

            mBanner.setItemFactory(new BannerItemFactory() {
                @Override
                public BannerItem createItem() {
                    return new BannerItem();
                }
            }, imageUrls)
                    .setOnItemClickListener(new BannerClickListener() {
                        @Override
                        public void onBannerClick(int position) {
                            // The preview opens at the tapped index in the same URL list the
                            // banner uses, so positions match even when blank URLs were skipped.
                            PhotoPreviewActivity.start(MallGoodsDetailActivity.this, imageUrls, false, position);
                        }
                    })
                    .setStartPosition(0)
                    .setIndicatorDrawables(new int[]{R.drawable.dot_ic, R.drawable.dot_current_ic})
                    .setPageIndicatorAlign(EasyBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setAutoPlayInterval(3000);
            // Scrolling begins here and again on every onResume; onPause stops it.
            mBanner.start();
        }

        //商品的标题信息
        if (!TextUtils.isEmpty(bean.goodsName))
            mGoodInfo.setText(bean.goodsName);
        //商品的描述信息
        if (!TextUtils.isEmpty(bean.goodsIntro))
            mGoodDetail.setText(bean.goodsIntro);
        else {
            // An empty intro shows a placeholder string instead of leaving the previous text.
            mGoodDetail.setText(getString(R.string.good_no_introduce));
        }
        //商品的价格
        mGoodCurrentPrice.setText(PriceFormatter.format(bean.preferentialPrice));
        //商品之前的价格
        Long oldPrice = bean.salePrice;
        // salePrice is a boxed Long; a value of 0 hides the old price.
        if (oldPrice != 0) {
            mGoodOldPrice.setVisibility(View.VISIBLE);
            mGoodOldPrice.setText(PriceFormatter.format(oldPrice));
        } else {
            mGoodOldPrice.setVisibility(View.GONE);
        }
        // setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing on
        // this view.
        mGoodOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //删除线

        //未选择规格时显示提示，选择后显示所选规格
        if (!TextUtils.isEmpty(selectedAttrText)) {
            mGoodType.setText(selectedAttrText);
        } else {
            mGoodType.setText(getString(R.string.choose_good_attr));
        }

        //显示赠品，点击跳转到赠品详情
        if (bean.gifts != null && bean.gifts.size() > 0) {
            // Only the first gift is shown, and the whole formatted string is one clickable span.
            String conent = String.format(getString(R.string.gifts), bean.gifts.get(0).giftName);
            SpannableStringBuilder ssb = new SpannableStringBuilder(conent);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // The gift id is a string that must parse as a long; the gift opens
                        // another detail page of this same activity, and a bad id shows an error
                        // toast.
                        launch(MallGoodsDetailActivity.this, Long.valueOf(bean.gifts.get(0).giftId));
                    } catch (NumberFormatException e) {
                        ToastUtils.showLargeToast(getApplicationContext(), getString(R.string.error_wrong), 0);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Colours the span text and removes the underline and shadow that a link would
                    // otherwise draw.
                    ds.setColor(getResources().getColor(R.color.search_history_delete));

                    ds.setUnderlineText(false);     //去除链接的下划线
                    ds.clearShadowLayer();
                }
            }, 0, conent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            mGoodOffer.setMovementMethod(LinkMovementMethod.getInstance());
            mGoodOffer.setText(ssb);
        } else {
            mGoodOffer.setVisibility(View.GONE);
        }

        //显示促销信息
        if (bean.promotions != null && bean.promotions.size() > 0) {
            // Only the first promotion message is shown.
            mGoodPromotion.setText(bean.promotions.get(0).promotionMsg
                    + "");
        } else {
            mGoodPromotion.setVisibility(View.GONE);
        }

        //显示该商品的评论数
        if (!TextUtils.isEmpty(bean.commentNumber))
            mGoodCommentCount.setText(getString(R.string.good_comment) + " (" + bean.commentNumber + ")");
        else{
            // Without a count the title has no bracketed number, e.g. "comments (12)" versus
            // "comments".
            mGoodCommentCount.setText(getString(R.string.good_comment));
        }
    }

    void onCommentsClick(Good.DataBean bean, View v) {
        MallGoodCommentActivity.start(this, bean.goodsId);
    }

    static void addGoodsImageUrl(ArrayList<String> imageUrls,
                                         Good.DataBean.GoodsImagesBean goodsImagesBean) {
        if (TextUtils.isEmpty(goodsImagesBean.url)) return;

        imageUrls.add(goodsImagesBean.url.trim());
    }

    static void ignoreGoodImagesError(Throwable e) {
    }

    /**
     * 设置评论信息
     */
    private void bindComments(final Good.DataBean bean) {
        // Clearing first means a reload replaces the rows instead of appending to them.
        commentLayoutContainer.removeAllViews();
        if (bean == null || bean.comments == null || bean.comments.size() == 0) {
            return;
        } else {
            Observable.from(bean.comments)
                    .filter(new Func1<Good.DataBean.CommentsBean, Boolean>() {
                        @Override
                        public Boolean call(Good.DataBean.CommentsBean commentBean) {
                            // Keeps the first three comments by list position.
                            return isTopComment(bean, commentBean);
                        }
                    })
                    .subscribe(new Action1<Good.DataBean.CommentsBean>() {
                        @Override
                        public void call(Good.DataBean.CommentsBean commentBean) {
                            addCommentView(bean, commentBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            ignoreCommentImagesError(e);
                        }
                    });
        }
    }

    /**
     * indexOf returns the first matching position, so positions 0, 1 and 2 pass and later ones are
     * dropped.
     */
    static Boolean isTopComment(Good.DataBean bean, Good.DataBean.CommentsBean commentBean) {
        // 只显示前3条
        return bean.comments.indexOf(commentBean) <= 2;
    }

    // 姓名，时间，图片，内容，追加评论
    void addCommentView(final Good.DataBean bean, Good.DataBean.CommentsBean v) {
        // Inflating with a null parent drops the row root's layout params; the row gets default
        // params from commentLayoutContainer when added at the end.
        View convertView = LayoutInflater.from(this).inflate(R.layout.item_mall_comment, null);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转商品评论界面
                MallGoodCommentActivity.start(MallGoodsDetailActivity.this, bean.goodsId);
            }
        });
        // All views come from item_mall_comment; each field below is filled only when its value is
        // present, otherwise the layout's own text stays.
        TextView tvContent = (TextView) convertView.findViewById(R.id.item_mall_comment_content);
        TextView tvTime = (TextView) convertView.findViewById(R.id.item_mall_comment_time);
        // 有尺寸/颜色/购买时间
        TextView tvInfo = (TextView) convertView.findViewById(R.id.item_mall_comment_info);
        TextView tvUserName = (TextView) convertView.findViewById(R.id.item_mall_comment_username);
        TextView tvAutoComment = (TextView) convertView.findViewById(R.id.item_mall_comment_append_comment);
        // 动态设置评论的星级
        RatingBar rbCommentStar = (RatingBar) convertView.findViewById(R.id.item_mall_comment_ratingBar);
        RecyclerView photos = (RecyclerView) convertView.findViewById(R.id.item_comment_images);
        ImageView ivUserHead = (ImageView) convertView.findViewById(R.id.item_mall_comment_userhead);
        final ArrayList<String> imagesUrl = new ArrayList<>();
        // The image strip is shown only when the comment has pictures; blank URLs are skipped by
        // addCommentImageUrl.
        if (null != v.commentGallery && v.commentGallery.size() > 0) {
            photos.setVisibility(View.VISIBLE);
            Observable.from(v.commentGallery).subscribe(new Action1<Good.DataBean.CommentsBean.CommentGalleryBean>() {
                @Override
                public void call(Good.DataBean.CommentsBean.CommentGalleryBean galleryBean) {
                    addCommentImageUrl(imagesUrl, galleryBean);
                }
            });
            //设置adapter 显示图片
            MallGoodCommentImageAdapter commentImageAdapter = new MallGoodCommentImageAdapter(this, imagesUrl);
            // Pictures scroll horizontally in a single row.
            photos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            photos.setAdapter(commentImageAdapter);
        } else {
            photos.setVisibility(View.GONE);
        }
        // commentDate holds seconds and is multiplied by 1000 for DateUtil, e.g. 60 becomes 60000
        // ms; a non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(v.commentDate))
            tvTime.setText(DateUtil.formatTimestamp(Long.valueOf(v.commentDate) * 1000));
        if (!TextUtils.isEmpty(v.content))
            tvContent.setText(v.content);
        if (!TextUtils.isEmpty(v.userNickname))
            tvUserName.setText(v.userNickname);
        if (!TextUtils.isEmpty(v.userAvata)) {
            // A placeholder avatar shows while loading and also when the load fails.
            ImageLoader2.getInstance().load(v.userAvata)
                    .placeholder(R.drawable.slidingmenu_user_icon)
                    .error(R.drawable.slidingmenu_user_icon)
                    .into(ivUserHead);
        }
        // The follow-up line appears only when the nested comment has an id; it is emptied when
        // hidden.
        if (null != v.comments && !TextUtils.isEmpty(v.comments.commentId)) {
            tvAutoComment.setVisibility(View.VISIBLE);
            tvAutoComment.setText(String.format(getString(R.string.add_comment_comment),
                    !TextUtils.isEmpty(v.comments.content) ? v.comments.content : ""));
        } else {
            tvAutoComment.setVisibility(View.GONE);
            tvAutoComment.setText("");
        }
        // Joins specification and purchase date with two spaces, e.g. a specification "M" gives "M
        // " followed by the formatted date; either part may be missing.
        String content = "";
        if (!TextUtils.isEmpty(v.specifications))
            content = content + v.specifications + "  ";
        if (!TextUtils.isEmpty(v.purchaseDate))
            content = content + DateUtil.formatTimestamp(Long.valueOf(v.purchaseDate) * 1000);
        tvInfo.setText(content);
        // startLevel is unboxed here, so it must not be null; a level of 0 or below shows one
        // star.
        Integer level = v.startLevel;
        if (level > 0) {
            rbCommentStar.setRating(level);
        } else {
            rbCommentStar.setRating(1f);
        }
        commentLayoutContainer.addView(convertView);
    }

    /**
     * Skips null or empty URLs and trims the rest before adding them to the passed list.
     */
    static void addCommentImageUrl(ArrayList<String> imageUrls,
                                           Good.DataBean.CommentsBean.CommentGalleryBean galleryBean) {
        if (TextUtils.isEmpty(galleryBean.imageUrl)) return;

        imageUrls.add(galleryBean.imageUrl.trim());
    }

    static void ignoreCommentImagesError(Throwable e) {}

    /**
     * 打开商品详情页
     */
    public static void launch(Context context, long goodId)
    {
        // Uses the same extra key that onCreate reads.
        Intent intent = new Intent(context, MallGoodsDetailActivity.class);
        intent.putExtra("extra_good_id", goodId);
        context.startActivity(intent);
    }

    private void loadGoodDetail(long goodId) {
        // Network work runs on the io scheduler and callbacks on the main thread; bindToLifecycle
        // ties the subscription to the activity's lifecycle.
        RetrofitClient.getInstance().getShopService()
                .getGoodDetail(goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<Good>() {
                    @Override
                    public void call(Good data) {
                        onGoodLoaded(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showDetailError(e);
                    }
                });
    }

    /**
     * 当商品的详情加载好了的时候，做如下操作
     * 1，缓存当前数据，后面需要得到的
     * 2，刷新界面
     */
    void onGoodLoaded(Good good) {
        // Valid only with oper_code 1, a data object and a nonzero goodsId; anything else shows
        // the error layout and leaves good unchanged.
        if (good == null || good.oper_code != 1 || good.data == null || good.data.goodsId == 0) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            // Stored before binding because the share, dialog and purchase paths read this field
            // later.
            this.good = good;
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            bindGoodInfo(good.data);
            bindComments(good.data);
        }
    }

    final void showDetailError(Throwable e) {
        // Shows the exception message as a toast, then the error layout with its retry button.
        ToastUtil.showToast(e.getMessage());
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    // --------------------分隔线--------------------------------------

    // 收集选中的规格属性
    private List<Good.DataBean.SpecificationsBean.GoodsAttrsBean> collectSelectedAttrs(Good good, Set<Integer> standards, Set<Integer> params) {
        // Returns at most two beans: the option chosen in the first specification group and, if a
        // second group exists, the option chosen there; an empty list means nothing usable.
        List<Good.DataBean.SpecificationsBean.GoodsAttrsBean> attrs = new ArrayList<>();
        if (good == null || good.data == null || good.data.goodsId == 0) return attrs;

        int standardIndex = -1;
        if (standards != null) {
            // One index per set is used: the loop keeps whichever index the iterator returns last,
            // so a set holding several indices yields only one choice.
            for (Integer option : standards) {
                standardIndex = option;
            }
        }
        int paramIndex = -1;
        if (params != null) {
            for (Integer option : params) {
                paramIndex = option;
            }
        }

        // Nothing chosen in either group gives an empty list.
        if (standardIndex == -1 && paramIndex == -1) return attrs;

        try {
            if (good.data.specifications == null) return attrs;
            int size = good.data.specifications.size();
            if (size == 0 || size < 1) return attrs;
            //规格
            if (standardIndex != -1) {
                attrs.add(good.data.specifications.get(0).goodsAttrs.get(standardIndex));
            }
            //参数
            if (size > 1 && paramIndex != -1) {
                attrs.add(good.data.specifications.get(1).goodsAttrs.get(paramIndex));
            }
        } catch (IndexOutOfBoundsException e) {
            return attrs;
        }
        return attrs;
    }

    /**
     * 格式化属性显示
     */
    private String formatAttrText(List<Good.DataBean.SpecificationsBean.GoodsAttrsBean> attrs) {
        String standard = "", param = "";
        // The format string takes the first group's value, then the second's; a single selection
        // leaves the second as an empty string.
        String format = getResources().getString(R.string.attr_choosed);
        if (attrs == null || attrs.size() == 0) return "";
        for (int i = 0; i < attrs.size(); i++) {
            if (i == 0) {
                standard = attrs.get(i).attrValue;
            }
            if (i == 1) {
                param = attrs.get(i).attrValue;
            }
        }
        return String.format(format, standard, param);
    }

    /**
     * 规格变化后，按所选规格获取库存和价格
     */
    private void loadGoodInfoByAttr(Good good, Set<Integer> selectedAttrs1, Set<Integer> selectedAttrs2) {
        // Does nothing until every required group has a choice, so a half-filled selection keeps
        // the cleared productId and a stock of 0.
        if (!isSpecSelectionValid(good, selectedAttrs1, selectedAttrs2)) return;

        String goodAttr = "";
        List<Good.DataBean.SpecificationsBean.GoodsAttrsBean> attrs = collectSelectedAttrs(good, selectedAttrs1, selectedAttrs2);
        if (attrs == null || attrs.size() == 0) return;
        // Attribute ids are joined by a comma, e.g. ids 12 and 34 become "12,34"; the purchase
        // paths build the same format.
        if (attrs.size() == 1) {
            goodAttr = goodAttr + attrs.get(0).attrId;
        } else if (attrs.size() >= 2) {
            goodAttr = goodAttr + attrs.get(0).attrId + "," + attrs.get(1).attrId;
        }

        RetrofitClient.getInstance().getShopService()
                .getGoodInfoByAttr(good.data.goodsId + "", goodAttr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<GoodAttrStock>() {
                    @Override
                    public void call(GoodAttrStock goodAttrStock) {
                        onStockLoaded(goodAttrStock);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ignoreStockError(e);
                    }
                });
    }

    void onStockLoaded(GoodAttrStock goodAttrStock) {
        // Ignored unless oper_code is 1 with data; productId and stock change only when a product
        // id comes back, while the price below is applied in any case.
        if (goodAttrStock == null || goodAttrStock.oper_code != 1 || goodAttrStock.data == null)
            return;
        //检查productID是否对应
        if (!TextUtils.isEmpty(goodAttrStock.data.productId)) {
            productId = goodAttrStock.data.productId;
            try {
                // Stock arrives as a string; an unparsable value counts as 0, which later blocks
                // purchase.
                stockCount = Integer.valueOf(goodAttrStock.data.stocks);
            } catch (NumberFormatException e) {
                stockCount = 0;
            }
        }

        purchasePrice = goodAttrStock.data.goodsAttrPrice;

        if (good != null) {
            if (good.data != null) {
                // Writing into good.data keeps a later bindGoodInfo showing the selected product's
                // price.
                good.data.preferentialPrice = purchasePrice;
                try {
                    mGoodCurrentPrice.setText(PriceFormatter.format(purchasePrice));
                } catch (Exception e) {
                    //如果这里出错，也只简单处理
                }
            }
        }
        //更新库存显示和可选数量上限
        View countView = attrDialog.findViewById(R.id.dialog_store_count);
        // Both views are read from the specification dialog that started the stock request; the
        // instanceof checks skip a layout without them.
        View counterView = attrDialog.findViewById(R.id.SelectCountLayout);
        if (counterView != null && counterView instanceof SelectCountLayout) {
            SelectCountLayout counterLayout = (SelectCountLayout) counterView;
            // The maximum is the stock when it is between 1 and 98, otherwise 99, e.g. stock 5
            // gives 5 while 0 or 250 gives 99; a current count above the stock is lowered to it.
            if (stockCount < 99 && stockCount > 0) {
                counterLayout.setMaxCount(stockCount);
            } else counterLayout.setMaxCount(99);
            if (stockCount < 0) {
                counterLayout.setEditTextCount(0);
            } else if (counterLayout.getEditTextCount() > stockCount) {
                counterLayout.setEditTextCount(stockCount);
            }
        }

        if (countView != null && countView instanceof TextView) {
            TextView countNumberView = (TextView) countView;
            countNumberView.setVisibility(View.VISIBLE);
            // Shows the stock number of the resolved product.
            countNumberView.setText(String.format(getString(R.string.stocks),
                    stockCount + ""));
        }
    }

    static void ignoreStockError(Throwable e) {
    }

    private void loadCartCount() {
        // Only for a signed-in user; otherwise the badge keeps whatever state it had.
        if (UserManager2.getInstance().isLoggedIn()) {
            RetrofitClient.getInstance().getShopService()
                    .getCartItemCount(UserManager2.getInstance().getUserId())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CartItemCount>() {
                        @Override
                        public void call(CartItemCount count) {
                            showCartCount(count);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            ignoreCartCountError(e);
                        }
                    });
        }
    }

    void showCartCount(CartItemCount data) {
        if (data == null) return;
        if (data.oper_code != 1) {
            return;
        }
        // Example: 150 items shows 99+, 7 shows " 7 " padded with spaces, and 0 or missing data
        // hides the badge.
        if (data.data != null && data.data.itemsNumber > 0) {
            mCartItemCount.setVisibility(View.VISIBLE);
            if (data.data.itemsNumber > 99) {
                mCartItemCount.setText("99+");
            } else {
                mCartItemCount.setText(" " + data.data.itemsNumber + " ");
            }
        } else {
            mCartItemCount.setVisibility(View.GONE);
        }
    }

    static void ignoreCartCountError(Throwable e) {}

    // 判断所需的规格是否都已选择
    private boolean isSpecSelectionValid(Good good, Set<Integer> selectedAttrs1, Set<Integer> selectedAttrs2) {
        // Result by group count: no specifications gives false, zero groups gives true, one group
        // needs a non-empty selectedAttrs1, and two or more need both sets non-empty; groups
        // beyond the second are never checked.
        if (good != null && good.data != null && good.data.specifications != null) {
            int specSize = good.data.specifications.size();
            boolean valid = specSize == 0;
            if (specSize == 1) {
                valid = !(selectedAttrs1 == null || selectedAttrs1.size() == 0);
                if(!(selectedAttrs1 == null || !selectedAttrs1.iterator().hasNext())){
                    return true;
                }
            } else if(specSize > 1){
                valid = !(selectedAttrs1 == null || selectedAttrs1.size() == 0);
                valid = valid && !(selectedAttrs2 == null || selectedAttrs2.size() == 0);

                boolean hasElement1 = !(selectedAttrs1 == null || !selectedAttrs1.iterator().hasNext());
                boolean hasElement2 = !(selectedAttrs2 == null || !selectedAttrs2.iterator().hasNext());
                if(hasElement1 && hasElement2){
                    return true;
                }
            }
            return valid;
        } else {
            return false;
        }
    }

    /**
     * Checks selection, count and stock, builds the cart payload, and posts it at once when
     * productId is known or after resolving it with getGoodInfoByAttr; a detail without oper_code
     * 1 makes it do nothing.
     */
    private void startAddToCart() {
        boolean canParseAttrs = !(good == null
                || good.data == null
                || good.oper_code != 1);
        if (canParseAttrs) {
            if (!isSpecSelectionValid(good, selectedAttrs1, selectedAttrs2)) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), "请选择规格", 0);
                return;
            }

            // Example: purchaseCount 3 with stockCount 2 stops with a shortage toast, as does a
            // stockCount of 0, which holds right after a new selection until its stock arrives.
            if (purchaseCount < 0) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.please_choose_good_number), 0);
                return;
            } else if (stockCount <= 0 || purchaseCount > stockCount) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.stock_shortage), 0);
                return;
            }

            String goodAttr = "", goodAttrName = "";
            try {
                List<Good.DataBean.SpecificationsBean.GoodsAttrsBean> attrs = collectSelectedAttrs(good, selectedAttrs1, selectedAttrs2);
                for (int i = 0; i < attrs.size(); i++) {

                    // Builds parallel strings, e.g. ids "12,34" and names "Size M,Color Red",
                    // pairing group i's name with the i-th chosen value.
                    if (i != (attrs.size() - 1)) {
                        goodAttr = goodAttr + attrs.get(i).attrId + ",";
                        goodAttrName = goodAttrName + good.data.specifications.get(i).attrName + " " + attrs.get(i).attrValue + ",";
                    } else {
                        goodAttr = goodAttr + attrs.get(i).attrId;
                        goodAttrName = goodAttrName + good.data.specifications.get(i).attrName + " " + attrs.get(i).attrValue;
                    }
                }

                // productId and goodsPrice come from the last stock response; prepareAddToCart
                // overwrites them when the lookup path is taken.
                final JsonObject params = new JsonObject();
                params.addProperty("userId", UserManager2.getInstance().getUserId());
                params.addProperty("goodsId", good.data.goodsId);
                params.addProperty("productId", productId);
                params.addProperty("goodsPrice", purchasePrice);
                params.addProperty("goodsName", good.data.goodsName);
                params.addProperty("marketPrice", good.data.salePrice);
                params.addProperty("goodsNumber", purchaseCount);
                params.addProperty("goodsAttrId", goodAttr);
                params.addProperty("goodsAttr", goodAttrName);
                params.addProperty("shopCode", "shenhua");

                if (!TextUtils.isEmpty(productId)) {
                    // Also compares the detail's purchaseNumber with the current stock; a larger
                    // value stops with a shortage toast.
                    if (good.data.purchaseNumber > stockCount) {
                        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.stock_shortage), 0);
                        return;
                    }
                    RetrofitClient.getInstance().getShopService()
                            .addGoodToCart(UserManager2.getInstance().getUserId(), params)
                            .subscribeOn(Schedulers.io())
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseEntity>() {
                                @Override
                                public void call(BaseEntity data) {
                                    onAddToCartSuccess(data);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    showNetworkError(e);
                                }
                            });
                } else {
                    // 先按规格取得productId和库存，再加入购物车
                    RetrofitClient.getInstance().getShopService().getGoodInfoByAttr(good.data.goodsId + "", goodAttr)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .flatMap(new Func1<GoodAttrStock, Observable<BaseEntity>>() {
                                // This runs on the main thread because of the observeOn above; an
                                // error Observable from prepareAddToCart skips the cart request
                                // and reaches showErrorMessage.
                                @Override
                                public Observable<BaseEntity> call(GoodAttrStock stock) {
                                    return prepareAddToCart(params, stock);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseEntity>() {
                                @Override
                                public void call(BaseEntity data) {
                                    onAddToCartResult(data);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    showErrorMessage(e);
                                }
                            });
                }
            } catch (IndexOutOfBoundsException e) {
                // An index or null problem while building the strings or payload ends the attempt
                // with a parameter error toast instead of a crash.
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong_parameter), 0);
                return;
            } catch (NullPointerException e) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong_parameter), 0);
                return;
            }
        }
    }

    /**
     * Dismisses the dialog whatever the outcome; only oper_code 1 animates the image, shows
     * success and refreshes the badge.
     */
    void onAddToCartSuccess(BaseEntity data) {
        if (attrDialog != null && attrDialog.isShowing())
            attrDialog.dismiss();
        if (data.oper_code == 1) {
            animateAddToCart(mTest);
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.add_cart_success), 0);
            loadCartCount();
        } else {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.add_cart_fail), 0);
        }
    }

    final void showNetworkError(Throwable e) {
        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_message_network), 0);
    }

    /**
     * Second step of the add-to-cart chain: rejects a response without a product id, checks
     * purchaseNumber against the parsed stock, then stores the resolved id and price, updates the
     * payload and returns the cart request.
     */
    Observable prepareAddToCart(JsonObject object, GoodAttrStock data) {
        if (data.oper_code != 1 || data.data == null || TextUtils.isEmpty(data.data.productId)) {
            return Observable.error(new Throwable(getString(R.string.get_good_product_id_stock_failed)));
        } else {
            int count = 0;
            try {
                // An unparsable stock is only logged, leaving count at 0, so any positive
                // purchaseNumber then fails the check below.
                count = Integer.valueOf(data.data.stocks);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (good.data.purchaseNumber > count) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.stock_shortage), 0);
                return Observable.error(new Throwable(getString(R.string.stock_shortage)));
            }
            purchasePrice = data.data.goodsAttrPrice;
            productId = data.data.productId;
            object.addProperty("productId", productId);
            object.addProperty("goodsPrice", purchasePrice);
            return RetrofitClient.getInstance().getShopService().addGoodToCart(UserManager2.getInstance().getUserId(), object);
        }
    }

    /**
     * Unlike onAddToCartSuccess, this leaves the specification dialog open after the add.
     */
    void onAddToCartResult(BaseEntity data) {
        if (data.oper_code == 1) {
            animateAddToCart(mTest);
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.add_cart_success), 0);
            loadCartCount();
        } else {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.add_cart_fail), 0);
        }
    }

    /**
     * Shows the Throwable's message, e.g. the stock shortage text from prepareAddToCart.
     */
    static void showErrorMessage(Throwable e) {
        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), e.getMessage(), 0);
    }

    /**
     * Same checks and attribute strings as startAddToCart, but ends on the order confirmation
     * screen; a known productId goes straight there, otherwise startQuickBuy resolves it first.
     */
    private void startBuyNow() {
        try {
            if (!isSpecSelectionValid(good, selectedAttrs1, selectedAttrs2)) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), "请选择规格", 0);
                return;
            }

            if (purchaseCount < 0) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.please_choose_good_number), 0);
                return;
            } else if (stockCount <= 0 || purchaseCount > stockCount) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.stock_shortage), 0);
                return;
            }
            String goodAttr = "", goodAttrName = "";

            List<Good.DataBean.SpecificationsBean.GoodsAttrsBean> attrs = collectSelectedAttrs(good, selectedAttrs1, selectedAttrs2);
            for (int i = 0; i < attrs.size(); i++) {
                if (i != (attrs.size() - 1)) {
                    goodAttr = goodAttr + attrs.get(i).attrId + ",";
                    goodAttrName = goodAttrName + good.data.specifications.get(i).attrName + " " + attrs.get(i).attrValue + ",";
                } else {
                    goodAttr = goodAttr + attrs.get(i).attrId;
                    goodAttrName = goodAttrName + good.data.specifications.get(i).attrName + " " + attrs.get(i).attrValue;
                }
            }

            // purchasePrice here is from the last stock response; startQuickBuy replaces it when
            // the product is looked up again.
            final QuickBuyGoodEntity entity = new QuickBuyGoodEntity();
            entity.goodDesc = good.data.goodsIntro;
            entity.goodName = good.data.goodsName;
            entity.goodImage = good.data.goodsImage;
            entity.goodsAttr = goodAttrName;
            entity.goodsAttrId = goodAttr;
            entity.goodsID = good.data.goodsId;
            entity.purchaseNumber = purchaseCount;
            entity.purchasePrice = purchasePrice;
            entity.salePrice = good.data.salePrice;

            if (!TextUtils.isEmpty(productId)) {
                if (attrDialog != null && attrDialog.isShowing())
                    attrDialog.dismiss();
                // productId must parse as a long; a non-numeric id lands in the
                // NumberFormatException handler below.
                entity.productId = Long.valueOf(productId);
                PayOrderConfirmActivity.start(MallGoodsDetailActivity.this, entity, "good_detail");
            } else {
                // The order screen opens only after this lookup returns a product id.
                RetrofitClient.getInstance().getShopService().getGoodInfoByAttr(good.data.goodsId + "", goodAttr)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new Action1<GoodAttrStock>() {
                            @Override
                            public void call(GoodAttrStock stock) {
                                startQuickBuy(entity, stock);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                showNetworkErrorOnBuy(e);
                            }
                        });
            }
        } catch (NullPointerException e) {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong_parameter), 0);
        } catch (NumberFormatException e) {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong_parameter), 0);
        } catch (IndexOutOfBoundsException e) {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong_parameter), 0);
        }
    }

    /**
     * Needs oper_code 1 and a product id; it then stores the id and price in both the activity and
     * the entry before opening confirmation, and closes the dialog only on this success path.
     */
    void startQuickBuy(QuickBuyGoodEntity entity, GoodAttrStock data2) {
        if (data2.oper_code != 1 || data2.data == null || TextUtils.isEmpty(data2.data.productId)) {
            ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.get_good_product_id_stock_failed), 0);
        } else {
            if (attrDialog != null && attrDialog.isShowing())
                attrDialog.dismiss();
            purchasePrice = data2.data.goodsAttrPrice;
            productId = data2.data.productId;
            entity.productId = Long.valueOf(productId);
            entity.purchasePrice = purchasePrice;
            PayOrderConfirmActivity.start(MallGoodsDetailActivity.this, entity, "good_detail");
        }
    }

    final void showNetworkErrorOnBuy(Throwable e) {
        ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_message_network), 0);
    }

    /**
     * Opens the specification dialog: the first call creates it with the current selections, stock
     * and count, and later calls only show the existing instance again.
     */
    MallGoodDetailAdapter.GoodTypeListener attrPanelListener = new MallGoodDetailAdapter.GoodTypeListener() {

        @Override
        public void onGoodTypeClick() {
            //如果数据未获取到就不显示
            if (good == null || good.data == null || good.data.specifications == null) {
                ToastUtils.showLargeToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_wrong_parameter), 0);
                return;
            }

            if (attrDialog == null) {
                attrDialog = DialogHelper.getInstance().showChooseTypeDialog(MallGoodsDetailActivity.this,
                        attrDialogListener,
                        attrSelectListener,
                        good.data.specifications,
                        selectedAttrs1,
                        selectedAttrs2,
                        stockCount,
                        purchaseCount);
            } else {
                attrDialog.show();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 做检查购物车商品数量的操作
        loadCartCount();
        // The cart count is reloaded on every resume, so coming back from the cart or login screen
        // updates the badge; image loads under the "good_detail" tag resume and pause together
        // with the page.
        ImageLoader2.resumeRequests("good_detail");
        if (mBanner != null) {
            mBanner.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops banner scrolling and tagged image loads while the page is hidden.
        ImageLoader2.pauseRequests("good_detail");
        if (mBanner != null) {
            mBanner.stop();

        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null)
            adapter = null;
        // An IllegalArgumentException from cancelling the tagged requests is printed and
        // swallowed, so super.onDestroy still runs.
        try {
            ImageLoader2.cancelRequests("good_detail");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
