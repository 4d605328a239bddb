/*
 * A short-lived screen that loads a thumbnail and then posts a link share to Weibo through
 * WeiboShareHelper. startShare packs the share data into intent extras, and onCreate shows a
 * progress dialog, reads those extras and starts a Picasso load into bitmapTarget. When the load
 * succeeds or fails, shareBitmap dismisses the dialog and hands the text, bitmap and link to the
 * helper. Weibo's answer comes back through onNewIntent, which hands it to the helper and then to
 * onResponse, and onResponse closes the screen. If the dialog is cancelled first, the screen
 * finishes and the pending share is skipped.
 */
package com.cymevio.shenhua.otherapi.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.utils.BitmapUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.ToastUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WeiboShareActivity extends BaseActivity implements IWeiboHandler.Response{

    private WeiboShareHelper shareHelper;
    private String shareTitle;
    private String shareDescription;
    private String actionUrl;

    private ProgressDialog progressDialog;

    /**
     * Static launcher that writes every share field as an extra; the keys must match the ones read
     * in onCreate.
     */
    public static void startShare(Activity activity,boolean whetherPostEvent,String title,String description,String actionUrl,String shareIconUrl){
        Intent intent = new Intent(activity, WeiboShareActivity.class);
        intent.putExtra("extra_whether_post_event", whetherPostEvent);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_description", description);
        intent.putExtra("extra_action_url", actionUrl);
        intent.putExtra("extra_thumb_url", shareIconUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_share);
        ButterKnife.bind(this);

        // Cancelling the dialog, for example with Back, finishes the activity; a later image
        // callback then sees isFinishing() and does not share.
        progressDialog = new ProgressDialog(this);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishOnCancel(dialog);
            }
        });
        progressDialog.show();

        shareHelper = new WeiboShareHelper(this);

        Intent intent = getIntent();
        shareTitle = intent.getStringExtra("extra_title");
        shareDescription = intent.getStringExtra("extra_description");
        // A null description becomes empty, so the helper does not build text such as "Title null"
        // when it joins title and description.
        if (shareDescription==null)shareDescription = "";
        actionUrl = intent.getStringExtra("extra_action_url");
        String iconImageUrl = intent.getStringExtra("extra_thumb_url");

        if (!TextUtils.isEmpty(iconImageUrl)){
            // Asks for a 300x300 thumbnail of the given URL; with no URL, the bundled share_logo
            // drawable is loaded instead.
            Picasso.with(this)
                    .load(ImageLoader2.thumbnailUrl(iconImageUrl, 300, 300, 10))
                    .noFade()
                    .into(bitmapTarget);
        }else {
            Picasso.with(this).load(R.drawable.share_logo).noFade().into(bitmapTarget);
        }
    }

    private void finishOnCancel(DialogInterface di){
        finish();
    }

    /**
     * Kept as a field because Picasso holds its targets only weakly; a local or anonymous target
     * could be collected before the load completes.
     */
    private Target bitmapTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The ratio is taken before the zero-width check. With zero width the float division
            // does not throw, and the later call to shareBitmap is skipped because finish() has
            // already been called.
            final float imageRatio = (float) bitmap.getHeight() / bitmap.getWidth();
            if (bitmap.getWidth()==0){
                ToastUtil.showToast("获取图片失败");
                finish();
            }
            // Scale wide images down to 300px width, keeping the aspect ratio
            if (bitmap.getWidth()>300){
                Bitmap resized = BitmapUtils.scaleBitmap(bitmap, 300,(int) (imageRatio * 300));
                shareBitmap(resized);
            }else {
                shareBitmap(bitmap);
            }

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // A failed load still shares, using the bundled official icon as the image.
            shareBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.icon_shenhua_official));
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    private void shareBitmap(Bitmap bitmap){
        // The guard stops a share after the dialog was cancelled or after a zero-width image.
        if (!isFinishing()){
            progressDialog.dismiss();
            shareHelper.shareMessage(shareTitle,shareDescription,bitmap,actionUrl);
        }
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * The Weibo result arrives as a new intent to this running activity; the helper reads it and
     * calls onResponse on this object.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHelper.handleResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Every error code, success included, takes the default branch: the screen closes with no
        // exit animation.
        switch (baseResponse.errCode){
            default:
                finish();
                overridePendingTransition(0, 0);
                return;
        }
    }
}
