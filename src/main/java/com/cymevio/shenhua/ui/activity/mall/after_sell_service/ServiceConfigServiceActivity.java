/*
 * Lets the user request after-sale service for one item of an order. launch passes the order and
 * the item index in, onCreate reads them and binds the views, and initWidget subscribes throttled
 * click handlers and fills in the item's details. The three type buttons toggle serviceType among
 * 0, 1, 2 and the unset value 99, and the picker result fills selectedImagePaths and the preview
 * strip. On next, validateInput gates submission. saveImageAndUpload and uploadImage then form a
 * chain that scales, saves and uploads one image at a time, collecting the returned keys, and the
 * last success (or having no images) calls submitAfterSale, which opens
 * ServiceConfirmServiceActivity. The draft text, type and count are read from preferences when the
 * page fills and reset by the back key, and a FinishPageEvent from EventBus closes the page.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.imageselector.ui.BoxingActivity;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.issue.AvatarEntity;
import com.cymevio.shenhua.entity.mall.order.OrderListEntity;
import com.cymevio.shenhua.entity.mall.order.PostAfterSellServiceBodyEntity;
import com.cymevio.shenhua.events.page.FinishPageEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.NetworkUtils;
import com.cymevio.shenhua.ui.util.utils.BitmapUtils;
import com.cymevio.shenhua.ui.util.utils.SelectedImages;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.SelectCountLayout;
import com.cymevio.shenhua.ui.view.roundimageview.RoundedImageView;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.PriceFormatter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 申请售后服务页面
 */
public class ServiceConfigServiceActivity extends BaseActivity {

    /**
     * Set to this in onCreate, and used by fillOrderInfo and submitAfterSale for resources and for
     * starting the next page.
     */
    private Context context;
    @Bind(R.id.goods_icon_img)
    RoundedImageView goodsIconImg;
    @Bind(R.id.goods_name)
    TextView goodsName;
    @Bind(R.id.goods_price)
    TextView goodsPrice;
    @Bind(R.id.free_gifts_tv)
    TextView freeGiftsTv;
    @Bind(R.id.goods_size_tv)
    TextView goodsSizeTv;
    @Bind(R.id.goods_num_tv)
    TextView goodsNumTv;
    @Bind(R.id.size_layout)
    RelativeLayout sizeLayout;
    @Bind(R.id.line_layout)
    View lineLayout;
    @Bind(R.id.service_type_return)
    TextView serviceTypeReturn;
    @Bind(R.id.service_type_exchange)
    TextView serviceTypeExchange;
    @Bind(R.id.service_type_repare)
    TextView serviceTypeRepare;
    @Bind(R.id.select_count_layout)
    SelectCountLayout selectCountLayout;
    @Bind(R.id.service_problem_destribe_editview)
    EditText serviceProblemDestribeEditview;
    @Bind(R.id.service_left_input_num_tv)
    TextView serviceLeftInputNumTv;
    @Bind(R.id.add_img_btn)
    TextView addImgBtn;
    @Bind(R.id.service_next_btn)
    TextView serviceNextBtn;
    @Bind(R.id.activity_issue_horizantal)
    HorizontalScrollView activity_issue_horizantal;
    @Bind(R.id.activity_issue_horizantal_lLay)
    LinearLayout activity_issue_horizantal_lLay;

    /**
     * Local paths of the images currently chosen, in picker order. Uploads walk this list by
     * index, and its size is the total shown in the progress message.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Obtained in fillOrderInfo; onNextClick, onKeyDown and onDestroy use it to hide the keyboard.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Created by the first upload step and reused for each later image; onDestroy dismisses it and
     * sets it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * 0 for return, 1 for exchange, 2 for repair and 99 for none selected. validateInput rejects
     * 99, and the value is passed on to the confirm page.
     */
    private int serviceType = 99;
    /**
     * Character budget for the description. The counter shows this minus the text length, for
     * example 600 - 45 = 555 left.
     */
    private int maxDescribeLength = 600;
    /**
     * Read from the intent in onCreate; fillOrderInfo and submitAfterSale read its items at
     * itemIndex.
     */
    OrderListEntity.OrderEntity orderEntity;
    /**
     * Server keys returned by the successful uploads, added in the same order as
     * selectedImagePaths. The list is cleared before a new upload run and after submitting.
     */
    private ArrayList<String> uploadedImageKeys = new ArrayList<>();

    // 第几个商品
    private int itemIndex = 0;

    /**
     * 跳转到这个页面
     *
     * @param context     上下文
     * @param orderEntity 订单实体
     * @param itemIndex   第几个商品索引
     */
    public static void launch(Context context, OrderListEntity.OrderEntity orderEntity, int itemIndex) {
        // The order goes in as a Parcelable extra, and onCreate reads it back under the same
        // ExtraKeys constant, together with the item index.
        Intent intent = new Intent(context, ServiceConfigServiceActivity.class);
        intent
                .putExtra("intent_type", 1002)
                .putExtra(ExtraKeys.orderEntityExtra, orderEntity)
                .putExtra(ExtraKeys.orderItemIndexExtra, itemIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        orderEntity = getIntent().getParcelableExtra(ExtraKeys.orderEntityExtra);
        itemIndex = getIntent().getIntExtra(ExtraKeys.orderItemIndexExtra, 0);
        setContentView(R.layout.activity_service_config_service);
        // The extras are read before the layout is set; itemIndex falls back to 0 when the extra
        // is missing. ButterKnife.bind has to follow setContentView so that the views exist to be
        // found.
        ButterKnife.bind(this);
    }

    /**
     * 返回按钮点击事件
     *
     * @param view 被点击的视图
     */
    void onBackClicked(View view) {
        finish();
    }

    @Override
    public void initHeader() {
        // The on-screen back arrow only finishes the page. Unlike the hardware back key in
        // onKeyDown, it leaves the saved draft preferences as they are.
        setCommonLeft(R.drawable.home_navigation_back, this::onBackClicked);
        setCommonTitle(" • 申请服务");
    }

    /**
     * Each button's clicks pass through throttleFirst, so taps within 500 ms of an accepted tap
     * are dropped. A double tap on next therefore starts only one validation and upload run.
     */
    @Override
    public void initWidget() {
        // 退货按钮点击事件
        RxView.clicks(serviceTypeReturn).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onReturnTypeClick);
        // 换货按钮点击事件
        RxView.clicks(serviceTypeExchange).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onExchangeTypeClick);
        // 维修按钮点击事件
        RxView.clicks(serviceTypeRepare).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onRepairTypeClick);
        // 下一步点击事件
        RxView.clicks(serviceNextBtn).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onNextClick);
        // 添加图片点击事件
        RxView.clicks(addImgBtn).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onAddImageClick);
        // A NullPointerException from fillOrderInfo, such as one caused by a missing order extra,
        // is swallowed, and any fields after the failing step stay unfilled.
        try {
            fillOrderInfo(); //填充订单信息
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * 退货类型按钮点击事件
     *
     * @param unused 无用
     */
    final void onReturnTypeClick(Void unused) {
        // Tapping the selected type again clears it back to 99. Tapping a different type selects
        // it and deselects the other two, so at most one button shows as selected.
        if (serviceType == 0) {
            serviceType = 99;
            serviceTypeReturn.setSelected(false);
        } else {
            serviceType = 0;
            serviceTypeReturn.setSelected(true);
            serviceTypeExchange.setSelected(false);
            serviceTypeRepare.setSelected(false);
        }
    }

    /**
     * 换货类型按钮点击事件
     *
     * @param unused 无用
     */
    final void onExchangeTypeClick(Void unused) {
        // Same toggle as onReturnTypeClick, using the value 1.
        if (serviceType == 1) {
            serviceType = 99;
            serviceTypeExchange.setSelected(false);
        } else {
            serviceType = 1;
            serviceTypeReturn.setSelected(false);
            serviceTypeExchange.setSelected(true);
            serviceTypeRepare.setSelected(false);
        }
    }

    /**
     * 维修类型按钮点击事件
     *
     * @param unused 无用
     */
    final void onRepairTypeClick(Void unused) {
        // Same toggle as onReturnTypeClick, using the value 2.
        if (serviceType == 2) {
            serviceType = 99;
            serviceTypeRepare.setSelected(false);
        } else {
            serviceType = 2;
            serviceTypeReturn.setSelected(false);
            serviceTypeExchange.setSelected(false);
            serviceTypeRepare.setSelected(true);
        }
    }

    /**
     * 下一步按钮点击事件
     *
     * @param unused 无用
     */
    void onNextClick(Void unused) {
        // Nothing happens unless validateInput passes. When images are chosen, submitAfterSale
        // runs only once the chain started here reaches the last image in uploadImage.
        if (validateInput()) {
            // 输入参数验证成功并且已经选择图片, 上传选择的图片
            if (!EmptyUtils.isEmpty(selectedImagePaths)) {
                if (selectedImagePaths.size() > 0) {
                    // Keys from an earlier, interrupted run are dropped so the new keys start at
                    // index 0 in step with selectedImagePaths.
                    uploadedImageKeys.clear();
                    saveImageAndUpload(selectedImagePaths.get(0), 0);
                }
            } else {
                // 未选择图片, 直接提交售后信息
                submitAfterSale(new ArrayList<String>());
            }
            // The keyboard is hidden on every validated tap, whether or not images are uploaded.
            inputMethodManager.hideSoftInputFromWindow(serviceNextBtn.getApplicationWindowToken(), 0); //将键盘隐藏
        }
    }

    /**
     * 添加图片按钮点击事件
     *
     * @param unused 无用
     */
    void onAddImageClick(Void unused) {
        openImagePicker();
    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * 根据传来的orderEntity设置界面信息和监听事件
     */
    private void fillOrderInfo() throws NullPointerException {
        // All item data comes from orderEntity.items at itemIndex. The count picker is capped at
        // the quantity bought: 3 bought allows at most 3 in the request.
        selectCountLayout.setMaxCount(orderEntity.items.get(itemIndex).purchaseNumber);
        // The counter starts at the full budget before any saved text is restored.
        serviceLeftInputNumTv.setText(context.getResources().getString(R.string.service_left_input_num, maxDescribeLength)); //输入内容显示，最多可输入600个字
        goodsName.setText(orderEntity.items.get(itemIndex).goodsName); //商品名称
        goodsPrice.setText("￥" + PriceFormatter.format(orderEntity.items.get(itemIndex).purchasePrice)); //商品单价
        goodsNumTv.setText("X " + orderEntity.items.get(itemIndex).purchaseNumber); //商品数量
        goodsSizeTv.setText(orderEntity.items.get(itemIndex).attrValue); //商品型号
        // 免费赠品暂无
        freeGiftsTv.setText(context.getString(R.string.free_gifts_tips, "没有赠品"));
        // The gift line is hidden, and the size row gets a 20 dp top margin in its place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sizeLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, DensityUtils.dpToPx(context, 20f), layoutParams.rightMargin, layoutParams.bottomMargin);
        freeGiftsTv.setVisibility(View.GONE);
        sizeLayout.setLayoutParams(layoutParams);
        sizeLayout.requestLayout();
        // An item without an image URL shows a built-in drawable instead.
        if (!TextUtils.isEmpty(orderEntity.items.get(itemIndex).goodsCartImage)) {
            Picasso.with(context).load(orderEntity.items.get(itemIndex).goodsCartImage).into(goodsIconImg);
        } else {
            Picasso.with(context).load(R.drawable.slidingmenu_user_icon).into(goodsIconImg);
        }
        // 问题描述输入监听, 更新剩余可输入字数
        serviceProblemDestribeEditview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 若超出最大字符数了
                if (s.length() > maxDescribeLength) {
                    // Past the limit the counter keeps its last value and a toast appears on each
                    // further change. The text itself is not cut here.
                    ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.text_max_input_num), Toast.LENGTH_SHORT);
                } else {
                    // 未超出则正常显示
                    serviceLeftInputNumTv.setText(context.getResources().getString(R.string.service_left_input_num, maxDescribeLength - s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The input manager is fetched here, so keyboard hiding in other methods depends on this
        // method having reached this line.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(serviceNextBtn.getApplicationWindowToken(), 0);
        // Restores a saved description and sets the counter from its length; a saved text of 150
        // characters leaves 450.
        if (!EmptyUtils.isEmpty(PrefUtil.getPref("intent_problem_describe", ""))) {
            serviceProblemDestribeEditview.setText(PrefUtil.getPref("intent_problem_describe", "")); //填充之前数据
            serviceLeftInputNumTv.setText(getResources().getString(R.string.service_left_input_num, maxDescribeLength - PrefUtil.getPref("intent_problem_describe", "").length())); // 更新字符数显示
        }
        // Restores the saved type, with 99 (none) as the default. Only one branch can run, so at
        // most one button is selected.
        serviceType = PrefUtil.getPref("intent_service_type", 99);
        if (serviceType == 0) {
            serviceTypeReturn.setSelected(true);
        } else if (serviceType == 1) {
            serviceTypeExchange.setSelected(true);
        } else if (serviceType == 2) {
            serviceTypeRepare.setSelected(true);
        }
        // The saved count defaults to 1.
        int inputNum = PrefUtil.getPref("intent_service_num", 1);
        selectCountLayout.setEditTextCount(inputNum);
    }

    /**
     * 验证下一步时信息是否完整(网络/售后服务类型/售后服务数量/售后服务描述)
     *
     * @return 验证结果，true表示信息完整可继续下一步(先不判断图片，可以没有图片)
     */
    private boolean validateInput() {
        // The checks run in order and only the first one that fails shows its toast: network, then
        // a chosen type, then a count above zero, then a non-empty description. Images are
        // optional.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
        } else if (serviceType == 99) {
            ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.service_please_select_type), Toast.LENGTH_SHORT);
        } else if (selectCountLayout.getEditTextCount() <= 0) {
            ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.service_please_select_num), Toast.LENGTH_SHORT);
        } else if (serviceProblemDestribeEditview.getText().toString().isEmpty() || serviceProblemDestribeEditview.getText().toString().length() < 1) {
            ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.service_please_input_problem_describe), Toast.LENGTH_SHORT);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 打开图片选择器，并带上已选择的图片
     */
    void openImagePicker() {
        // SelectedImages.imagePaths is a shared static list; it is refilled with the current
        // selection, and the same paths go to the picker as the already selected media.
        SelectedImages.imagePaths.clear();
        SelectedImages.imagePaths.addAll(selectedImagePaths);
        ArrayList<BaseMedia> medias = new ArrayList<>();
        if (!EmptyUtils.isEmpty(selectedImagePaths)) {
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                medias.add(new ImageMedia("", selectedImagePaths.get(i)));
            }
        }
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        // The request code 30000 must match the case in onActivityResult that reads the result.
        Boxing.of(config).withIntent(this, BoxingActivity.class, medias).start(this, 30000);
    }

    /**
     * 处理选择的图片返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        带回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or a null intent leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 30000:
                    ArrayList<String> imagePaths = new ArrayList<>();
                    ArrayList<BaseMedia> averageMedias = Boxing.getResult(data); //获取BoxingActivity返回结果
                    if (!EmptyUtils.isEmpty(averageMedias)) {
                        for (int i = 0; i < averageMedias.size(); i++) {
                            imagePaths.add(averageMedias.get(i).getPath());
                        }
                    }
                    // The returned list replaces the old selection instead of adding to it,
                    // because showSelectedImages clears the selection first.
                    showSelectedImages(imagePaths);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 监听返回键、"输入"键，返回键时清除偏好设置内容
     *
     * @param keyCode 按键码
     * @param event   事件
     * @return 是否消费事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter only hides the keyboard and is still passed to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // 输入键
            inputMethodManager.hideSoftInputFromWindow(serviceNextBtn.getApplicationWindowToken(), 0);
        }
        // On the first back event, not on auto-repeats, the saved draft is reset to empty text,
        // type 99 and count 1, the same defaults that fillOrderInfo reads.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 返回键
            PrefUtil.putPref("intent_problem_describe", "");
            PrefUtil.putPref("intent_service_type", 99);
            PrefUtil.putPref("intent_service_num", 1);
        }
        // The event is always passed on, so the back key still closes the page.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads an Object array of paths under selectPhoto and rebuilds the preview strip from it
        // without delete buttons. selectedImagePaths is not changed here, so onNextClick does not
        // upload these images.
        Object[] imagePaths = (Object[]) intent.getSerializableExtra("selectPhoto");

        if (!EmptyUtils.isEmpty(imagePaths)) {
            activity_issue_horizantal.setVisibility(View.VISIBLE);
            activity_issue_horizantal_lLay.removeAllViews();
            for (Object imagePath : imagePaths) {
                View view = View.inflate(this, R.layout.issue_select_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.issue_select_images);
                if (imagePaths != null) {
                    // Each path is loaded as a file URI, with the same drawable used as
                    // placeholder and as error image.
                    Picasso.with(ClubApp.getInstance().getAppContext()).load("file:///" + imagePath).placeholder(R.drawable.issue_select_image_bg)
                            .error(R.drawable.issue_select_image_bg).into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.issue_select_image_bg);
                }
                activity_issue_horizantal_lLay.addView(view);
            }
        }
    }

    /**
     * 保存图片到SD
     *
     * @param imagePath 图片路径
     * @param index     第index张图片(index从0开始)
     */
    public void saveImageAndUpload(String imagePath, final int index) {
        // The progress message reads index+1 over the total, so index 1 of 3 images shows 第2/3张.
        if (progressDialog == null) {
            progressDialog = DialogHelper.getInstance().showProgressDialog(this, "正在上传第" + (index + 1) + "/" + selectedImagePaths.size() + "张图片", false, false);
        } else {
            progressDialog.setMessage("正在上传第" + (index + 1) + "/" + selectedImagePaths.size() + "张图片");
        }
        progressDialog.show();
        // The image is scaled with 600 by 600 bounds, written as a PNG into a shenhua folder on
        // external storage, and then handed to uploadImage.
        Bitmap bitmap = BitmapUtils.loadScaledBitmap(imagePath + "", 600, 600);
        String srcPath = null;
        try {
            String SDPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/shenhua/";

            File appDir = new File(SDPath);
            if (!appDir.exists()) {
                appDir.mkdirs(); //如果不存在此文件夹，就创建一个
            }
            // The file name is the path's hashCode, so picking the same path again reuses and
            // overwrites the same file. createNewFile returning false only logs.
            srcPath = appDir.getAbsolutePath() + "/" + imagePath.hashCode() + ".png";
            File file = new File(srcPath);
            // if file already exists will do nothing
            try {
                if (!file.createNewFile()) {
                    System.out.println("File already exists");
                }
            } catch (IOException e) {
                System.out.println(e);
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so Android ignores the quality argument of 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            // If the write fails, the chain stops here: the bitmap is freed, the dialog closes,
            // the buttons are re-enabled, and nothing is uploaded or submitted.
            e.printStackTrace();
            bitmap.recycle();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            setEnableTrue();
            serviceNextBtn.setEnabled(true);
            return;
        }
        // The bitmap is freed before the upload because only the saved file is sent.
        bitmap.recycle();
        uploadImage(srcPath, index);
    }

    /**
     * 上传单张图片
     *
     * @param filePath 文件路径
     * @param index    图片索引
     */
    public void uploadImage(String filePath, final int index) {
        // The dialog handling mirrors saveImageAndUpload. The saved file is sent as a multipart
        // part, and the callback decides whether the chain continues.
        if (progressDialog == null) {
            progressDialog = DialogHelper.getInstance().showProgressDialog(this, "正在上传第" + (index + 1) + "/" + selectedImagePaths.size() + "张图片", false, false);
        } else {
            progressDialog.setMessage("正在上传第" + (index + 1) + "/" + selectedImagePaths.size() + "张图片");
        }
        File file = new File(filePath);
        TypedFile typedFile = new TypedFile("multipart/form-data", file);
        RetrofitClient.getInstance().getIssueServiceCommon().uploadAvatar(typedFile, new Callback<AvatarEntity>() {
            @Override
            public void success(AvatarEntity avatarEntity, Response response) {
                // 请求回来的处理
                if (selectedImagePaths.size() - 1 == index || EmptyUtils.isEmpty(avatarEntity) || EmptyUtils.isEmpty(avatarEntity.key)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                if (!EmptyUtils.isEmpty(avatarEntity)) {
                    if (!EmptyUtils.isEmpty(avatarEntity.key)) {
                        uploadedImageKeys.add(avatarEntity.key);
                        // With images left, the next one goes through saveImageAndUpload at
                        // index+1. After the last one, for example index 2 of 3, the collected
                        // keys are submitted.
                        if (index < selectedImagePaths.size() - 1) {
                            saveImageAndUpload(selectedImagePaths.get(index + 1), index + 1);
                        } else {
                            submitAfterSale(uploadedImageKeys);
                        }
                    } else {
                        // A response without an entity or key stops the chain without a toast, and
                        // onNextClick clears the keys gathered so far on the next try.
                        setEnableTrue();
                        serviceNextBtn.setEnabled(true);
                    }
                } else {
                    setEnableTrue();
                    serviceNextBtn.setEnabled(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // 请求出错的处理
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                setEnableTrue();
                if (null != serviceNextBtn) {
                    serviceNextBtn.setEnabled(true);
                }
                // Concatenating with an empty string turns the error into its toString text for
                // the comparison below.
                String networkError = "" + error;
                // Only an error whose text matches this string exactly shows a timeout toast. Any
                // other failure shows the network error toast.
                if (networkError.equals("retrofit.RetrofitError: timeout")) {
                    ToastUtils.showLargeToast(getApplicationContext(), "网络超时", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 合并售后服务信息,提交售后申请
     *
     * @param uploadKeysList 上传后返回的图片服务器路径
     */
    private void submitAfterSale(ArrayList<String> uploadKeysList) {
        // Builds the request body from the order, the chosen item, the current count and
        // description, and the given image keys. It then hands the body with serviceType to
        // ServiceConfirmServiceActivity and does not post anything itself.
        PostAfterSellServiceBodyEntity postAfterSellServiceBodyEntity = new PostAfterSellServiceBodyEntity();
        postAfterSellServiceBodyEntity.orderId = orderEntity.orderId;
        postAfterSellServiceBodyEntity.productId = orderEntity.items.get(itemIndex).productId;
        postAfterSellServiceBodyEntity.goodsId = orderEntity.items.get(itemIndex).goodsId;
        postAfterSellServiceBodyEntity.itemId = orderEntity.items.get(itemIndex).itemId;
        postAfterSellServiceBodyEntity.goodsNumber = selectCountLayout.getEditTextCount();
        postAfterSellServiceBodyEntity.description = serviceProblemDestribeEditview.getText().toString();
        postAfterSellServiceBodyEntity.gallery = uploadKeysList;
        postAfterSellServiceBodyEntity.deliveryId = orderEntity.deliveryId;
        ServiceConfirmServiceActivity.start(context, orderEntity, postAfterSellServiceBodyEntity, itemIndex, serviceType);
        uploadedImageKeys.clear();
    }

    /**
     * 关闭页面
     *
     * @param event 无用
     */
    public void onEvent(FinishPageEvent event) {
        // Any posted FinishPageEvent closes this page while it is registered.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the page, and this EventBus throws when an object
        // registers twice, so the registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The whole teardown sits in one try, so a NullPointerException in any step is swallowed
        // and skips the steps after it.
        try {
            if (null != serviceNextBtn) {
                inputMethodManager.hideSoftInputFromWindow(serviceNextBtn.getApplicationWindowToken(), 0);
            }
            EventBus.getDefault().unregister(this);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * 显示选择的图片
     *
     * @param imagePaths 图片路径列表
     */
    private void showSelectedImages(ArrayList<String> imagePaths) {
        // Replaces the selection with the given paths and empties the shared SelectedImages list.
        // It then rebuilds one preview per path, each with a delete button tagged with its path.
        selectedImagePaths.clear();
        SelectedImages.imagePaths.clear();
        selectedImagePaths.addAll(imagePaths);
        if (!EmptyUtils.isEmpty(selectedImagePaths)) {
            activity_issue_horizantal.setVisibility(View.VISIBLE);
            activity_issue_horizantal_lLay.removeAllViews();
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                View view = View.inflate(this, R.layout.mall_service_select_image, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.issue_select_images);
                ImageView delteImageView = (ImageView) view.findViewById(R.id.issue_select_images_delete);
                // Each thumbnail is decoded scaled to the size getViewSize reports for its
                // ImageView.
                int[] viewSize = BitmapUtils.getViewSize(imageView);
                imageWidth = viewSize[0];
                imageHeight = viewSize[1];
                imageView.setImageBitmap(BitmapUtils.loadScaledBitmap("" + selectedImagePaths.get(i), imageWidth, imageHeight));
                activity_issue_horizantal_lLay.addView(view);
                delteImageView.setTag(selectedImagePaths.get(i));
                // The lambda captures this preview's root view, so delete removes exactly that
                // item from the strip.
                delteImageView.setOnClickListener(clicked -> removeSelectedImage(view, clicked));
            }
        }
    }

    /**
     * Hold the last thumbnail size computed in showSelectedImages, which is the only place that
     * reads them.
     */
    int imageWidth;
    int imageHeight;

    /**
     * 移除选择的当前图片
     *
     * @param view       当前图片的父布局
     * @param v          当前图片的删除按钮
     */
    void removeSelectedImage(View view, View v) {
        // Compares every entry with the tagged path, removes the matches from selectedImagePaths,
        // and removes the same index from SelectedImages.imagePaths when that list is not empty.
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            String tag = (String) v.getTag();
            if (selectedImagePaths.get(i).equals(tag)) {
                selectedImagePaths.remove(i);
                if (!EmptyUtils.isEmpty(SelectedImages.imagePaths)) {
                    SelectedImages.imagePaths.remove(i);
                }
            }
        }
        // The strip is hidden once no image is left, and the tapped preview is always removed from
        // it.
        if (selectedImagePaths.size() == 0) {
            activity_issue_horizantal.setVisibility(View.GONE);
        }
        activity_issue_horizantal_lLay.removeView(view);
    }
}
