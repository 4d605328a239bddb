/*
 * Save handler for the nickname screen. After the token check returns on the main thread, it runs
 * a chain of checks in order: token status, network, non-empty text, then length. Only when every
 * check passes does it build the JSON body and call ModificationNameActivity.updateNickname. Each
 * failed check shows its own toast, a rejected token also opens LoginActivity, and any error from
 * the token request shows a toast.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.util.NetworkUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;

import java.util.HashMap;

class ModificationNameSaveListener implements View.OnClickListener {

    final ModificationNameActivity activity;

    ModificationNameSaveListener(ModificationNameActivity modificationnameactivity) {
        super();
        activity = modificationnameactivity;
    }

    /**
     * Binding to the activity lifecycle ties the token request's subscription to this screen.
     */
    public void onClick(View view) {
        // Check the login token before saving the nickname
        RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe(this::handleCheckToken, ModificationNameSaveListener::onError);
    }

    final void handleCheckToken(BaseEntity baseentity) {
        if (baseentity.errCode == 0)
        {
            if (NetworkUtils.isNetworkAvailable(activity))
            {
                // The trimmed text is read again for every check and for the request, so each step
                // sees the field's current value.
                if (!EmptyUtils.isEmpty(activity.activity_modification_name_ed.getText().toString().trim()))
                {
                    // Length is counted in chars, so a Chinese character counts as one. For
                    // example, "ab" (2) and "abcdefghi" (9) are rejected, while a name of 3 to 8
                    // characters such as "abc" is sent.
                    if (activity.activity_modification_name_ed.getText().toString().trim().length() >= 3 && activity.activity_modification_name_ed.getText().toString().trim().length() <= 8)
                    {
                        JsonObject jsonobject = new JsonObject();
                        jsonobject.addProperty("id", ModificationDataActivity.userId);
                        jsonobject.addProperty("nickName", activity.activity_modification_name_ed.getText().toString().trim());
                        activity.updateNickname(jsonobject);
                    } else
                    {
                        ToastUtil.showToast("\u6635\u79F0\u53EA\u5141\u8BB8\u4F7F\u7528\u6C49\u5B57\u3001\u5B57\u6BCD\u3001\u6570\u5B57\uFF0C\u957F\u5EA6\u4E3A3~8\u4E2A\u6C49\u5B57,\u8BF7\u68C0\u6D4B\u5B57\u7B26\u957F\u5EA6");
                    }
                } else
                {
                    ToastUtil.showToast("\u6635\u79F0\u4E0D\u80FD\u4E3A\u7A7A\uFF01");
                }
            } else
            {
                ToastUtil.showToast("\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\uFF01");
            }
        } else
        {
            ToastUtil.showToast("\u8BF7\u91CD\u65B0\u767B\u5F55");
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    static void onError(Throwable throwable)
    {
        ToastUtil.showToast("\u7F51\u7EDC\u9519\u8BEF");
    }
}
