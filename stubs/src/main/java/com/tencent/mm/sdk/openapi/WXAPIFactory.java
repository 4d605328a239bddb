/*
 * Builds the IWXAPI handles the app reaches WeChat through; every handle shares the one
 * sentRequests list, and handleIntent turns intent extras into a response handed to the handler's
 * onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar, not served by any registry).
 * No WeChat client is reached: the client counts as installed when the package com.tencent.mm is;
 * requests sent are kept (sentRequests); an answer reaches the app only when an intent carries one
 * (the extras COMMAND_TYPE, ERR_CODE, ERR_STR, TRANSACTION and, for a sign-in, AUTH_CODE and
 * AUTH_STATE; for a payment, PREPAY_ID).
 */
public final class WXAPIFactory {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String COMMAND_TYPE = "_wxapi_command_type";
    public static final String ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String ERR_STR = "_wxapi_baseresp_errstr";
    public static final String TRANSACTION = "_wxapi_baseresp_transaction";
    public static final String AUTH_CODE = "_wxapi_sendauth_resp_token";
    public static final String AUTH_STATE = "_wxapi_sendauth_resp_state";
    public static final String PREPAY_ID = "_wxapi_payresp_prepayid";

    /**
     * Every request sent through any API while its app was registered, oldest first.
     */
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, while the WeChat SDK uses it to decide whether to verify the
     * installed WeChat client's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext(), appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Unlike the WeChat SDK, no WeChat screen is opened; an accepted request is only added
            // to sentRequests.
            if (appId == null || appId.isEmpty() || !isWXAppInstalled()) {
                return false;
            }
            sentRequests.add(req);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(COMMAND_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(COMMAND_TYPE, 0)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = intent.getStringExtra(AUTH_CODE);
                    authResp.state = intent.getStringExtra(AUTH_STATE);
                    resp = authResp;
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    PayResp payResp = new PayResp();
                    payResp.prepayId = intent.getStringExtra(PREPAY_ID);
                    resp = payResp;
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(ERR_CODE, 0);
            resp.errStr = intent.getStringExtra(ERR_STR);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
