/*
 * Wraps the Weibo share SDK for one activity. The constructor creates and registers the share API
 * for the app key. shareMessage builds a multi-message of a webpage, text and an optional image,
 * stamps it with a transaction id, and sends it through authorizeAndSend. authorizeAndSend
 * attaches OAuth settings and any stored token, and it saves any new token that the auth flow
 * returns. handleResponse passes a returned intent to the SDK, which calls back the given Response
 * handler.
 */
package com.cymevio.shenhua.otherapi.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareHelper {

    private Activity activity;
    private String appKey;
    private IWeiboShareAPI shareApi;

    public WeiboShareHelper(@NonNull Activity activity){
        this.activity=activity;
        appKey = "YOUR_WEIBO_APP_KEY";
        // registerApp runs in the constructor, so the API is registered before any request is
        // sent.
        shareApi = WeiboShareSDK.createWeiboAPI(this.activity, appKey);
        shareApi.registerApp();
    }

    public void shareMessage(String shareTitle,String shareDescription,Bitmap iconBitmap,String actionUrl){
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.mediaObject = buildWebpageObject(iconBitmap,actionUrl);
        TextObject textObject = new TextObject();
        // Example: the title "Match" and the description "Today" give the text "Match Today"; with
        // an empty title, only the description is used.
        textObject.text = shareDescription;
        if (!TextUtils.isEmpty(shareTitle))
            textObject.text = shareTitle + " "+ textObject.text;
        message.textObject = textObject;
        // With a null bitmap, the message has no image object and the webpage has no thumbnail.
        if (iconBitmap!=null){
            ImageObject imageObject=new ImageObject();
            imageObject.setImageObject(iconBitmap);
            message.imageObject=imageObject;
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        authorizeAndSend(request);

    }


    private WebpageObject buildWebpageObject(Bitmap iconBitmap,String actionUrl) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        // The title and description are set to a single space, not left empty.
        webpageObject.title = " ";
        webpageObject.description = " ";

        if (iconBitmap != null){
            webpageObject.setThumbImage(iconBitmap);
        }

        webpageObject.actionUrl = actionUrl;
        webpageObject.defaultText = "示例俱乐部";
        return webpageObject;
    }
    private void authorizeAndSend(SendMultiMessageToWeiboRequest request) {
        AuthInfo authInfo = new AuthInfo(activity, appKey, "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");

        // Reuse a stored token if there is one; a fresh one is saved after authorization
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(activity);
        // With no stored token, an empty string is passed and the SDK uses authInfo for
        // authorization.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        shareApi.sendRequest(activity, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                // Auth errors are only printed, and a cancel is only logged; no callback reaches
                // the activity from here.
                e.printStackTrace();
            }

            @Override
            public void onComplete(Bundle bundle) {
                // The token parsed from the auth result is saved, so the next share can reuse it
                // in place of authorizing again.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(activity, newToken);
            }

            @Override
            public void onCancel() {
                Log.i("weiboshare","cancell");
            }
        });
    }
    public void handleResponse(Intent intent,IWeiboHandler.Response wbResponseHandler){
        shareApi.handleWeiboResponse(intent, wbResponseHandler);
    }
}
