/*
 * Shows an expedition's enrollment form and hands a checked submission to a confirmation dialog.
 * onCreate reads the expedition passed by start and shows its counts and notice. It then asks the
 * server for the user's profile to prefill the form and filters the name field as the user types.
 * onClick checks the network and the field lengths before opening the dialog, whose
 * CommitEnrollCallback posts the data; userInfoTag and expeditionTag are shared with that
 * callback.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.expedition.ExpeditionEntity;
import com.cymevio.shenhua.entity.user.UserInfoPhone;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.NetworkUtils;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;

public class EnrollDetailActivity extends BaseActivity {


    @Bind(R.id.tv_enroll_num)
    TextView tvEnrollNum;
    @Bind(R.id.tv_input_nick_name)
    TextView tvInputNickName;
    @Bind(R.id.et_input_name)
    EditText etInputName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.et_input_card)
    EditText etInputCard;
    @Bind(R.id.rl_card)
    RelativeLayout rlCard;
    @Bind(R.id.et_input_num)
    EditText etInputNum;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_enroll_notice)
    TextView tvEnrollNotice;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.ll_input)
    LinearLayout llInput;

    /**
     * Null until fillUserInfo receives a successful, non-empty profile; while it is null, onClick
     * and CommitEnrollCallback use an empty nickname.
     */
    UserInfoPhone.Tag userInfoTag;
    /**
     * Read from the start intent in onCreate; it supplies the counts shown and the expedition id
     * submitted.
     */
    ExpeditionEntity.TagBean expeditionTag;

    /**
     * The TagBean travels as a Serializable extra under expedition_info, the same key onCreate
     * reads back.
     */
    public static void start(Context context, ExpeditionEntity.TagBean tagBean) {
        final Intent intent = new Intent(context, EnrollDetailActivity.class);
        intent.putExtra("expedition_info", tagBean);
        context.startActivity(intent);
    }


    @Override
    protected void initHeader() {
        setCommonTitle(" • 报名详情");
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClick);
    }

    @Override
    protected void initWidget() {


    }

    @Override
    protected void setWidgetState() {

    }

    void onBackClick(View view) {
        finish();
    }



    /**
     * 基本信息滤字符正则
     */
    private String nameFilterRegex = "[^a-zA-Z\\u4E00-\\u9FA5]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_detail);
        expeditionTag = (ExpeditionEntity.TagBean) getIntent().getSerializableExtra("expedition_info");
        // Shows, for example, 已报名12/限定50 when enterNum is 12 and enterAllNum is 50.
        tvEnrollNum.setText("已报名" + expeditionTag.enterNum + "/限定" + expeditionTag.enterAllNum);
        if (expeditionTag.enterPageText != null) {
            // enterPageText is rendered as HTML markup; a null text leaves the notice empty.
            tvEnrollNotice.setText(Html.fromHtml(expeditionTag.enterPageText));
        } else {
            tvEnrollNotice.setText("");
        }
        loadUserInfo();
        addNameFilter();
    }

    private void loadUserInfo() {
        // The profile request carries an empty JSON body; failures go to onError, which does
        // nothing, so the form simply stays blank.
        final JsonObject object = new JsonObject();
        RetrofitClient.getInstance().getCommonService().postUserInfo(object).compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::fillUserInfo, EnrollDetailActivity::onError);
    }

    /**
     * 填充默认填写信息
     */
    void fillUserInfo(UserInfoPhone userInfo) {
        // An unsuccessful response or an empty tag returns before userInfoTag is set, so every
        // field stays editable and the nickname stays unset.
        if (!userInfo.success || EmptyUtils.isEmpty(userInfo.tag)) {
            return;
        }
        userInfoTag = userInfo.tag;
        tvInputNickName.setText(userInfoTag.nickName);
        if (!EmptyUtils.isEmpty(userInfoTag.name)) {
            etInputName.setText(userInfoTag.name);
            // A name already on the profile is locked and its row grayed, so the stored name is
            // what gets submitted; the ID card below is handled the same way.
            etInputName.setEnabled(false);
            rlName.setBackgroundResource(R.drawable.activity_enroll_detail_input_gray_shape);
        }
        if (!EmptyUtils.isEmpty(userInfoTag.idnum)) {
            etInputCard.setText(userInfoTag.idnum);
            etInputCard.setEnabled(false);
            rlCard.setBackgroundResource(R.drawable.activity_enroll_detail_input_gray_shape);
        }
        if (!EmptyUtils.isEmpty(userInfoTag.phoneNumber)) {
            // The phone number is only prefilled and stays editable.
            etInputNum.setText(userInfoTag.phoneNumber);
        }
    }

    static void onError(Throwable throwable){

    }

    /**
     * 姓名输入自动过滤特殊字符
     */
    private void addNameFilter() {
        etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing 张 三1 leaves 张三, because the filter removes everything but ASCII
                // letters and CJK characters from U+4E00 to U+9FA5.
                String str = s.toString().trim();
                // 去掉多余的字符
                str = removeInvalidChars(nameFilterRegex, str);
                // The watcher detaches itself before replacing the text because replace fires
                // afterTextChanged again and would otherwise recurse.
                etInputName.removeTextChangedListener(this);
                s.replace(0, s.length(), str.trim());
                etInputName.addTextChangedListener(this);
            }
        });
    }

    private String removeInvalidChars(String regex, String str) {
        return str.replaceAll(regex, "");
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // With no connection only the settings toast appears and no field is read.
        if (NetworkUtils.isNetworkAvailable(this)) {
            final String name = etInputName.getText().toString().trim();
            final String idCard = etInputCard.getText().toString().trim();
            final String phone = etInputNum.getText().toString().trim();
            // Only lengths are checked, in the order name, ID card, phone, and the toast for the
            // first failure is shown: the name must be 1 to 8 characters, the ID card exactly 18
            // and the phone exactly 11, so 13800000000 passes.
            if (name.length() > 8 || name.length() == 0) {
                ToastUtil.showToast("请输入8个汉字以内的姓名");
            } else if (idCard.length() != 18) {
                ToastUtil.showToast("请输入有效的18位身份证号");
            } else if (phone.length() != 11) {
                ToastUtil.showToast("请输入有效的11位手机号码");
            } else {
                // The nickname is taken from userInfoTag when fillUserInfo stored a tag, else it is
                // empty. The request is sent from the dialog through CommitEnrollCallback.
                final String nickName = userInfoTag != null ? userInfoTag.nickName : "";
                DialogHelper.getInstance().showEnrollInfoDialog(this, nickName, name, idCard, phone, new CommitEnrollCallback(this, name, idCard, phone));
            }
        } else {
            ToastUtil.showToast("请检查网络设置");
        }
    }


}
