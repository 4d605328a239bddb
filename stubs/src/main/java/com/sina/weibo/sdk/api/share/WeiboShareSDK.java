package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk, not served by any registry). No Weibo
 * client is reached: the API keeps the requests it is handed (sentRequests), and hands a response
 * back only when an intent carries one (the extras RESPONSE_ERRCODE, RESPONSE_ERRMSG and
 * RESPONSE_TRANSACTION).
 */
public final class WeiboShareSDK {

    public static final String RESPONSE_ERRCODE = "_weibo_resp_errcode";
    public static final String RESPONSE_ERRMSG = "_weibo_resp_errstr";
    public static final String RESPONSE_TRANSACTION = "_weibo_transaction";

    /**
     * Every request sent through any API, oldest first.
     */
    public static final List<BaseRequest> sentRequests = new ArrayList<>();

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(appKey);
    }

    private static final class ShareApi implements IWeiboShareAPI {
        private final String appKey;
        private boolean registered;

        ShareApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null && !appKey.isEmpty();
            return registered;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
            if (!registered) {
                return false;
            }
            sentRequests.add(request);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(RESPONSE_ERRCODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(RESPONSE_ERRCODE, 0);
            response.errMsg = intent.getStringExtra(RESPONSE_ERRMSG);
            response.transaction = intent.getStringExtra(RESPONSE_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
