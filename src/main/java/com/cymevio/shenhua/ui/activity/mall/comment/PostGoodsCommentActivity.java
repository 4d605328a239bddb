/*
 * Lets a user rate a purchased item, write a review and attach photos, then posts the review for
 * the order. On submit, the photos in imagePaths are processed one at a time as a chain. Each
 * photo is scaled, written as a PNG, and uploaded, and its returned key is appended to
 * uploadedImageKeys; the success callback then starts the next index. Only after the last key
 * arrives does submitComment post the review, so one progressDialog is shared across the whole
 * chain. The text and rating drafts are restored from preferences and reset when Back is pressed.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.cymevio.imageselector.ui.BoxingActivity;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.issue.AvatarEntity;
import com.cymevio.shenhua.entity.mall.order.GoodsEntity;
import com.cymevio.shenhua.entity.mall.order.PostGoodsCommentBodyEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.mall.order.OrderPostCommentSuccessActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.NetworkUtils;
import com.cymevio.shenhua.ui.util.utils.BitmapUtils;
import com.cymevio.shenhua.ui.util.utils.SelectedImages;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.roundimageview.RoundedImageView;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 发表评论
 */
public class PostGoodsCommentActivity extends BaseActivity {

    /**
     * Shared by saveCompressedImage and uploadImage across the upload chain; null means no dialog
     * is showing, and each path that ends the chain dismisses it and sets it back to null.
     */
    private ProgressDialog progressDialog;

    @Bind(R.id.activity_issue_horizantal)
    HorizontalScrollView activity_issue_horizantal;
    @Bind(R.id.activity_issue_horizantal_lLay)
    LinearLayout activity_issue_horizantal_lLay;

    @Bind(R.id.goods_icon_img)
    RoundedImageView goodsIconImg;
    @Bind(R.id.comment_ratingBar)
    RatingBar commentRatingBar;
    @Bind(R.id.service_problem_destribe_editview)
    EditText serviceProblemDestribeEditview;
    @Bind(R.id.service_left_input_num_tv)
    TextView serviceLeftInputNumTv;
    @Bind(R.id.add_img_btn)
    TextView addImgBtn;

    /**
     * Local paths of the chosen photos in display and upload order; upload index i refers to
     * imagePaths.get(i).
     */
    private List<String> imagePaths = new ArrayList<String>();

    private GoodsEntity goodsEntity;
    private Context context;
    private InputMethodManager inputMethodManager;
    /**
     * Keys returned by successful uploads, one per image in upload order; cleared before each new
     * chain and sent as the comment gallery.
     */
    private ArrayList<String> uploadedImageKeys = new ArrayList<String>();

    private String orderId;

    //最大输入
    private int maxInputLength = 600;

    /**
     * Opens the screen for one goods item of an order. onCreate reads the goods back with
     * getParcelableExtra; the intent_type extra of 1002 is not read anywhere in this class.
     */
    public static void start(Context context, GoodsEntity goodsEntity, String orderId) {
        Intent intent = new Intent(context, PostGoodsCommentActivity.class);
        intent.putExtra("intent_type", 1002)
                .putExtra(ExtraKeys.goodsEntityExtra, goodsEntity)
                .putExtra(ExtraKeys.orderIdExtra, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // goodsEntity may be null here; initViews falls back to a default icon, while
        // submitComment requires it to be set.
        goodsEntity = (GoodsEntity) getIntent().getParcelableExtra(ExtraKeys.goodsEntityExtra);
        orderId = getIntent().getStringExtra(ExtraKeys.orderIdExtra);

        // The layout must be set before ButterKnife.bind, which looks up the annotated views in it
        // and fails if a required id is absent.
        setContentView(R.layout.activity_order_post_comment_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the screen without clearing the saved draft preferences, unlike the hardware Back key
     * handled in onKeyDown.
     */
    void onLeftClick(View v) {
        finish();
    }

    @Override
    public void initHeader() {
        setCommonLeft(R.drawable.home_navigation_back, CommentClickListener.create(this));
        setCommonTitle(" \u2022 发表评价");
        setCommonRight(getResources().getString(R.string.btn_send), CommentSecondClickListener.create(this));
    }

    /**
     * Starts a submission: validate, hide the keyboard, then either start the upload chain at
     * index 0 or, with no photos, post the comment at once with an empty gallery.
     */
    void onSubmitClick(View v) {
        if (validateInput()) {
            // inputMethodManager is only assigned in initViews, so this relies on initWidget
            // having run.
            inputMethodManager.hideSoftInputFromWindow(serviceLeftInputNumTv.getApplicationWindowToken(), 0);
            if (!EmptyUtils.isEmpty((List<String>) imagePaths)) {
                if (imagePaths.size() > 0) {
                    // Keys from an earlier, interrupted chain are dropped, so the gallery holds
                    // only this run's uploads.
                    uploadedImageKeys.clear();
                    saveCompressedImage(imagePaths.get(0), 0);
                }
            } else {
                submitComment(new ArrayList<String>());
            }
        }
    }

    @Override
    public void initWidget() {
        // throttleFirst passes the first tap and ignores further taps for 500 ms, so a quick
        // double tap opens the picker once.
        com.jakewharton.rxbinding.view.RxView.clicks(addImgBtn).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(CommentDoneAction.create(this));
        com.jakewharton.rxbinding.widget.RxRatingBar.ratingChanges(commentRatingBar)
            .filter(CommentRatingFunc.instance())
            .subscribe(CommentRatingAction.create(this), CommentErrorAction.create(this));

        // initViews runs after the subscriptions, so a rating restored there with setRating goes
        // through the same filter and action as a user change.
        initViews();
    }

    void onAddImageRequested(Void v) {
        launchImagePicker();
    }

    /**
     * True for ratings of zero or below: 0.0f gives true and 0.5f gives false. A null argument
     * throws on unboxing.
     */
    static Boolean isZeroRating(Float actRating) {
        return actRating <= 0.0f;
    }

    /**
     * Only an exact zero is lifted to one star: a rating of 0.0f becomes 1.0f, while 2.5f is left
     * alone.
     */
    void resetZeroRating(Float zeroRating) {
        if (zeroRating == 0.0f) {
            commentRatingBar.setRating(1.0f);
        }
    }

    /**
     * Any error on the rating stream resets the bar to one star.
     */
    void onRatingError(Throwable error) {
        commentRatingBar.setRating(1.0f);
    }

    @Override
    protected void setWidgetState() {

    }

    private void initViews() {
        // The counter starts at the full 600 characters; it is set again below, and once more when
        // a draft is restored.
        serviceLeftInputNumTv.setText(context.getResources().getString(R.string.service_left_input_num, maxInputLength));
        // Without goods, or without a cart image URL, the built-in placeholder icon is loaded
        // instead.
        if (goodsEntity != null && !TextUtils.isEmpty(goodsEntity.goodsCartImage)) {
            Picasso.with(context)
                    .load(goodsEntity.goodsCartImage)
                    .into(goodsIconImg);
        }else{
            Picasso.with(context)
                    .load(R.drawable.slidingmenu_user_icon)
                    .into(goodsIconImg);
        }
        serviceProblemDestribeEditview.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Above 600 characters only a toast appears and the counter keeps its last value.
                // Within the limit it shows the remainder, e.g. 150 characters typed leaves 450.
                if (s.length() > maxInputLength) {
                    ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.text_max_input_num), Toast.LENGTH_SHORT);
                } else {
                    serviceLeftInputNumTv.setText(context.getResources().getString(R.string.service_left_input_num, maxInputLength - s.length()));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // onSubmitClick, onKeyDown and onDestroy all call this manager, so they depend on this
        // assignment having happened.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(serviceLeftInputNumTv.getApplicationWindowToken(), 0);
        serviceLeftInputNumTv.setText(getResources().getString(R.string.service_left_input_num, maxInputLength));
        // A draft saved under intent_problem_describe is restored and the counter is reduced by
        // its length, e.g. a 40-character draft shows 560.
        if (!EmptyUtils.isEmpty((String) PrefUtil.getPref("intent_problem_describe", ""))) {
            serviceProblemDestribeEditview.setText((String) PrefUtil.getPref("intent_problem_describe", ""));
            serviceLeftInputNumTv.setText(getResources().getString(R.string.service_left_input_num, (maxInputLength-
                    ((String) PrefUtil.getPref("intent_problem_describe", "")).length())));
        }
        // The rating draft defaults to five stars when nothing was saved.
        float rate = (float) PrefUtil.getPref("intent_ratingbar_num", (float) 5);
        commentRatingBar.setRating(rate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden and the progress dialog dismissed so neither stays attached to
        // the destroyed window.
        if (serviceLeftInputNumTv != null) {
            inputMethodManager.hideSoftInputFromWindow(serviceLeftInputNumTv.getApplicationWindowToken(), 0);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Checks network, then rating, then text, showing a toast for the first check that fails and
     * returning false; the submit continues only when all three pass.
     */
    private boolean validateInput() {
        if (!NetworkUtils.isNetworkAvailable(PostGoodsCommentActivity.this)) {
            ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
            return false;
        } else if (commentRatingBar.getRating() <= 0) {
            ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.please_check_comment_ratingbar), Toast.LENGTH_SHORT);
            return false;
        } else if (serviceProblemDestribeEditview.getText().toString().isEmpty() || serviceProblemDestribeEditview.getText().toString().length() < 1) {
            ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.please_check_problem_describe), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Mirrors the current paths into the static SelectedImages list and into ImageMedia entries
     * with an empty id, which are handed to the picker as the selected media. The result returns
     * in onActivityResult under request code 30000.
     */
    void launchImagePicker() {
        SelectedImages.imagePaths.clear();
        SelectedImages.imagePaths.addAll(imagePaths);

        ArrayList<ImageMedia> selectImages = new ArrayList<ImageMedia>();

        if (!EmptyUtils.isEmpty((List<String>) imagePaths)) {
            for (int i = 0; i < imagePaths.size(); i++) {
                selectImages.add(new ImageMedia("", imagePaths.get(i)));
            }
        }

        com.bilibili.boxing.Boxing b = com.bilibili.boxing.Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG));
        b.withIntent(this, BoxingActivity.class, selectImages)
                .start(this, 30000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing result intent leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 30000:
                    // When the picker returns null or nothing, an empty path list is passed on.
                    ArrayList<BaseMedia> images = com.bilibili.boxing.Boxing.getResult(data);

                    // This local list shadows the field of the same name; the field itself is only
                    // replaced inside onImagesSelected.
                    ArrayList<String> imagePaths = new ArrayList<>();
                    if(!EmptyUtils.isEmpty((List<BaseMedia>) images)){
                        for(int i = 0; i < images.size(); i++){
                            imagePaths.add(images.get(i).getPath());
                        }
                    }

                    onImagesSelected(imagePaths);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing enter hides the keyboard.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            inputMethodManager.hideSoftInputFromWindow(serviceLeftInputNumTv.getApplicationWindowToken(), 0);
        }
        // Only the first Back event, not auto-repeats, resets the drafts: empty text and five
        // stars for the next visit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            PrefUtil.putPref("intent_problem_describe", "");
            PrefUtil.putPref("intent_ratingbar_num", (float) 5);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Object[] choicedImages = (Object[]) intent.getSerializableExtra("selectPhoto");
        //设置选择的照片
        if (!EmptyUtils.isEmpty(choicedImages)) {
            activity_issue_horizantal.setVisibility(View.VISIBLE);
            // Old thumbnails are removed first, so the strip shows only this intent's photos.
            activity_issue_horizantal_lLay.removeAllViews();

            for (Object chochedImage : choicedImages) {
                final View images = View.inflate(PostGoodsCommentActivity.this, R.layout.issue_select_image, null);
                ImageView view = (ImageView) images.findViewById(R.id.issue_select_images);

                if (choicedImages != null) {
                    Picasso.with(ClubApp.getInstance()
                            .getAppContext())
                            .load("file:///" + chochedImage).placeholder(R.drawable.issue_select_image_bg).error(R.drawable.issue_select_image_bg).into(view);
                } else {
                    view.setImageResource(R.drawable.issue_select_image_bg);
                }
                activity_issue_horizantal_lLay.addView(images);
            }
        }
    }

    /**
     * Loads the image at path as a bitmap scaled with 600 by 600 as the size arguments, writes it
     * as PNG, and hands the file to uploadImage for the same index. On a write error the chain
     * stops, the dialog is dismissed and setEnableTrue is called.
     */
    public void saveCompressedImage(String path, int index) {
        // The dialog is only created when none is open; later indices reuse it, and uploadImage
        // rewrites its message.
        if (progressDialog == null) {
            progressDialog = DialogHelper.getInstance().showProgressDialog(this, "正在上传第" + (index + 1) + "/" + imagePaths.size() + "张图片", false, false);
        }
        Bitmap bmp = BitmapUtils.loadScaledBitmap("" + path, 600, 600);

        String filePath = null;
        try {
            String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shenhua/";
            File sdCardDir = new File(cacheDir);
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            // The file name is the source path's hashCode, so the same photo maps to the same file
            // and a later run overwrites it; a negative hash gives a name starting with a minus
            // sign.
            filePath = sdCardDir.getAbsolutePath() + "/" + path.hashCode() + ".png";

            File file = new File(filePath);
            try {
                // An existing file is not an error, since FileOutputStream truncates it before
                // writing.
                if (!file.createNewFile()) {
                    System.out.println("File already exists");
                }
            } catch (IOException e) {
                System.out.println(e);
            }

            FileOutputStream out = new FileOutputStream(file);
            if (out != null) {
                try {
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            bmp.recycle();
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            setEnableTrue();
            return;
        }
        // The bitmap is released before the upload, since only the written file is sent.
        bmp.recycle();

        uploadImage(filePath, index);
    }

    /**
     * Uploads one cached file and, on success, moves the chain forward: either saveCompressedImage
     * for index + 1 or, after the last image, submitComment with every collected key.
     */
    public void uploadImage(final String path, final int index) {

        if (progressDialog == null) {
            // With 3 images and index 1, the message is filled with 2 and 3, meaning the second of
            // three.
            progressDialog = DialogHelper.getInstance().showProgressDialog(this, getResources().getString(R.string.upload_image_tips, index + 1, imagePaths.size()), false, false);
        } else {
            progressDialog.setMessage(getResources().getString(R.string.upload_image_tips, index + 1, imagePaths.size()));
        }

        File file = new File(path);
        // The file is sent as a multipart body to the avatar upload endpoint, and the key it
        // returns is what the comment gallery stores.
        TypedFile typedFile = new TypedFile("multipart/form-data", file);

        RetrofitClient.getInstance().getIssueServiceCommon().uploadAvatar(typedFile, new retrofit.Callback<AvatarEntity>() {
            @Override
            public void success(AvatarEntity avatarEntity, Response response) {
                // The dialog is dismissed after the last image's upload succeeds (with 3 images
                // that is index 2), or when an answer without a key stops the chain.
                if ((imagePaths.size() - 1) == index || EmptyUtils.isEmpty(avatarEntity) || EmptyUtils.isEmpty(avatarEntity.key)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

                if (!EmptyUtils.isEmpty(avatarEntity)) {
                    if (!EmptyUtils.isEmpty(avatarEntity.key)) {
                        uploadedImageKeys.add(avatarEntity.key);
                        // Trace with 2 images: index 0 succeeds and starts index 1; index 1
                        // succeeds and submits a list of two keys.
                        if (index < imagePaths.size() - 1) {
                            saveCompressedImage(imagePaths.get(index + 1), index + 1);
                        } else {
                            submitComment(uploadedImageKeys);
                        }
                    } else {
                        // A response without a key ends the chain without posting; keys already
                        // collected stay until the next submit clears them.
                        setEnableTrue();
                    }
                } else {
                    setEnableTrue();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                setEnableTrue();
                // A timeout and any other upload failure both close the dialog and show the
                // network toast.
                ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
            }
        });
    }

    private void submitComment(ArrayList<String> uploadedItems) {
        PostGoodsCommentBodyEntity commentBodyEntity = new PostGoodsCommentBodyEntity();
        commentBodyEntity.content = serviceProblemDestribeEditview.getText().toString();
        // userId is null when no user info is available; the name and avatar come from
        // UserManager2 directly.
        commentBodyEntity.userId = UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getUserInfo().unionuserid : null;
        commentBodyEntity.orderId = orderId;
        commentBodyEntity.parentId = 0;
        commentBodyEntity.userName = UserManager2.getInstance().getUserName();
        commentBodyEntity.userAvata = UserManager2.getInstance().getUserAvatar();
        commentBodyEntity.productId = goodsEntity.productId;
        // The float rating is truncated to an int star level, so 3.5 stars is sent as 3.
        commentBodyEntity.starLevel = (int) commentRatingBar.getRating();
        commentBodyEntity.commentGallery = uploadedItems;
        commentBodyEntity.goodsAttrs = goodsEntity.attrValue;

        // The goods id becomes a path string by concatenation. The request runs on an IO thread,
        // results arrive on the main thread, and bindToLifecycle ties the subscription to the
        // activity's lifecycle.
        RetrofitClient.getInstance().getShopService().postGoodsComment("" + goodsEntity.goodsId, commentBodyEntity)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(CommentResultAction.create(this), CommentFailureAction.create(this));
    }

    void onCommentPosted(BaseEntityNew result) {
        // oper_code 1 opens the success screen and closes this one; any other code shows the
        // server's message.
        if (result.oper_code == 1) {
            OrderPostCommentSuccessActivity.start(context);
            finish();
        } else {
            ToastUtils.showLargeToast(getApplicationContext(), result.message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Any error from the post stream shows the generic network toast.
     */
    void onSubmitError(Throwable error) {
        ToastUtils.showLargeToast(getApplicationContext(), getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
    }

    //回调显示图片
    private void onImagesSelected(ArrayList<String> listImages) {
        // The selection is replaced rather than merged, and the static SelectedImages list is
        // cleared; launchImagePicker refills it on the next pick.
        imagePaths.clear();
        SelectedImages.imagePaths.clear();
        imagePaths.addAll(listImages);
        if (!EmptyUtils.isEmpty((List<String>) imagePaths)) {
            activity_issue_horizantal.setVisibility(View.VISIBLE);
            activity_issue_horizantal_lLay.removeAllViews();

            for (int i = 0; i < imagePaths.size(); i++) {
                final View images = View.inflate(PostGoodsCommentActivity.this, R.layout.mall_service_select_image, null);
                ImageView image = (ImageView) images.findViewById(R.id.issue_select_images);//显示图片
                ImageView close = (ImageView) images.findViewById(R.id.issue_select_images_delete);//删除图片

                // Each thumbnail is decoded at the image view's size, width from index 0 and
                // height from index 1 of getViewSize.
                int[] viewSize = BitmapUtils.getViewSize(image);
                int screenW = viewSize[0];
                int screenH = viewSize[1];
                image.setImageBitmap(BitmapUtils.loadScaledBitmap("" + imagePaths.get(i), screenW, screenH));
                activity_issue_horizantal_lLay.addView(images);

                // The delete button carries its path as a tag, so removeImage finds the entry by
                // value rather than by an index that would shift after earlier removals.
                close.setTag(imagePaths.get(i));

                close.setOnClickListener((v) ->{
                    removeImage(images, v);
                });
            }
        }


    }

    /**
     * Removes entries equal to the tagged path from imagePaths, and the same index from the static
     * list when that list is non-empty. It then drops the thumbnail view and hides the strip once
     * no paths remain.
     */
    private void removeImage(final View images, View close) {
        for (int i = 0; i < imagePaths.size(); i++) {
            String path = (String) close.getTag();
            if (imagePaths.get(i).equals(path)) {
                imagePaths.remove(i);
                if (!EmptyUtils.isEmpty(SelectedImages.imagePaths)) {
                    SelectedImages.imagePaths.remove(i);
                }
            }
        }
        if (imagePaths.size() == 0) {
            activity_issue_horizantal.setVisibility(View.GONE);
        }
        activity_issue_horizantal_lLay.removeView(images);
    }

}
