/*
 * Builds QQ and Qzone share requests through the Tencent SDK for a link with a title, summary and
 * thumbnail. The constructor creates the SDK instance for the given context, and each share method
 * fills a Bundle and passes it to the SDK together with one shared listener. The context must be
 * an Activity, because both share methods cast it to one.
 */
package com.cymevio.shenhua.otherapi.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class TencentShareHelper {

    public Tencent mTencent;
    private Context context;
    /**
     * All three callbacks are empty, so the result of a share (success, error or cancel) is
     * dropped and nothing is reported back to the caller.
     */
    IUiListener uiListener=new IUiListener() {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    public TencentShareHelper(Context context){
        this.context=context;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    public void shareToQq(String title,String  targetUrl ,String hint ,String thumbUrl){

        final Bundle params = new Bundle();
        // An empty or null thumbnail falls back to a fixed logo URL. The hint argument becomes the
        // shown title, with a fixed fallback text, while the title argument is sent as the
        // summary.
        thumbUrl = TextUtils.isEmpty(thumbUrl) ? "http://cdn.example/images/logo.png" : thumbUrl;
        params.putInt("req_type", 1);
        params.putString("title", TextUtils.isEmpty(hint) ? "示例俱乐部" : hint);
        params.putString("summary", title);
        params.putString("imageUrl", thumbUrl);
        params.putString("targetUrl", targetUrl);
        // Throws ClassCastException here if the helper was built with a non-Activity context, such
        // as the application context.
        mTencent.shareToQQ((Activity) context, params, uiListener);
    }

    public void shareToQzone(String  title,String  targetUrl ,String hint ,String thumbUrl){

        final Bundle params = new Bundle();
        thumbUrl = TextUtils.isEmpty(thumbUrl) ? "http://cdn.example/images/logo.png" : thumbUrl;
        // Qzone takes a list of image URLs under "imageUrl" instead of a single string, so the one
        // thumbnail is wrapped in a list.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(thumbUrl);
        params.putInt("req_type", 1);
        params.putString("title", TextUtils.isEmpty(hint) ? "示例俱乐部" : hint);
        params.putString("summary", title);
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("targetUrl", targetUrl);
        mTencent.shareToQzone((Activity) context, params, uiListener);
    }

}
