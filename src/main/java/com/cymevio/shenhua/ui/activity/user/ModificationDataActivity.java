/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday, city, bound phone,
 * signature and avatar. On every resume it checks the login token and then loads the profile.
 * showUserInfo copies the profile into static fields and fills the labels, and it turns the stored
 * province, city and district ids into a readable address by scanning a bundled XML asset. Tapping
 * a row opens either an editor screen or a chooser started for a result. Changing the avatar runs
 * through onActivityResult in order: camera or album, then crop, then a PNG saved to external
 * storage, then upload, then a profile update that shows the new image.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.WheelModel.CityModel;
import com.cymevio.shenhua.entity.WheelModel.DistrictModel;
import com.cymevio.shenhua.entity.WheelModel.ProvinceModel;
import com.cymevio.shenhua.entity.WheelModel.service.XmlParserHandler;
import com.cymevio.shenhua.entity.issue.AvatarEntity;
import com.cymevio.shenhua.entity.user.ModificationDataEntity;
import com.cymevio.shenhua.entity.user.UserInfoPhone;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.ChooseAddressDialog;
import com.cymevio.shenhua.ui.util.ChooseBirthdayDialog;
import com.cymevio.shenhua.ui.util.ChooseGenderDialog;
import com.cymevio.shenhua.util.DateUtils;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class ModificationDataActivity extends BaseActivity {

    /**
     * These static fields hold the last loaded profile. They are written only in showUserInfo and
     * keep their values across instances of this activity until the next load. PhoneIntent reads
     * phoneNumber and the avatar update reads userId, so both reflect whatever profile was loaded
     * most recently.
     */
    public static String userId, realName, userSex, userBirthday, provinceId, cityId, idNumber, extraInfo, portraitUrl, signature, nickName, phoneNumber;

    /**
     * The binder assigns these fields when the layout is bound and nulls them on unbind, so they
     * are valid only between those two calls.
     */
    @Bind(R.id.activity_modification_data_icon)
    ImageView activity_modification_data_icon;

    @Bind(R.id.activity_modification_data_username_lLay)
    RelativeLayout activity_modification_data_username_lLay;

    @Bind(R.id.activity_modification_data_username)
    TextView activity_modification_data_username;

    @Bind(R.id.activity_modification_data_sex)
    TextView activity_modification_data_sex;

    @Bind(R.id.activity_modification_data_birthday)
    TextView activity_modification_data_birthday;

    @Bind(R.id.activity_modification_data_username_right)
    ImageView activity_modification_data_username_right;

    @Bind(R.id.activity_modification_data_city)
    TextView activity_modification_data_city;

    @Bind(R.id.activity_modification_data_bind_phone)
    TextView activity_modification_data_bind_phone;

    @Bind(R.id.activity_modification_data_habit)
    TextView activity_modification_data_habit;

    /***
     * 头像
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());

    /***
     * 手机绑定页面
     */
    @OnClick(R.id.activity_modification_data_bind_phone_lLay)
    void PhoneIntent() {
        // phoneNumber stays null or empty until a profile with a phone number has been loaded.
        // Until then this opens the bind screen, and afterwards it opens the change-binding
        // screen.
        if (EmptyUtils.isEmpty(phoneNumber)) {
            startActivity(new Intent(this, BindPhoneActivity.class));
        } else {
            startActivity(new Intent(this, ChangeBindActivity.class));
        }
    }

    @OnClick(R.id.activity_modification_data_username_lLay)
    void NameIntent() {
        startActivity(new Intent(this, ModificationNameActivity.class));
    }

    /***
     * 性别
     */
    @OnClick(R.id.activity_modification_data_sex_lLay)
    protected void SexIntent() {
        // Request code 500 marks the gender result in onActivityResult. The chooser returns its
        // label under "intent_entity".
        startActivityForResult(new Intent(this, ChooseGenderDialog.class), 500);
    }

    /***
     * 生日
     */
    @OnClick(R.id.activity_modification_data_birthday_lLay)
    void BirthdayIntent() {
        // Request code 501 marks the birthday chooser's result in onActivityResult.
        startActivityForResult(new Intent(this, ChooseBirthdayDialog.class), 501);
    }

    /***
     * 居住城市
     */
    @OnClick(R.id.activity_modification_data_city_lLay)
    void CityIntent() {
        // Request code 502 marks the address chooser's result in onActivityResult.
        startActivityForResult(new Intent(this, ChooseAddressDialog.class), 502);
    }

    /**
     * 签名
     */
    @OnClick(R.id.activity_modification_data_habit_lLay)
    protected void HabitIntent() {
        Intent intent = new Intent(this, ModificationHabitActivity.class);
        // The signature currently on screen is passed under "intent_entity", so the editor opens
        // with the existing text.
        intent.putExtra("intent_entity", activity_modification_data_habit.getText().toString());
        startActivity(intent);
    }

    /**
     * 点击头像
     */
    @OnClick(R.id.activity_modification_data_icon_lLay)
    protected void DialogOpen() {
        DialogHelper.getInstance().showPhotographDialog(this, "在相册中选取", "拍照", new DialogHelper.PhotoListener() {
            @Override
            public void onCamera() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full-size image to photoFile. That is
                // why result case 1 reads photoFile rather than the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, 1);
            }

            @Override
            public void onAlbum() {
                Intent intent = new Intent(
                        Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request code 2 returns the picked image's content Uri in the result data, and
                // that Uri is handed to cropImage.
                startActivityForResult(intent, 2);
            }

            @Override
            public void onPhotoCancel() {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_data);
    }

    @Override
    protected void initHeader() {
    }

    /***
     * 返回
     */
    void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initWidget() {
        // The back arrow in the shared header closes this screen.
        setCommonLeft(R.drawable.home_navigation_back, this::onBackClicked);
        setCommonTitle(" • 修改资料");
    }

    @Override
    protected void setWidgetState() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, so every case below handles only a
        // completed pick, capture or crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //性别
                case 500:
                    // An empty gender string leaves the current label unchanged.
                    String sex = data.getExtras().getString("intent_entity");

                    if (!EmptyUtils.isEmpty(sex)) {
                        activity_modification_data_sex.setText(sex);
                    }
                    break;
                //生日
                case 501:
                    data.getExtras().getString("intent_entity");
                    break;
                //地址
                case 502:
                    data.getExtras().getString("intent_entity");

                    break;
                //头像
                case 1:
                    // The camera result carries no image of its own, so the Uri is rebuilt from
                    // photoFile, the file named when the activity was created.
                    Uri uri = Uri.fromFile(photoFile);
                    // Both image sources are cropped to a 150 by 150 pixel square before upload.
                    cropImage(uri, 150);
                    break;
                case 2:
                    if (data != null) {
                        cropImage(data.getData(), 150);
                    }
                    break;
                // Request code 3 is the crop step started by cropImage, and its bitmap comes back
                // in the extras.
                case 3:
                    if (data != null) {
                        onCropResult(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the cropped bitmap that the crop activity returned under the "data" extra because of
     * return-data. A missing bundle or bitmap silently ends the avatar flow.
     */
    private void onCropResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            if (photo != null) {
                saveAvatarBitmap(photo);
            }
        }
    }

    /**
     * 保存图片
     */
    public void saveAvatarBitmap(Bitmap bitmap) {
        String imgPath = null;
        try {
            // Avatars are saved under a "club" directory at the root of external storage, which
            // mkdirs creates on first use.
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/club/";
            File fileDir = new File(path);

            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // With a 14-digit yyyyMMddHHmmss stamp the path becomes <external>/club/<14
            // digits>.png. Two saves within the same second get the same name.
            imgPath = fileDir.getAbsolutePath() + "/"
                    + createTimestampName() + ".png";
            File f = new File(imgPath);
            try {
                boolean created = f.createNewFile();
                // An existing file is not an error: the stream opened next overwrites it.
                if (false == created) {
                    System.out.println("File already exists");
                }
            } catch (IOException ioe) {
                System.out.println(ioe);
            }
            FileOutputStream fOut = new FileOutputStream(f);
            // The bitmap is written as PNG, a lossless format, so the quality argument of 90 has
            // no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            // When a write fails, the bitmap is still recycled, but the upload is skipped.
            bitmap.recycle();
            return;
        }
        // The bitmap is recycled before the upload and is not used again, since the upload reads
        // the saved file from disk.
        bitmap.recycle();

        // 将此图片传至服务器，并获得url
        uploadAvatar(imgPath);
    }

    private void cropImage(Uri uri, int size) {
        // The crop request asks for a 1:1 aspect and an output of size by size pixels. With
        // return-data it sends back the bitmap itself rather than a file, which onCropResult
        // reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    //检查Token
    @Override
    protected void onResume() {
        super.onResume();
        // The token is checked on every resume, so returning from an editor screen reloads and
        // redisplays the profile. The request runs on the io scheduler, and its result is
        // delivered on the main thread. bindToLifecycle drops the result if the activity has been
        // torn down.
        RetrofitClient
                .getInstance()
                .getAuxService()
                .checkToken(new HashMap<String, String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onTokenChecked, this::handleNetworkError);
    }

    /**
     * Profile loading is a second call that runs only after the token check reports errCode 0. Any
     * other code sends the user to LoginActivity without loading anything.
     */
    void onTokenChecked(BaseEntity entity) {
        if (entity.errCode == 0) {
            // The progress bar is dismissed in both the success and the failure callback, so it
            // never outlives the request.
            showProgressBar("", true);
            RetrofitClient
                    .getInstance()
                    .getCommonService()
                    .postUserInfo(new JsonObject(), new Callback<UserInfoPhone>() {
                        @Override
                        public void success(UserInfoPhone uip, Response response) {
                            onUserInfoLoaded(uip, response);
                        }

                        public void onUserInfoLoaded(UserInfoPhone uip, Response response) {
                            dismissProgressBar();
                            // The server can accept the token and still answer the profile request
                            // with errCode 1001. That case is also treated as signed out.
                            if (uip.errCode == 1001) {
                                ToastUtil.showToast("请重新登录");
                                ModificationDataActivity.this.startActivity(new Intent(ModificationDataActivity.this, LoginActivity.class));
                            } else {
                                showUserInfo(uip);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            dismissProgressBar();
                        }
                    });
        } else {
            ToastUtil.showToast("请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    //获得Token出错
    void handleNetworkError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    //显示用户资料
    private void showUserInfo(UserInfoPhone uip) {

        // A changeNickNameTimes value of 1 hides the arrow and makes the nickname row unclickable,
        // so the name cannot be edited again. With no tag the row stays editable.
        if (!EmptyUtils.isEmpty(uip.tag) && uip.tag.changeNickNameTimes == 1) {
            activity_modification_data_username_right.setVisibility(View.GONE);
            activity_modification_data_username_lLay.setClickable(false);
        } else {
            activity_modification_data_username_right.setVisibility(View.VISIBLE);
            activity_modification_data_username_lLay.setClickable(true);
        }

        if (!EmptyUtils.isEmpty(uip.tag)) {
            //用户id
            ModificationDataActivity.userId = uip.tag.id;
            //真实姓名
            realName = uip.tag.name;
            //用户性别
            userSex = uip.tag.sex + "";
            //用户的出生日期
            userBirthday = uip.tag.birthday + "";
            //省份的id
            provinceId = uip.tag.provinceid + "";
            //城市的id
            cityId = uip.tag.cityid + "";
            //身份证号码
            idNumber = uip.tag.idnum;
            //额外信息
            extraInfo = uip.tag.extra;
            //头像的信息
            portraitUrl = uip.tag.portrait;
            //个人信息
            signature = uip.tag.signature;
            //昵称
            nickName = uip.tag.nickName;
            //电话
            phoneNumber = uip.tag.phoneNumber;

            activity_modification_data_username.setText(uip.tag.nickName);
            // A sex value of 0, 1 or 2 maps to private, male or female. Any other value leaves the
            // previous label in place.
            switch (uip.tag.sex) {
                case 0:
                    activity_modification_data_sex.setText("保密");
                    break;
                case 1:
                    activity_modification_data_sex.setText("男");
                    break;
                case 2:
                    activity_modification_data_sex.setText("女");
                    break;
            }

            if (!EmptyUtils.isEmpty(uip.tag.portrait)) {
                if (!TextUtils.isEmpty(uip.tag.portrait)) {
                    Picasso.with(ClubApp.getInstance().getAppContext()).load(uip.tag.portrait).placeholder(R.drawable.issue_select_image_bg).error(R.drawable.issue_select_image_bg).into(activity_modification_data_icon);
                } else {
                    activity_modification_data_icon.setImageResource(R.drawable.fragment_user_icon);
                }
            }

            // The raw birthday value is formatted with DateUtils.DATE_FORMAT for display.
            if (!EmptyUtils.isEmpty(uip.tag.birthday)) {
                activity_modification_data_birthday.setText(DateUtils.formatDate(uip.tag.birthday, DateUtils.DATE_FORMAT));
            }

            // An address is shown only when both the province and city ids are present. A missing
            // district just shortens the text.
            if (!EmptyUtils.isEmpty(uip.tag.provinceid) && !EmptyUtils.isEmpty(uip.tag.cityid)) {
                activity_modification_data_city.setText(getAddressText(uip.tag.provinceid + "", uip.tag.cityid + "", uip.tag.districtid + ""));
            }

            if (!EmptyUtils.isEmpty(uip.tag.phoneNumber)) {
                // The number is masked by keeping the first three and last four characters:
                // 13812345678 becomes 138****5678.
                String phone = uip.tag.phoneNumber.substring(0, 3) + "****" + uip.tag.phoneNumber.substring(7, 11);

                activity_modification_data_bind_phone.setText(phone);
            }
            activity_modification_data_habit.setText(uip.tag.signature);
        }
    }


    /**
     * Resolves the ids to names by parsing the province_data.xml asset on every call. It compares
     * provinceid with each province's prcode, cityid with each city's ctcode, and districtid with
     * each district's zipcode.
     */
    private String getAddressText(String provinceid, String cityid, String districtid) {

        String provinceName = "";
        String cityName = "";
        String districtName = "";

        AssetManager asset = this.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();

            // The city and district loops run under every province, not just the matched one. A
            // later match with the same code overwrites an earlier name.
            for (int i = 0; i < provinceList.size(); i++) {

                if (provinceid.equals(provinceList.get(i).getPrcode())) {
                    provinceName = provinceList.get(i).getName();
                }

                List<CityModel> cityList = provinceList.get(i).getCityList();
                for (int j = 0; j < cityList.size(); j++) {

                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    for (int k = 0; k < districtList.size(); k++) {
                        if (districtid.equals(districtList.get(k).getZipcode())) {
                            districtName = districtList.get(k).getName();
                        }
                    }

                    if (cityid.equals(cityList.get(j).getCtcode())) {
                        cityName = cityList.get(j).getName();
                    }
                }
            }
        } catch (Throwable e) {
            // A parse or I/O failure is only printed. Whatever names were found before it are
            // still used, and the rest stay empty.
            e.printStackTrace();
        }

        // The result depends on which names were found. With province P, city C and no district
        // the result is "P-C". With no city it is just "P", which is an empty string if the
        // province was not found either.
        if (EmptyUtils.isEmpty(cityName)) {
            return provinceName;
        } else {
            if (EmptyUtils.isEmpty(districtName)) {
                return provinceName + "-" + cityName;
            } else {
                return provinceName + "-" + cityName + "-" + districtName;
            }
        }
    }

    public void uploadAvatar(String imgPath) {

        // The dialog cannot be cancelled and blocks the screen until the upload callback dismisses
        // it on success or failure.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传头像...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        File file = new File(imgPath);
        // The saved PNG is sent as a multipart file part.
        TypedFile typedFile = new TypedFile("multipart/form-data", file);

        RetrofitClient
                .getInstance()
                .getIssueServiceCommon()
                .uploadAvatar(typedFile, new Callback<AvatarEntity>() {
                    @Override
                    public void success(AvatarEntity avatarEntity, Response response) {
                        onAvatarUploaded(avatarEntity, response);
                    }

                    public void onAvatarUploaded(AvatarEntity avatarEntity, Response response) {
                        progressDialog.dismiss();
                        // An upload that returns no key is dropped silently. Otherwise the
                        // returned key becomes the new portrait value, paired with the userId from
                        // the last profile load.
                        if (!EmptyUtils.isEmpty(avatarEntity) && !EmptyUtils.isEmpty(avatarEntity.key)) {
                            JsonObject jsobj = new JsonObject();
                            jsobj.addProperty("id", ModificationDataActivity.userId);
                            jsobj.addProperty("portrait", avatarEntity.key);
                            updatePortrait(jsobj, avatarEntity.key);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        Log.d("ddd=", "" + error);
                        String errrr = "" + error;
                        // The failure text is compared exactly with the timeout message, so only a
                        // timeout shows a toast. Every other failure is only logged.
                        if (errrr.equals("retrofit.RetrofitError: timeout")) {
                            Toast.makeText(ModificationDataActivity.this, "网络超时", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Sends the id and portrait JSON to the profile endpoint. rr is the uploaded image's key, and
     * on success Picasso loads it into the avatar view.
     */
    public void updatePortrait(JsonObject json, final String rr) {
        RetrofitClient
                .getInstance()
                .getCommonServiceDefault()
                .putUserInfo(json, new Callback<ModificationDataEntity>() {
                    @Override
                    public void success(ModificationDataEntity mde, Response response) {
                        onUpdateResult(mde, response);
                    }

                    public void onUpdateResult(ModificationDataEntity mde, Response response) {
                        // A response with an empty success field counts as rejected, and the
                        // server's message is shown as a toast.
                        if (!EmptyUtils.isEmpty(mde)) {
                            if (!EmptyUtils.isEmpty(mde.success)) {
                                Picasso.with(ClubApp.getInstance().getAppContext()).load(rr).placeholder(R.drawable.fragment_user_icon).error(R.drawable.fragment_user_icon).into(activity_modification_data_icon);
                            } else {
                                ToastUtil.showToast(mde.message);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", "" + error);
                    }
                });
    }

    private String createTimestampName() {
        // Produces a 14-digit local-time stamp down to the second, used as the saved avatar's file
        // name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = formatter.format(new Date(System.currentTimeMillis()));
        return timeStamp;
    }

    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so names look like IMG_ followed by yyyyMMdd_HHmmss
        // and ".jpg". It is called once, when photoFile is initialized, so every camera capture in
        // one activity instance writes to the same file.
        SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String timeStamp = formatter.format(date);
        return timeStamp + ".jpg";
    }
}
