/*
 * Screen for editing the user's signature. The edit field is pre-filled from the "intent_entity"
 * extra, and a label beside it shows how many of 20 characters remain. The listener passed to
 * setCommonRight checks the login token and then calls updateSignature, whose response decides
 * whether the screen closes. Tapping activity_modification_data_habit hides the soft keyboard.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.ModificationDataEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ModificationHabitActivity extends BaseActivity {
    @Bind(R.id.activity_modification_data_habit)
    TextView activity_modification_data_habit;
    @Bind(R.id.activity_modification_habit_ed)
    EditText activity_modification_habit_ed;
    @Bind(R.id.activity_modification_habit_num)
    TextView activity_modification_habit_num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_habit);
    }


    @Override
    protected void initHeader() {

        setCommonTitle(" • 个性签名");
        setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // ModificationHabitSaveListener reads activity_modification_habit_ed directly when tapped,
        // so that field must already be bound.
        setCommonRight("保存", new ModificationHabitSaveListener(this));

    }

    @Override
    protected void initWidget() {
        Bundle bund = getIntent().getExtras();
        String  name = bund.getString("intent_entity");
        if(!EmptyUtils.isEmpty(name)){
            activity_modification_habit_ed.setText(name);
            // The counter is set here once for the incoming text, because the watcher added in
            // setWidgetState only fires on later edits. For example, a 5-character signature shows
            // 剩余15字 and a 25-character one shows 不能再输入.
            activity_modification_habit_num.setText(name.length()<=20 ? "剩余"+(20-name.length())+"字" : "不能再输入");
        }else{
            // With no incoming signature, the counter keeps whatever text the layout gives it
            // until the first edit.
            activity_modification_habit_ed.setHint("个性签名");
        }

        activity_modification_data_habit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token comes from the tapped view's window, so a keyboard opened for the edit
                // field in that same window is dismissed.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);

            }
        });

    }

    @Override
    protected void setWidgetState() {
        // The watcher only updates the label text; nothing here stops input past 20 characters.
        activity_modification_habit_ed.addTextChangedListener(new CountTextWatcher(20,activity_modification_habit_num));
    }

    class CountTextWatcher implements TextWatcher {
        private int limit;
        private TextView counterView;

        public CountTextWatcher(int limit, TextView counterView) {
            this.limit = limit;
            this.counterView = counterView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Length counts UTF-16 chars, so at exactly the limit (20 of 20) the label reads 剩余0字,
            // and from 21 on it switches to 不能再输入.
            if (limit>=s.length()) {
                counterView.setText("剩余" + (limit - s.length()) + "字");
            }else
            {
                counterView.setText("不能再输入");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Sends the signature update. With errCode 0, any server message is toasted and the screen
     * closes. Any other errCode toasts the message and the screen stays open. A failed request
     * toasts a failure message and the screen stays open.
     */
    public void updateSignature(JsonObject obj){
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
                // When the response body is empty, no toast is shown and the screen stays open.
                if(!EmptyUtils.isEmpty(dataEntity)){
                    if(dataEntity.errCode==0){
                        if(!EmptyUtils.isEmpty(dataEntity.message)){
                            ToastUtil.showToast(dataEntity.message);
                        }
                        finish();
                    }
                    else{
                        ToastUtil.showToast(dataEntity.message);
                    }

                }
            }
        });
    }
}
