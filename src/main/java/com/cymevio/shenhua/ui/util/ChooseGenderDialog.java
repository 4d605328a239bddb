/*
 * Shows one wheel with three gender labels. Done maps the selected label to a sex code and sends
 * it with ModificationDataActivity.userId through putUserInfo, and a successful reply returns the
 * label as the activity result. The close button or a tap on the container finishes without a
 * result.
 */
package com.cymevio.shenhua.ui.util;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.ModificationDataEntity;
import com.cymevio.shenhua.ui.activity.user.ModificationDataActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.wheel.WheelView;
import com.cymevio.shenhua.util.wheel.adapters.ArrayWheelAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择性别
 */
public class ChooseGenderDialog extends BaseActivity{

    @Bind(R.id.wvGender)
    WheelView genderWV;
    @Bind(R.id.tvClose)
    TextView tvClose;
    @Bind(R.id.tvDone)
    TextView tvDone;
    /**
     * Set in initWidget and read by DoneIntent and the success callback to turn the wheel's
     * current row into its label.
     */
    ArrayWheelAdapter<String> genderAdapter;

    @OnClick(R.id.tvClose)
    void CloseIntent() {
        finish();
    }
    /**
     * Tapping the surrounding container dismisses the dialog just like the close button.
     */
    @OnClick(R.id.container)
    void close() {
        finish();
    }
    @OnClick(R.id.tvDone)
    void DoneIntent() {
        // The label of the row currently on the wheel is read again for each comparison.
        if (!EmptyUtils.isEmpty(genderAdapter.getItemText(genderWV.getCurrentItem()).toString())) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", ModificationDataActivity.userId);
            if("保密".equals(genderAdapter.getItemText(genderWV.getCurrentItem()).toString())){
                // Label-to-code mapping: 男 → "1", 女 → "2", 保密 → "0"; a wheel on row 1 shows 女, so
                // sex "2" is sent.
                jsonObject.addProperty("sex", "0");
            }else if("女".equals(genderAdapter.getItemText(genderWV.getCurrentItem()).toString())){
                jsonObject.addProperty("sex", "2");
            }else if("男".equals(genderAdapter.getItemText(genderWV.getCurrentItem()).toString())){
                jsonObject.addProperty("sex", "1");
            }
            submitGender(jsonObject);
        }
    }

    /**
     * On success, this shows the server message and returns the label. On failure it logs and
     * shows a toast, and the dialog stays open.
     */
    public void submitGender(JsonObject json) {
        RetrofitClient.getInstance().getCommonServiceDefault().putUserInfo(json,new Callback<ModificationDataEntity>(){
            @Override
            public void success(ModificationDataEntity result, Response response) {
                handleResponse(result, response);
            }

            // A helper inside the anonymous callback rather than a Callback method, called only
            // from success.
            public void handleResponse(ModificationDataEntity entity, Response response) {
                if(!EmptyUtils.isEmpty(entity)&&!EmptyUtils.isEmpty(entity.message)){
                    ToastUtil.showToast(entity.message);
                }
                Intent intent_profile = new Intent();
                String gender = null;
                if(genderWV!=null){
                    // The label is read when the reply arrives, so a wheel moved after Done
                    // returns the newer label.
                    gender = genderAdapter.getItemText(genderWV.getCurrentItem()).toString();
                }
                // The caller receives the label text, such as 女, not the numeric code that was
                // sent.
                intent_profile.putExtra("intent_entity", gender);
                setResult(RESULT_OK, intent_profile);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
                ToastUtil.showToast("网络错误");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_gender);
    }
    @Override
    protected void setWidgetState() {

    }
    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {
        // Array order fixes the wheel indexes: 0 男, 1 女, 2 保密.
        String[] items = new String[]{"男", "女", "保密"};
        genderAdapter = new ArrayWheelAdapter<String>(this, items) {
            @Override
            protected void configureTextView(TextView tv) {
                super.configureTextView(tv);
                tv.setTextColor(Color.BLACK);
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        // Sets a colour on the adapter as well as in configureTextView, both black.
        genderAdapter.setTextColor(Color.BLACK);
        genderWV.setViewAdapter(genderAdapter);
    }
}
