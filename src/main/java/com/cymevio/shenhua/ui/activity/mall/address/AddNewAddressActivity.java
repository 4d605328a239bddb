/*
 * Screen for entering a new delivery address: name, phone, region, detail and a default switch.
 * The region comes back from ChooseCityDialog through onActivityResult and is kept in province,
 * city and area. onSaveClick runs validateInput, and only when that passes does submitAddress send
 * the fields and the switch state to the shop service on the io scheduler. The reply is observed
 * on the main thread by AddNewAddressEntityAction and AddNewAddressErrorAction. onSaveResult and
 * onSaveError show a toast, and on success the screen finishes.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.ChooseCityDialog;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.UserManager2;

import java.util.concurrent.TimeUnit;

//添加新收货地址
public class AddNewAddressActivity extends BaseActivity {

    private InputMethodManager inputMethodManager;
    @Bind(R.id.name_tip_tv)
    TextView nameTipTv;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.name_layout)
    RelativeLayout nameLayout;
    @Bind(R.id.contact_tip_tv)
    TextView contactTipTv;
    @Bind(R.id.contact_et)
    EditText contactEt;
    @Bind(R.id.contact_layout)
    RelativeLayout contactLayout;
    @Bind(R.id.region_tip_tv)
    TextView regionTipTv;
    @Bind(R.id.regiont_tv)
    TextView regiontTv;
    @Bind(R.id.region_layout)
    RelativeLayout regionLayout;
    @Bind(R.id.detail_tip_tv)
    TextView detailTipTv;
    @Bind(R.id.detail_et)
    EditText detailEt;
    @Bind(R.id.detail_layout)
    RelativeLayout detailLayout;
    @Bind(R.id.default_tip_tv)
    TextView defaultTipTv;
    @Bind(R.id.default_tips)
    TextView defaultTips;
    @Bind(R.id.default_layout)
    RelativeLayout defaultLayout;
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.switch_image_iv)
    ImageView switchImageIv;
    //地址信息
    private String province;
    /**
     * These, with province, are set together only by a RESULT_OK reply to request 502; until then
     * they are null.
     */
    private String city;
    private String area;
    /**
     * Starts false and is flipped by onSwitchClick; submitAddress sends its current value as the
     * default flag.
     */
    private boolean defaultChecked=false;

    /**
     * Starts the screen with no extras, since it needs no input from the caller.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,AddNewAddressActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add_new_address);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Reached through callBackClick; it closes the screen without saving anything.
     */
    void onBackClick(View v) {
        AddNewAddressActivity.this.finish();
    }

    @Override
    public void initHeader() {
        setCommonLeft(R.drawable.home_navigation_back, AddNewAddressClickListener.create(this));
        setCommonTitle(" • "+"\u6536\u8d27\u4fe1\u606f");
    }

    @Override
    public void initWidget() {
        // throttleFirst passes the first click and drops any other within the next 500 ms, so a
        // quick double tap on save produces a single save.
        com.jakewharton.rxbinding.view.RxView.clicks(saveBtn).throttleFirst(500L,TimeUnit.MILLISECONDS).
                subscribe(AddNewAddressFirstVoidAction.create(this));

        com.jakewharton.rxbinding.view.RxView.clicks(regionLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).
                subscribe(AddNewAddressSecondVoidAction.create(this));

        com.jakewharton.rxbinding.view.RxView.clicks(switchImageIv).throttleFirst(500L,TimeUnit.MILLISECONDS).
                subscribe(AddNewAddressResultVoidAction.create(this));

    }

    @Override
    protected void setWidgetState() {

    }

    // 保存收货地址信息
    final void onSaveClick(Void v){
        // Nothing is sent unless every field passes; validateInput shows its own warning toast on
        // failure.
        if(validateInput()){
            submitAddress();
        }
    }

    // 点击选择所在区域
    final void onRegionClick(Void v){
        // onActivityResult uses request code 502 to recognise the picker's reply and read the
        // chosen region.
        Intent intent = new Intent(this, ChooseCityDialog.class);
        startActivityForResult(intent, 502);
    }


    // 切换状态
    void onSwitchClick(Void v){
        // Flips defaultChecked and shows the matching drawable; submitAddress sends the flag, not
        // the image.
        if(defaultChecked){
            defaultChecked = false;
            switchImageIv.setImageDrawable(getResources().getDrawable(R.drawable.push_off_ic));
        }else{
            defaultChecked = true;
            switchImageIv.setImageDrawable(getResources().getDrawable(R.drawable.push_on_ic));
        }

    }

    //输入合法验证,返回true表示合法
    private boolean validateInput(){
        // Checks run in the order name, phone, region, detail and stop at the first failure, which
        // toasts its own warning; an empty name toasts address_warn_name even when the phone is
        // bad too.
        boolean result=false;
        // Name must be non-blank after trimming and at most 8 characters: "  Li  " trims to 2
        // characters and passes, a 9-character name fails.
        if(!TextUtils.isEmpty(nameEt.getText().toString().trim()) && nameEt.getText().toString().trim().length()<=8){
            // Empty text is rejected before the format check, and the format check gets the
            // trimmed text.
            if(!TextUtils.isEmpty(contactEt.getText()) && PriceFormatter.isPhoneNumber(contactEt.getText().toString().trim())){
                // The region is judged only by the label text, which onActivityResult fills after
                // a pick.
                if(TextUtils.isEmpty(regiontTv.getText())){
                    ToastUtils.showLargeToast(getApplicationContext(),getString(R.string.address_warn_region),Toast.LENGTH_SHORT);
                }else{
                    // The trimmed detail must be 1 to 40 characters; 40 passes, 41 fails, and
                    // blank fails.
                    if(TextUtils.isEmpty(detailEt.getText().toString().trim()) || detailEt.getText().toString().trim().length()>40){
                        ToastUtils.showLargeToast(getApplicationContext(),getString(R.string.address_warn_detail),Toast.LENGTH_SHORT);
                    }else{
                        result=true;
                    }
                }
            }else{
                ToastUtils.showLargeToast(getApplicationContext(),getString(R.string.address_warn_concact),Toast.LENGTH_SHORT);
            }
        }else{
            ToastUtils.showLargeToast(getApplicationContext(),getString(R.string.address_warn_name),Toast.LENGTH_SHORT);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier region and label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 502:
                    province=data.getExtras().getString("intent_entity_province");
                    city=data.getExtras().getString("intent_entity_city");
                    area=data.getExtras().getString("intent_entity_area");
                    // The three parts are shown joined with no separator, so province A, city B
                    // and area C show as ABC.
                    regiontTv.setText(province+city+area);
                    break;
            }
        }
    }

    //向服务器提交收货信息
    private void submitAddress(){
        // Name, phone and detail are sent as typed, untrimmed, although validateInput checked
        // their trimmed forms.
        JsonObject param=new JsonObject();
        param.addProperty("receiverName",nameEt.getText().toString());
        param.addProperty("receiverPhone",contactEt.getText().toString());
        param.addProperty("address",detailEt.getText().toString());
        param.addProperty("province",province);
        param.addProperty("city",city);
        param.addProperty("area",area);
        param.addProperty("default",defaultChecked);
        // With no logged-in user, userId is null and is passed to addNewAddress as it is.
        String userId=UserManager2.getInstance().getUser()!=null ? UserManager2.getInstance().getUser().unionuserid:null;
        // The request runs on the io scheduler and the result comes back on the main thread, so
        // the toasts and finish can touch the UI. bindToLifecycle ends the subscription when the
        // activity's lifecycle ends, so a late reply is not delivered.
        RetrofitClient.getInstance().getShopService().addNewAddress(userId,param).subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).compose(this.<BaseEntityNew>bindToLifecycle()).
                subscribe(AddNewAddressEntityAction.create(this), AddNewAddressErrorAction.create(this));
    }

    void onSaveResult(BaseEntityNew baseEntityNew){
        // An oper_code of 1 counts as success: toast and close. Any other code keeps the screen
        // open and shows the server's message.
        if(baseEntityNew.oper_code==1){
            ToastUtils.showLargeToast(getApplicationContext(),getResources().getString(R.string.add_new_address_success),Toast.LENGTH_SHORT);
            AddNewAddressActivity.this.finish();
        }else{
            ToastUtils.showLargeToast(getApplicationContext(),baseEntityNew.message,Toast.LENGTH_SHORT);
        }
    }

    /**
     * Every failure gets the same generic network-error toast; throwable is not inspected and the
     * form stays as it was for another try.
     */
    void onSaveError(Throwable throwable){
        ToastUtils.showLargeToast(getApplicationContext(),getResources().getString(R.string.common_net_error),Toast.LENGTH_SHORT);
    }

    /**
     * Static forwarders, here and below, each call the matching instance handler on the given
     * activity and add no logic of their own.
     */
    static void callBackClick(AddNewAddressActivity activity, View view) {
        activity.onBackClick(view);
    }

    static void callSaveResult(AddNewAddressActivity activity, BaseEntityNew baseEntityNew) {
        activity.onSaveResult(baseEntityNew);
    }

    static void callSaveError(AddNewAddressActivity activity, Throwable throwable) {
        activity.onSaveError(throwable);
    }

    static void callSwitchClick(AddNewAddressActivity activity, Void v) {
        activity.onSwitchClick(v);
    }
}
