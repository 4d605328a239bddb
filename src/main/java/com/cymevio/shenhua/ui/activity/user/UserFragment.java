/*
 * Shows the signed-in user's profile page, with avatar, sex icon, nickname, signature, level
 * progress, follow and fan counts and check-in state, and lets the user replace the avatar. Each
 * time the page becomes visible, getLevels starts a chain of calls: it loads the level table, then
 * the profile, then the check-in state and the counters, and setMainUI draws the result. The level
 * table must be stored before setMainUI runs, because the progress bar's maximum is looked up in
 * it. Taps on the menu rows first check the session token with the server and then open the target
 * screen or the login screen. Tapping the avatar runs camera or gallery, then crop, then a PNG
 * save, a multipart upload and a profile update, linked through onActivityResult request codes.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.employ.library.util.CheckUtil;
import com.employ.library.util.Lg;
import com.employ.library.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.data.PlayerResume;
import com.cymevio.shenhua.entity.issue.AvatarEntity;
import com.cymevio.shenhua.entity.user.LevelEntity;
import com.cymevio.shenhua.entity.user.ModificationDataEntity;
import com.cymevio.shenhua.entity.user.UserInfoCount;
import com.cymevio.shenhua.entity.user.UserInfoPhone;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.club.PlayerInfoActivity;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.util.CommonDialog;
import com.cymevio.shenhua.util.PicassoManager;
import com.cymevio.shenhua.util.UserManager2;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fragment that is also the click listener for its five tappable views; clicks are dispatched by
 * view id in onClick.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    private TextView fragment_user_name_text;
    private TextView fragment_user_introduce_text;
    private TextView fragment_user_attention_text;
    private TextView fragment_user_fans_text;
    private TextView fragment_user_rank_text;
    private TextView fragment_user_rank_pro_text;
    private TextView fragment_user_rank_name;
    private LinearLayout fragment_user_modification_lLay;
    private LinearLayout fragment_user_mine_circle_lLay;
    private LinearLayout fragment_user_attention_lLay;
    private LinearLayout fragment_user_sign_lLay;
    private TextView fragment_user_sign_text;
    private ImageView fragment_user_icon;
    private ImageView fragment_user_sex_girl;
    private ProgressBar fragment_user_rank_pro;
    /**
     * Shared instance handed out by newInstance; it lives for the whole process once created.
     */
    public static UserFragment instance;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * camera, gallery and crop results apart.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Named once, when the instance is built, from the timestamp at that moment, so every camera
     * capture by this instance overwrites the same file under external storage.
     */
    File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    /**
     * Set from the loaded profile in setMainUI and sent as the id when the portrait is updated; it
     * stays null until a profile has loaded.
     */
    public static String UpdataId;
    public static String UpdataName;
    public static String UpdataNickName;
    public static String UpdataPortrait;
    public static String UpdataBirthday;
    public static String UpdataIdnum;
    public static String UpdataExtra;//备注
    public static String UpdataSignature;//签名
    public static String UpdataProvinceId;//省份
    public static String UpdataCityId;//城市
    public static String UpdataSex;
    /**
     * Starts as an empty entity, so the level loop in setMainUI skips its work until getLevels has
     * stored a real table.
     */
    private LevelEntity levels = new LevelEntity();
    private String urlImage = "";
    /**
     * Counter strings kept as text for the MineCircleActivity extras; they stay empty until
     * setMainUI receives non-empty counts.
     */
    private String attentCount="";
    private String fansCount="";
    private String topicCount="";

    /**
     * Creates the fragment on first call and returns that same object afterwards, so every caller
     * shares one set of views and cached fields.
     */
    public static UserFragment newInstance() {
        if (null == instance) {
            instance = new UserFragment();
        }
        return instance;
    }

    /**
     * Inflates the layout without a parent, so the view is not attached here.
     */
    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, null);
    }

    @Override
    public void initWidget(View rootView) {
        // The base class runs first; the lookups below assume rootView comes from
        // R.layout.fragment_user.
        super.initWidget(rootView);
        fragment_user_icon = (ImageView) rootView.findViewById(R.id.fragment_user_icon);
        fragment_user_sex_girl = (ImageView) rootView.findViewById(R.id.fragment_user_sex_girl);
        fragment_user_name_text = (TextView) rootView.findViewById(R.id.fragment_user_name_text);
        fragment_user_introduce_text = (TextView) rootView.findViewById(R.id.fragment_user_introduce_text);
        fragment_user_sign_lLay = (LinearLayout) rootView.findViewById(R.id.fragment_user_sign_lLay);
        fragment_user_rank_text = (TextView) rootView.findViewById(R.id.fragment_user_rank_text);
        fragment_user_rank_name = (TextView) rootView.findViewById(R.id.fragment_user_rank_name);
        fragment_user_rank_pro = (ProgressBar) rootView.findViewById(R.id.fragment_user_rank_pro);
        fragment_user_rank_pro_text = (TextView) rootView.findViewById(R.id.fragment_user_rank_pro_text);
        fragment_user_attention_text = (TextView) rootView.findViewById(R.id.fragment_user_attention_text);
        fragment_user_fans_text = (TextView) rootView.findViewById(R.id.fragment_user_fans_text);
        fragment_user_sign_text = (TextView) rootView.findViewById(R.id.fragment_user_sign_text);
        fragment_user_modification_lLay = (LinearLayout) rootView.findViewById(R.id.fragment_user_modification_lLay);
        fragment_user_mine_circle_lLay = (LinearLayout) rootView.findViewById(R.id.fragment_user_mine_circle_lLay);
        fragment_user_attention_lLay = (LinearLayout) rootView.findViewById(R.id.fragment_user_attention_lLay);
        // Listeners are attached only after every view has been found, because setWidgetState uses
        // the fields directly.
        setWidgetState();
    }

    private void setWidgetState() {
        fragment_user_modification_lLay.setOnClickListener(this);
        fragment_user_mine_circle_lLay.setOnClickListener(this);
        fragment_user_attention_lLay.setOnClickListener(this);
        fragment_user_sign_lLay.setOnClickListener(this);
        fragment_user_icon.setOnClickListener(this);
    }


    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Showing a fragment with hide/show calls this method rather than onResume, so reloading here
     * keeps the data current when the user switches back to this tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResumeToDo();
        }
    }

    /**
     * Fetches the counters for the given id and passes them to setMainUI together with the profile
     * already fetched; on failure only a toast is shown and the page keeps its old values.
     */
    private void getData(UserInfoPhone userInfoPhone, String id) {
        RetrofitClient.getInstance().getCommonService().getUserInfo(id, new Callback<UserInfoCount>() {
            @Override
            public void success(UserInfoCount userInfoCount, Response response) {
                setMainUI(userInfoPhone, userInfoCount);
            }

            @Override
            public void failure(RetrofitError error) {

                ToastUtil.toast("加载失败");
            }
        });
    }

    /**
     * Looks up the followed players for the given year; an empty list opens the screen for
     * choosing players, a non-empty one opens the player detail screen.
     */
    private void getPlayList(String year) {
        RetrofitClient.getInstance().getCommonService().getPlaysList(UserManager2.getInstance().getUserId(), year, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // An empty response is dropped, so the tap does nothing visible.
                if (CheckUtil.isEmpty(jsonObject)) return;
                JsonArray asJsonArray = jsonObject.getAsJsonArray("tag");
                // Reads the "tag" array and turns it into a typed list through a TypeToken, since
                // a plain List class would lose the element type.
                List<PlayerResume> resumes = new Gson().fromJson(asJsonArray.toString(), new TypeToken<List<PlayerResume>>() {
                }.getType());
                // Both a null result and a zero-length list count as having no followed players.
                if (CheckUtil.isEmpty(resumes) || resumes.size() == 0) {
                    startActivity(new Intent(activity, AttentionPlayersActivity.class));
                } else {
                    Intent intent = new Intent(activity, PlayerInfoActivity.class);
                    intent.putExtra("isFollow", true);
                    // The list Gson builds is cast to Serializable so it can be placed in the
                    // Intent extras.
                    intent.putExtra("list", (Serializable) resumes);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
            }
        });
    }

    /**
     * Runs the request on the io scheduler and delivers it on the main thread; bindToLifecycle
     * drops the result once the fragment's lifecycle ends.
     */
    private void getSignins(String id) {
        RetrofitClient.getInstance().getCommonService().getSignins(id)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    handleRequestSignins(jsonObject);
                }, throwable -> {
                    handleError(throwable);
                });
    }

    private void handleRequestSignins(JsonObject jsonObject) {
        if (CheckUtil.isEmpty(jsonObject)) return;

        // Only errCode 20107 shows the prompt text; any other code shows the already-checked-in
        // text. A response without an errCode member fails here, because get returns null.
        if (jsonObject.get("errCode").getAsInt() == 20107) {
            fragment_user_sign_text.setText("立即签到");
        } else {
            fragment_user_sign_text.setText("已签到");
        }

    }

    /**
     * Shared error path for the check-in call: it logs the stack trace and shows a short
     * network-error toast.
     */
    private void handleError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(activity,"网络错误",Toast.LENGTH_SHORT).show();
    }


    /**
     * First step of the refresh chain, which runs on every visible resume and every unhide: level
     * table, then profile, then check-in state and counts.
     */
    private void getLevels() {
        RetrofitClient.getInstance().getCommonService().getLevels(new Callback<LevelEntity>() {
            @Override
            public void success(LevelEntity levelEntity, Response response) {
                // Saved before the profile request starts, so that setMainUI, which runs later in
                // the chain, can use it.
                levels = levelEntity;
                // Sends an empty JSON body to get the profile of the current session.
                RetrofitClient.getInstance().getCommonService().postUserInfo(new JsonObject(), new Callback<UserInfoPhone>() {
                    @Override
                    public void success(UserInfoPhone userInfoPhone, Response response) {
                        // With no union user id the chain stops here, so the check-in label and
                        // the counters are not refreshed.
                        if (!CheckUtil.isEmpty(UserManager2.getInstance().getUnionUserId())) {
                            getSignins(UserManager2.getInstance().getUnionUserId());
                            getData(userInfoPhone, UserManager2.getInstance().getUnionUserId());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        Log.d("error==", "" + error);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                Lg.d("error==", "" + error);
            }
        });
    }

    /**
     * Needs the profile and its tag to draw anything; each later field is set only when present,
     * so a missing field leaves the view's previous text in place.
     */
    private void setMainUI(UserInfoPhone userInfoPhone, UserInfoCount userInfoCount) {
        if (CheckUtil.isEmpty(userInfoPhone) || CheckUtil.isEmpty(userInfoPhone.tag)) return;
        // Copied into the shared static so the portrait upload can send the same id.
        UpdataId = userInfoPhone.tag.id;
        if (!CheckUtil.isEmpty(userInfoPhone.tag.portrait)) {
            urlImage = userInfoPhone.tag.portrait;
            // Deferred with post onto the icon's message queue; the scaled URL uses the
            // ImageView's maximum width and height, and the user icon drawable is both placeholder
            // and error image.
            fragment_user_icon.post(new Runnable() {
                @Override
                public void run() {
                    PicassoManager.setImage(activity,
                            PicassoManager.getScaledImageUrl(userInfoPhone.tag.portrait, fragment_user_icon.getMaxWidth(), fragment_user_icon.getMaxHeight()),
                            R.drawable.slidingmenu_user_icon,
                            R.drawable.slidingmenu_user_icon,
                            fragment_user_icon);
                }
            });

        }
        // 0 hides the icon, 1 shows the boy drawable, 2 shows the girl drawable; any other value
        // leaves the icon as it was.
        if (!CheckUtil.isEmpty(userInfoPhone.tag.sex)) {
            switch (userInfoPhone.tag.sex) {
                case 0:
                    fragment_user_sex_girl.setVisibility(View.GONE);
                    break;
                case 1:
                    fragment_user_sex_girl.setVisibility(View.VISIBLE);
                    fragment_user_sex_girl.setImageResource(R.drawable.fragment_user_sex_boy);
                    break;
                case 2:
                    fragment_user_sex_girl.setVisibility(View.VISIBLE);
                    fragment_user_sex_girl.setImageResource(R.drawable.fragment_user_sex_girl);
                    break;
            }
        }
        if (!CheckUtil.isEmpty(userInfoPhone.tag.nickName)) {
            fragment_user_name_text.setText(userInfoPhone.tag.nickName);
        }
        // The signature is cleared when it is empty, unlike the nickname, which keeps its old
        // text.
        if (!CheckUtil.isEmpty(userInfoPhone.tag.signature)) {
            fragment_user_introduce_text.setText(userInfoPhone.tag.signature);
        } else {
            fragment_user_introduce_text.setText("");
        }
        // The counter block is skipped entirely when the counts failed to load, which leaves
        // level, title and counters unchanged.
        if (!CheckUtil.isEmpty(userInfoCount) && !CheckUtil.isEmpty(userInfoCount.tag)) {
            if (!CheckUtil.isEmpty(userInfoCount.tag.level)) {
                fragment_user_rank_text.setText("Lv" + userInfoCount.tag.level);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.score)) {
                // The progress is set before the maximum, so it is clamped to whatever maximum the
                // bar has at that moment.
                fragment_user_rank_pro.setProgress(userInfoCount.tag.score);
                // Finds the table row whose id equals the user's level and uses the experience of
                // the row before it as the bar maximum, except at the first row. Example: ids 1,
                // 2, 3 with experience 100, 300, 600 and level 2 match t = 1, so the maximum is
                // 100 and the label reads score/100.
                if (!CheckUtil.isEmpty(levels) && !CheckUtil.isEmpty(levels.tag))
                    for (int t = 0; t < levels.tag.size(); t++) {
                        if (userInfoCount.tag.level == levels.tag.get(t).id) {
                            // The first row has no row before it, so its own experience is used as
                            // the maximum.
                            if (t == 0) {
                                fragment_user_rank_pro.setMax(levels.tag.get(t).experience);
                                fragment_user_rank_pro_text.setText(Html.fromHtml("<font color = '#B00011'>" + userInfoCount.tag.score + "</font>/" + levels.tag.get(t).experience));
                            } else {
                                fragment_user_rank_pro.setMax(levels.tag.get(t - 1).experience);
                                fragment_user_rank_pro_text.setText(Html.fromHtml("<font color = '#B00011'>" + userInfoCount.tag.score + "</font>/" + levels.tag.get(t - 1).experience));
                            }
                            // Stops at the first matching row; when no row matches, the maximum
                            // and the label are left unchanged.
                            break;
                        }
                    }
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.title)) {
                fragment_user_rank_name.setText(userInfoCount.tag.title);
            }
            // Cached as text so the circle screen can be opened with the last known counts,
            // without another request.
            if (!CheckUtil.isEmpty(userInfoCount.tag.attentionCount)) {
                attentCount="" + userInfoCount.tag.attentionCount;
                fragment_user_attention_text.setText("" + userInfoCount.tag.attentionCount);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.fansCount)) {
                fansCount="" + userInfoCount.tag.fansCount;
                fragment_user_fans_text.setText("" + userInfoCount.tag.fansCount);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.topicCount)) {
                topicCount="" + userInfoCount.tag.topicCount;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * All four menu rows follow the same pattern: checkToken with an empty map, then on errCode 0
     * open the target, otherwise toast, open LoginActivity and log any network error. Only the
     * avatar tap skips the token check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_user_icon:
                // The shared dialog offers camera or album; each choice starts an activity for a
                // result, which returns in onActivityResult.
                CommonDialog.getInstance().CommonPhotograph(activity, new CommonDialog.PhotoGraphListener() {
                    @Override
                    public void CameraClick() {
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes its full image to tempFile rather than returning it,
                        // so the result handler reads that file back by its Uri.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        startActivityForResult(intentFromCapture, PHOTO_REQUEST_TAKEPHOTO);
                    }

                    @Override
                    public void AlbumClick() {
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                        // Limits the picker to images from external media storage.
                        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
                    }
                });
                break;
            case R.id.fragment_user_sign_lLay:
                // The result is observed on the main thread before bindToLifecycle, so the
                // activity starts run on the UI thread and are dropped once the fragment's
                // lifecycle ends.
                RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            // errCode 0 means the token was accepted; any other value sends the
                            // user to log in again.
                            if (baseEntity.errCode==0){
                                startActivity(new Intent(activity, MemberSignActivity.class));
                            }else{
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(activity,"网络错误",Toast.LENGTH_SHORT).show();
                        });

                break;
            case R.id.fragment_user_modification_lLay:
                RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            if (baseEntity.errCode==0){
                                startActivity(new Intent(activity, ModificationDataActivity.class));
                            }else{
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(activity,"网络错误",Toast.LENGTH_SHORT).show();
                        });

                break;
            case R.id.fragment_user_mine_circle_lLay:
                RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            if (baseEntity.errCode==0){
                                // Passes the three cached counts; they are empty strings if no
                                // counts have loaded yet.
                                Intent intentMine = new Intent(activity, MineCircleActivity.class);
                                intentMine.putExtra("intent_attent_count", attentCount);
                                intentMine.putExtra("intent_fan_count", fansCount);
                                intentMine.putExtra("intent_topic_count", topicCount);
                                startActivity(intentMine);
                            }else{
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(activity,"网络错误",Toast.LENGTH_SHORT).show();
                        });

                break;
            case R.id.fragment_user_attention_lLay:
                RetrofitClient.getInstance().getAuxService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            if (baseEntity.errCode==0){
                                // The year comes from AppConfig.currentYear, turned into a string
                                // for the request.
                                getPlayList(AppConfig.currentYear + "");
                            }else{
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(activity,"网络错误",Toast.LENGTH_SHORT).show();
                        });

                break;
        }
    }

    /**
     * Single entry point for a refresh, used by both onResume and onHiddenChanged.
     */
    private void onResumeToDo() {
        getLevels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observable.just with no scheduler runs the action at once on this thread, so this works
        // as a direct check of which fragment is visible.
        Observable.just(getVisibleFragment()).subscribe(new Action1<Fragment>() {
            @Override
            public void call(Fragment fragment) {
                // Refreshes only when the first visible fragment is a UserFragment, so resuming
                // the host activity on another tab does not load this page's data.
                if (fragment instanceof UserFragment) {
                    onResumeToDo();
                }
            }
        });
    }

    /**
     * Returns the first fragment in the manager's list that is non-null and visible, or null when
     * none is visible.
     */
    private Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // 'IMG' is quoted, so it is kept as literal text; the name reads IMG, an underscore, an
        // eight-digit date, an underscore and a six-digit time, followed by .jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of the camera, the picker or the
        // crop does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    // The camera returns no data Intent, so the capture is read back from tempFile
                    // and cropped to a 150-pixel square.
                    startPhotoZoom(Uri.fromFile(tempFile), 150);
                    break;
                case PHOTO_REQUEST_GALLERY:
                    // The gallery result carries the chosen image's Uri in its data; a null Intent
                    // is skipped.
                    if (data != null)
                        startPhotoZoom(data.getData(), 150);
                    break;
                // The crop result arrives here because startPhotoZoom uses PHOTO_REQUEST_CUT and
                // asks for return-data.
                case PHOTO_REQUEST_CUT:
                    if (data != null)
                        setPicToView(data);
                    break;

            }
        }
    }

    /**
     * Takes the cropped bitmap from the "data" extra and saves it only when both the extras and
     * the bitmap exist.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            if (photo != null)
                savePic(photo);

        }
    }

    /**
     * 将裁剪后的头像保存为 PNG 文件并上传
     *
     * @param bitmap 裁剪后的头像
     */
    public void savePic(Bitmap bitmap) {

        // The bitmap is recycled on every path, and only a successful write goes on to the upload.
        FileOutputStream fos = null;
        String path = null;
        try {
            // Creates the club folder under external storage when it is missing; mkdirs creates
            // any parents as well.
            String local_file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/club/";
            File f = new File(local_file);
            if (!f.exists()) {
                f.mkdirs();
            }
            // The name is a 14-digit timestamp from SystemDate, so two saves in the same second
            // share a file.
            path = f.getAbsolutePath() + "/" + SystemDate() + ".png";
            File file = new File(path);
            try {
                // An existing file is only reported; the FileOutputStream below truncates it and
                // writes over it.
                if (!file.createNewFile()) {
                    System.out.println("File already exists");
                }
            } catch (IOException ex) {
                System.out.println(ex);
            }
            fos = new FileOutputStream(file);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap.recycle();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            bitmap.recycle();
            return;
        }
        // Reached only after the write and close succeeded; the path is then handed to the upload.
        bitmap.recycle();
        getUpdata(path);

    }


    /**
     * Shows a blocking dialog while the file uploads; both callbacks dismiss it before anything
     * else runs.
     */
    public void getUpdata(String path) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("上传头像...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        File avatarFile = new File(path);
        // Wraps the saved PNG as a multipart/form-data part for the upload call.
        TypedFile typedAvatarFile = new TypedFile("multipart/form-data", avatarFile);
        RetrofitClient.getInstance().getIssueServiceCommon().uploadAvatar(typedAvatarFile, new Callback<AvatarEntity>() {
            @Override
            public void success(AvatarEntity avatarEntity, Response response) {
                progressDialog.dismiss();
                // Only a response with a non-empty key goes on; that key is stored as the new
                // portrait value on the profile.
                if (!CheckUtil.isEmpty(avatarEntity) && !CheckUtil.isEmpty(avatarEntity.key)) {
                    final JsonObject json = new JsonObject();
                    // UpdataId comes from the last setMainUI; the key returned by the upload
                    // becomes the portrait field.
                    json.addProperty("id", UpdataId);
                    json.addProperty("portrait", avatarEntity.key);
                    initData(json, avatarEntity.key);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                Log.d("ddd=", error + "");
                // Only an error whose string form is exactly the timeout text gets a toast; other
                // failures are only logged.
                if ((error + "").equals("retrofit.RetrofitError: timeout")) {
                    Toast.makeText(activity, "网络超时", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Overload of the lifecycle initData; it sends the profile update and, when success is
     * non-empty, reloads the icon from the new image key.
     */
    public void initData(JsonObject json, final String image) {
        RetrofitClient.getInstance().getCommonService().putUserInfo(json, new Callback<ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity modificationDataEntity, Response response) {
                if (!CheckUtil.isEmpty(modificationDataEntity)) {
                    // Without the success field the server's message is shown; a null response
                    // body does nothing.
                    if (!CheckUtil.isEmpty(modificationDataEntity.success)) {
                        fragment_user_icon.post(new Runnable() {
                            @Override
                            public void run() {
                                PicassoManager.setImage(activity,
                                        PicassoManager.getScaledImageUrl(image, fragment_user_icon.getMaxWidth(), fragment_user_icon.getMaxHeight()),
                                        R.drawable.slidingmenu_user_icon,
                                        R.drawable.slidingmenu_user_icon,
                                        fragment_user_icon);
                            }
                        });
                    } else {
                        ToastUtil.toast(modificationDataEntity.message);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
            }
        });
    }

    /**
     * Asks a crop activity for a square of size by size pixels and returns it as a bitmap in the
     * result extras, which setPicToView reads.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop, aspectX/aspectY and outputX/outputY are the extra names this crop action reads;
        // 1:1 with 150 gives a 150 by 150 image.
        intent.putExtra("crop", "true");

        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // 设置裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        // 返回数据
        intent.putExtra("return-data", true);

        // Uses PHOTO_REQUEST_CUT so onActivityResult sends the result to setPicToView.
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Formats the current time as year, month, day, hour, minute and second with no separators,
     * which gives fourteen digits.
     */
    private String SystemDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }
}
