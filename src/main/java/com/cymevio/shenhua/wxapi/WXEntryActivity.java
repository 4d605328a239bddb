/*
 * Receives callbacks from the WeChat SDK and turns a successful WeChat authorization into an app
 * login. onCreate and onNewIntent hand the incoming intent to the shared IWXAPI, which routes it
 * to onReq or onResp on this object. For a login response with code 0, onResp trades the returned
 * code for WeChat tokens, passes them to the third-party login service, and sends the result to
 * handleRequestLogin or handleError on the main thread. Other login codes and every share response
 * close the screen at once.
 */
package com.cymevio.shenhua.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.user.User;
import com.cymevio.shenhua.events.LoginSuccessEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.net.api.AuxService;
import com.cymevio.shenhua.net.api.WeixinService;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.UserManager2;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.trello.rxlifecycle.ActivityEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import tv.tok.TokTv;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    // response types handled in onResp
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    /**
     * Only CREATE, pushed in onCreate, and DESTROY, pushed in onDestroy, are ever sent into this
     * subject.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    private String shareOn;
    private boolean isTopicShare;
    private String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        // A transparent empty layout is all the screen shows, so the user sees only toasts and the
        // progress bar while the response is handled.
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.TRANSPARENT);
        new RelativeLayout.LayoutParams(-2, -2)
                .addRule(13, -1);
        setContentView(layout);

        // Dispatches the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        WXApiConnector.getInstance().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, a later callback arrives here rather than in onCreate, so
        // it gets the same dispatch.
        WXApiConnector.getInstance().getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are only logged; nothing is done with them and the screen stays open.
        com.orhanobut.logger.Logger.d("onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        // Response types other than the two constants fall to the default branch and leave the
        // screen open.
        switch (resp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                switch (resp.errCode) {
                    // -2 and any other nonzero login code close the screen here.
                    case -2:
                        finish();
                        break;
                    case 0:
                        // A success code whose response is not a SendAuth.Resp reaches the break
                        // without closing the screen or starting a request.
                        if (resp instanceof SendAuth.Resp) {
                            // 获取微信传回的code
                            String code = ((SendAuth.Resp) resp).code;
                            //key id
                            String appID = "YOUR_WX_APP_ID";
                            String appSecret = "YOUR_WX_APP_SECRET";

                            //请求解析
                            WeixinService weixinService = RetrofitClient.getInstance().getWeixinService();
                            AuxService auxService = RetrofitClient.getInstance().getAuxService();

                            // The progress bar is shown before subscribing, and both
                            // handleRequestLogin and handleError dismiss it.
                            showProgressBar("", false);
                            // Two requests run in sequence: the code is exchanged for a
                            // WxAccessTokenEntity, then its openid, unionid, access_token and
                            // refresh_token go to loginByThirdParty with an empty HashMap. Both
                            // run on the io scheduler, results arrive on the main thread, and a
                            // failure in either step goes straight to handleError.
                            weixinService.getWXAccessToken(appID,appSecret,code)
                                    .compose(bindToLifecycle())
                                    .flatMap(wxAccessTokenEntity -> auxService.loginByThirdParty("1",wxAccessTokenEntity.openid,wxAccessTokenEntity.unionid,wxAccessTokenEntity.access_token,wxAccessTokenEntity.refresh_token,new HashMap<>()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::handleRequestLogin,this::handleError);
                        }
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            case RETURN_MSG_TYPE_SHARE:
                // Only errCode 0 shows the success toast, but the screen closes for every share
                // result.
                if (resp.errCode == 0) {
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A nonzero errCode shows the server's message and closes the screen. Zero with a null tag
     * shows a toast and also closes the screen.
     */
    final void handleRequestLogin(BaseEntity entity) {
        dismissProgressBar();
        if (entity.errCode != 0) { //错误
            Toast.makeText(this, entity.message, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The logged-in User travels in the tag field of the reply.
            User loginUser = entity.tag;
            if (loginUser != null) { //成功
                // The same token is stored with the saved user and handed to TokTv under the key
                // access_token.
                UserManager2.getInstance().saveLoginUser(loginUser, loginUser.token, false);
                TokTv.setUserIdentity("access_token", loginUser.token);
                Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
                finish();
                // Zero for both animations makes the transparent screen vanish without an exit
                // transition.
                overridePendingTransition(0, 0);
                EventBus.getDefault().post(new LoginSuccessEvent());
            } else {
                Toast.makeText(this, "登录失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Any failure from either request ends here: the stack trace is logged, the progress bar is
     * removed, a network-error toast is shown and the screen closes without animation.
     */
    final void handleError(Throwable throwable) {
        com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
        dismissProgressBar();
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
    }

    @Override
    @CallSuper
    protected void onPause() {
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        super.onStop();
    }
}
