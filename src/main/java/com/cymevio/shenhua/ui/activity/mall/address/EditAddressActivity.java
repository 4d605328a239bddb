/*
 * Edits or deletes one delivery address that arrives as a Parcelable extra. onCreate reads the
 * address and fills the form, keeping province, city, area and the default flag in fields. The
 * region picker (request 502) replaces the three region parts, and the switch image flips the
 * default flag. Save validates the form and then posts every value under the address's deliveryId;
 * delete asks for confirmation and then calls the delete service. Either success shows a toast and
 * finishes, which returns to the list page, whose onResume refetches. Network calls run on an IO
 * thread, with results delivered on the main thread and bound to the activity lifecycle.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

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
import com.jakewharton.rxbinding.view.RxView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntityNew;
import com.cymevio.shenhua.entity.mall.address.AddressListEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.ChooseCityDialog;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.UserManager2;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditAddressActivity extends BaseActivity {
    /**
     * The extra key written by launch and read back in onCreate.
     */
    public static String addressDataExtra = "old_address_data";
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
    @Bind(R.id.regiont_et)
    TextView regiontEt;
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

    /**
     * Set from the address in fillForm, flipped by toggleDefault, and sent as "default" when
     * saving.
     */
    private boolean defaultChecked = false;
    private AddressListEntity.AddressEntity address;
    /**
     * The region parts are kept separately because the save request sends them one by one, while
     * regiontEt only shows them joined together.
     */
    private String province, city, area;
    private InputMethodManager inputMethodManager;

    /**
     * selectedAddress is put in as a Parcelable and read back with getParcelableExtra.
     */
    public static void launch(Context context, AddressListEntity.AddressEntity selectedAddress) {
        Intent intent = new Intent();
        intent.setClass(context, EditAddressActivity.class);
        intent.putExtra(addressDataExtra, selectedAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit_address);
        // When the extra is missing this is null, and fillForm leaves the form blank.
        address = getIntent().getParcelableExtra(addressDataExtra);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        fillForm();
    }

    void onBackClick(View view) {
        finish();
    }

    @Override
    public void initHeader() {
        setCommonLeft(R.drawable.home_navigation_back, this::onBackClick);
        setCommonTitle(" • 收货信息");
        setCommonRight("删除", this::onDeleteClick);
    }

    void onDeleteClick(View view) {
        confirmDelete();
    }

    @Override
    public void initWidget() {
        // Each clickable control ignores repeat taps for 500 ms, so a double tap on save sends one
        // request.
        RxView.clicks(saveBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSaveClick);
        RxView.clicks(regionLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openRegionPicker);
        RxView.clicks(switchImageIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::toggleDefault);
    }

    /**
     * Nothing is sent unless every check passes; a failing check has already shown its own toast.
     */
    final void onSaveClick(Void voids) {
        if (validateForm()) {
            saveAddress(address.deliveryId);
        }
    }

    void openRegionPicker(Void voids) {
        // Request code 502 is the one onActivityResult matches to read the picked region.
        startActivityForResult(new Intent(this, ChooseCityDialog.class), 502);
    }

    /**
     * Changes only the local flag and the icon; the server sees the new value on the next save.
     */
    void toggleDefault(Void voids) {
        if (defaultChecked) {
            defaultChecked = false;
            switchImageIv.setImageDrawable(this.getResources().getDrawable(R.drawable.push_off_ic));
        } else {
            defaultChecked = true;
            switchImageIv.setImageDrawable(this.getResources().getDrawable(R.drawable.push_on_ic));
        }
    }

    @Override
    protected void setWidgetState() {
    }


    private void fillForm() {
        if (address != null) {
            nameEt.setText(address.receiverName);
            contactEt.setText(address.receiverPhone);
            detailEt.setText(address.address);
            // The parts are joined with no separator, so "A", "B" and "C" display as "ABC".
            regiontEt.setText(address.province + address.city + address.area);
            // Kept so a save without the region picker sends the stored region back.
            province = address.province;
            city = address.city;
            area = address.area;
            // The switch icon is set to match the stored flag, so the first toggle flips it
            // correctly.
            defaultChecked = address.isDefault;
            if (defaultChecked) {
                switchImageIv.setImageDrawable(this.getResources().getDrawable(R.drawable.push_on_ic));
            } else {
                switchImageIv.setImageDrawable(this.getResources().getDrawable(R.drawable.push_off_ic));
            }
        }
    }

    /**
     * Checks run in the order name, contact, region, detail; the first failure shows its toast and
     * returns false. The name must be 1 to 8 characters after trimming, so "  Li  " passes at 2
     * while a 9-character name fails. The contact must pass PriceFormatter.isValidPhone, the
     * region text must be non-empty, and the detail must be 1 to 40 characters after trimming.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(nameEt.getText().toString().trim()) || nameEt.getText().toString().trim().length() > 8) {
            ToastUtils.showLargeToast(getApplicationContext(), getString(R.string.address_warn_name), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(contactEt.getText()) || !PriceFormatter.isValidPhone(contactEt.getText().toString().trim())) {
            ToastUtils.showLargeToast(getApplicationContext(), getString(R.string.address_warn_concact), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(regiontEt.getText())) {
            ToastUtils.showLargeToast(getApplicationContext(), getString(R.string.address_warn_region), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(detailEt.getText().toString().trim()) || detailEt.getText().toString().trim().length() > 40) {
            ToastUtils.showLargeToast(this, getString(R.string.address_warn_detail), Toast.LENGTH_SHORT);
        } else {
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous region in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 502:
                    // The picker's result intent supplies the three parts under these keys, and
                    // they replace both the fields and the displayed text.
                    province = data.getExtras().getString("intent_entity_province");
                    city = data.getExtras().getString("intent_entity_city");
                    area = data.getExtras().getString("intent_entity_area");
                    regiontEt.setText(province + city + area);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 删除事件
     */
    private void confirmDelete() {
        // The delete request is sent only from the dialog's onDelete callback, so cancelling
        // leaves the address untouched.
        DialogHelper.getInstance().showDeleteAddressDialogSimple(this, new DialogHelper.DeleteListener() {
            @Override
            public void onDelete() {
                deleteAddress(address.deliveryId);
            }
        }, "您确定要删除？", "确认", "取消", R.color.delete_dialog_text_color, R.color.delete_dialog_text_color);

    }

    private void deleteAddress(String deliveryId) {
        // Stays null when there is no user info and is passed to the service as it is.
        String unionUserId = null;
        if (UserManager2.getInstance().getUserInfo() != null) {
            unionUserId = UserManager2.getInstance().getUserInfo().unionuserid;
        }
        RetrofitClient.getInstance().getShopService().deleteUserAddress(unionUserId, deliveryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(this::onDeleteResult,
                this::onDeleteError);
    }

    /**
     * 返回处理
     */
    void onDeleteResult(BaseEntityNew ben) {
        // oper_code 1 means success. Finishing returns to the list, whose onResume reloads without
        // the deleted address; any other code shows the server's message and keeps the page open.
        if (ben.oper_code == 1) {
            ToastUtils.showLargeToast(getApplicationContext(), this.getResources().getString(R.string.delete_address_success), Toast.LENGTH_SHORT);
            finish();
        } else {
            ToastUtils.showLargeToast(getApplicationContext(), ben.message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * A network failure shows the generic error, and the page stays open so delete can be tried
     * again.
     */
    void onDeleteError(Throwable throwable) {

        ToastUtils.showLargeToast(getApplicationContext(), this.getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
    }

    /**
     * 保存地址开始
     */
    private void saveAddress(String deliveryId) {
        // The texts are sent as typed, without trimming, even though validation measured their
        // trimmed length.
        JsonObject param = new JsonObject();
        param.addProperty("deliveryId", deliveryId);
        param.addProperty("receiverName", nameEt.getText().toString());
        param.addProperty("receiverPhone", contactEt.getText().toString());
        param.addProperty("address", detailEt.getText().toString());
        // These values come from the stored address or from the last picker result.
        param.addProperty("province", province);
        param.addProperty("city", city);
        param.addProperty("area", area);
        param.addProperty("default", defaultChecked);
        String unionUserId = null;
        // The user id stays null when there is no user info.
        if (UserManager2.getInstance().getUserInfo() != null) {
            unionUserId = UserManager2.getInstance().getUserInfo().unionuserid;
        }
        // The same deliveryId goes both as an argument and inside the JSON body.
        RetrofitClient.getInstance().getShopService().editUserAddress(unionUserId, deliveryId, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(this::onSaveResult,
                this::onSaveError);
    }

    /**
     * 保存地址结束
     */
    void onSaveResult(BaseEntityNew ben) {
        // oper_code 1 means the edit was saved; finishing lets the list page refetch it, and any
        // other code shows the server's message.
        if (ben.oper_code == 1) {
            ToastUtils.showLargeToast(getApplicationContext(), this.getResources().getString(R.string.edit_address_success), Toast.LENGTH_SHORT);
            finish();
        } else {
            ToastUtils.showLargeToast(getApplicationContext(), ben.message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Any failure shows the generic network error and keeps the form filled so the user can save
     * again.
     */
    void onSaveError(Throwable throwable) {
        ToastUtils.showLargeToast(getApplicationContext(), this.getResources().getString(R.string.common_net_error), Toast.LENGTH_SHORT);
    }
}
