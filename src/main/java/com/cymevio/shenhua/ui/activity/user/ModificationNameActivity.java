/*
 * Nickname editing screen. On every edit, characters other than ASCII letters, digits and the
 * common CJK range are stripped. The save button defers to ModificationNameSaveListener for token
 * and length checks, and updateNickname sends the name and closes the screen when the server
 * reports success. A cancel view clears the field.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.ModificationDataEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ModificationNameActivity extends BaseActivity {
    @Bind(R.id.activity_modification_name_ed)
    EditText activity_modification_name_ed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_name);

    }

    @Override
    protected void initWidget() {
        activity_modification_name_ed.addTextChangedListener(new NameFilterWatcher());


    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 昵称");
        setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCommonRight("保存", new ModificationNameSaveListener(this));
    }

    @Override
    protected void setWidgetState() {

    }
    public void updateNickname(JsonObject obj){
        RetrofitClient.getInstance().getCommonServiceDefault().putUserInfo(obj, new Callback<ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity data, Response response) {
                handleResponse( data, response);
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtil.showToast("保存失败");
            }
            public void handleResponse(ModificationDataEntity dataEntity, Response response) {
                // Success is read from the success flag here, not from errCode. On success, a
                // preference keyed by the current user id is set to "100" before the screen
                // closes.
                if(!EmptyUtils.isEmpty(dataEntity) && dataEntity.success){
                    PrefUtil.putPref(UserManager2.getInstance().getUserId(),"100");
                    finish();
                }
                // When a body was returned this runs in both branches, so the server message is
                // also shown after a successful save.
                if(!EmptyUtils.isEmpty(dataEntity)){
                    ToastUtil.showToast(dataEntity.message);
                }
            }

        });
    }
    @OnClick(R.id.activity_modification_name_cancel)
    void CancelClick() {

        // Setting empty text also runs NameFilterWatcher, which finds nothing to strip.
        activity_modification_name_ed.setText("");

    }

    // 过滤掉表情等特殊字符
    public String filterInvalidChars(String content) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        // For "ab c1!" the space and "!" are removed, giving "abc1". An emoji's two surrogate
        // chars each match the class and are removed too.
        return m.replaceAll("").trim();
    }

    private class NameFilterWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is re-read from the field rather than taken from s. It is compared after
            // filtering so that setText runs only when something was removed.
            String name = activity_modification_name_ed.getText().toString();
            name = filterInvalidChars(name.toString());
            if (!name.equals(activity_modification_name_ed.getText().toString())) {
                // setText re-enters this watcher; the second pass filters text that is already
                // clean, finds it unchanged and stops, so the recursion ends after one level.
                activity_modification_name_ed.setText(name);
                // Moving the cursor to the end keeps it within the shorter text after characters
                // were removed.
                activity_modification_name_ed.setSelection(name.length());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
