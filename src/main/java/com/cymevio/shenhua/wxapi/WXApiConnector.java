package com.cymevio.shenhua.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.Pay;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * The app's one link to WeChat. init registers the app once at start; login, shareArticle and pay
 * send their requests to the WeChat client. Its answers come back to WXEntryActivity (login,
 * share) and WXPayEntryActivity (pay).
 */
public class WXApiConnector {

    /**
     * The same app id WXEntryActivity trades the login code with.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * WeChat takes a share thumbnail of at most 32 KB, so it is scaled to 150 px wide.
     */
    private static final int THUMB_SIZE = 150;

    private static final WXApiConnector INSTANCE = new WXApiConnector();

    private Context context;
    private IWXAPI api;

    private WXApiConnector() {
    }

    public static WXApiConnector getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public IWXAPI getIWXAPI() {
        return api;
    }

    public boolean isWXInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Asks WeChat for a login code; WXEntryActivity receives it.
     */
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    /**
     * Shares a web page to the moments timeline (toTimeline) or to a chat. The thumbnail is the
     * image at imageUrl, or the app's share logo when there is none; it is loaded off the main
     * thread, and when it cannot be loaded the page is shared without one.
     */
    public void shareArticle(boolean toTimeline, String url, String title, String description, String imageUrl) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        Observable.just(imageUrl)
                .map(this::loadThumb)
                .subscribeOn(Schedulers.io())
                .subscribe(thumb -> {
                    message.setThumbImage(thumb);
                    sendShare(toTimeline, message);
                }, throwable -> sendShare(toTimeline, message));
    }

    private Bitmap loadThumb(String imageUrl) {
        try {
            Bitmap bitmap = TextUtils.isEmpty(imageUrl)
                    ? Picasso.with(context).load(R.drawable.share_logo).get()
                    : Picasso.with(context).load(ImageLoader2.thumbnailUrl(imageUrl, THUMB_SIZE, THUMB_SIZE, 10)).get();
            // For example, a 300x200 image becomes 150x100.
            return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth()), true);
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
    }

    private void sendShare(boolean toTimeline, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Hands a prepaid order to WeChat Pay; the outcome reaches WXPayEntryActivity. Without the
     * WeChat client nothing is sent and the user is told.
     */
    public void pay(Pay pay) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = pay.partnerid;
        req.prepayId = pay.prepayid;
        req.nonceStr = pay.noncestr;
        req.timeStamp = pay.timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = pay.sign;
        if (!api.sendReq(req)) {
            ToastUtil.showToast("未安装微信");
        }
    }
}
