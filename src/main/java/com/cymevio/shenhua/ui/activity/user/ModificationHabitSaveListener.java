/*
 * Handles the signature screen's save tap by asking the server to check the login token on an io
 * thread and handling the reply on the main thread. A passing token with a network connection
 * sends the trimmed signature through ModificationHabitActivity.updateSignature. Otherwise a toast
 * is shown, and a rejected token also opens LoginActivity. Any error from the token request only
 * shows a toast.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.util.NetworkUtils;
import com.cymevio.shenhua.util.ToastUtil;

import java.util.HashMap;

/**
 * Save action for the signature. Nothing is sent until the token check passes. The request carries
 * ModificationDataActivity.userId as "id".
 */
class ModificationHabitSaveListener implements View.OnClickListener {

    final ModificationHabitActivity activity;

    ModificationHabitSaveListener(ModificationHabitActivity modificationhabitactivity) {
        super();
        activity = modificationhabitactivity;
    }

    /**
     * compose(bindToLifecycle) ties the token request's subscription to the activity's lifecycle,
     * so the handlers are called only while that subscription is live.
     */
    public void onClick(View view) {
        // Check the login token before saving the signature
        RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe(this::handleCheckToken, ModificationHabitSaveListener::onError);
    }

    final void handleCheckToken(BaseEntity baseentity) {
        if (baseentity.errCode == 0)
        {
            if (NetworkUtils.isNetworkAvailable(activity))
            {
                JsonObject jsonobject = new JsonObject();
                jsonobject.addProperty("id", ModificationDataActivity.userId);
                // The signature is trimmed but otherwise sent as typed, including empty text; no
                // length check is made here.
                jsonobject.addProperty("signature", activity.activity_modification_habit_ed.getText().toString().trim());
                activity.updateSignature(jsonobject);
            } else
            {
                ToastUtil.showToast("\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\uFF01");
            }
        } else
        {
            ToastUtil.showToast("\u8BF7\u91CD\u65B0\u767B\u5F55");
            // LoginActivity opens on top; the signature screen is not finished and stays beneath
            // it.
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    static void onError(Throwable throwable)
    {
        ToastUtil.showToast("\u7F51\u7EDC\u9519\u8BEF");
    }
}
