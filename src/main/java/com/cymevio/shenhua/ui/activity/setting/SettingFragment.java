/*
 * Settings screen with the app version, push and sign toggles, rows opening feedback, about-us and
 * recommended-apps pages, a cache-clear row and a logout button. The toggles write straight to
 * UserManager2. The cache row first asks for storage permission through StoragePermissionHelper;
 * clearCache deletes files on a worker thread and posts back to the UI thread. Logout asks for
 * confirmation in a dialog and sends the request through Rx, and the handlers clear the user data
 * and post a LoginStateEvent. The logout button's visibility follows login state in onResume, and
 * in onEvent while the fragment is registered with EventBus between onResume and onPause.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.events.LoginStateEvent;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.common.BaseWebViewActivity;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.FileUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.io.File;
import java.util.HashMap;

import tv.tok.TokTv;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment {

    @Bind(R.id.btLogout)
    Button btLogout;
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;
    @Bind(R.id.rlRecommend)
    RelativeLayout rlRecommend;
    @Bind(R.id.rlCache)
    RelativeLayout rlCache;
    @Bind(R.id.rlAdvice)
    RelativeLayout rlAdvice;
    @Bind(R.id.tbPush)
    ToggleButton tbPush;
    @Bind(R.id.toggle_sign)
    ToggleButton toggleSign;

    /**
     * Host activity as a BaseActivity, or null when the host is another type; every progress-bar
     * call checks for null so the fragment still works under other hosts.
     */
    private BaseActivity activity;

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Assigned in onActivityCreated, so it is null before that point; the cast throws
            // ClassCastException for other host types, which is caught to leave it null.
            activity = (BaseActivity) getActivity();
        } catch (ClassCastException e) {
            activity = null;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // substring(0, 5) keeps the first five characters, so "1.2.3-beta" shows as "1.2.3";
        // versionName needs at least five characters or substring throws.
        tvVersion.setText("当前版本:" + ClubApp.versionName.substring(0, 5));
        // The checked state is restored before the listener is attached, so setting the stored
        // value does not trigger a write back to UserManager2.
        tbPush.setChecked(UserManager2.getInstance().isPushEnabled());
        tbPush.setOnCheckedChangeListener(PushCheckedListener.getInstance());
        toggleSign.setChecked(UserManager2.getInstance().isSignEnabled());
        toggleSign.setOnCheckedChangeListener(SignCheckedListener.getInstance());
    }

    /**
     * Static because it needs no fragment state, which lets the shared PushCheckedListener call it
     * without holding a fragment.
     */
    static void setPushEnabled(CompoundButton buttonView, boolean isChecked) {
        UserManager2.getInstance().setPushEnabled(isChecked);
    }

    static void setSignEnabled(CompoundButton buttonView, boolean isChecked) {
        UserManager2.getInstance().setSignEnabled(isChecked);
    }

    @OnClick({R.id.rlAdvice, R.id.rlAboutUs, R.id.rlRecommend, R.id.rlCache, R.id.btLogout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlAdvice:
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                break;
            case R.id.rlAboutUs:
                openWebPage(" • 关于我们", AppConfig.aboutUsUrl);
                break;
            case R.id.rlRecommend:
                openWebPage(" • 应用推荐", AppConfig.welcomeUrl);
                break;
            case R.id.rlCache:
                // The cache row only starts the storage permission request here; the files are
                // deleted later through clearCache.
                StoragePermissionHelper.requestStoragePermission(this);
                break;
            case R.id.btLogout:
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("退出登录后,将无法使用用户中心、弄堂发帖等功能,确认退出吗?");
                final DialogInterface.OnClickListener confirmListener = LogoutConfirmListener.create(this);
                builder.setPositiveButton("确认", confirmListener);
                final DialogInterface.OnClickListener cancelListener = LogoutCancelListener.getInstance();
                builder.setNegativeButton("取消", cancelListener);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // The buttons are read after show() because AlertDialog creates its buttons only
                // once the dialog is shown; both get the same text color.
                final Button dialogPositiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                dialogPositiveButton.setTextColor(Color.parseColor("#014893"));
                final Button dialogNegativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                dialogNegativeButton.setTextColor(Color.parseColor("#014893"));
                break;
            default:
                break;
        }
    }

    /**
     * Starts the logout request and then dismisses the dialog; the result is handled later by
     * LogoutSuccessAction or LogoutErrorAction.
     */
    void onLogoutConfirmed(DialogInterface dialog, int which) {
        requestLogout();
        dialog.dismiss();
    }

    static void onLogoutCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * The progress bar is shown on the UI thread, and then the file deletion moves to a new thread
     * so disk work stays off the main thread; onCacheCleared closes the bar afterwards.
     */
    void clearCache() {
        if (activity != null)
            activity.showProgressBar("缓存清理中", false);
        final Runnable clearCacheTask = ClearCacheTask.create(this);
        final Thread clearCacheThread = new Thread(clearCacheTask);
        clearCacheThread.start();
    }

    /**
     * Runs on the worker thread. It clears the app cache through FileUtil, deletes the
     * FileUtil.cacheDir and AppConfig.cacheVideoDir trees, and then posts SettingRunnable to the
     * UI thread through getActivity(), so that post relies on the fragment still being attached
     * when the deletions finish.
     */
    final void clearCacheInBackground() {
        final Context context = getActivity();
        FileUtil.clearAppCache(getActivity());
        final File cacheFile = new File(FileUtil.cacheDir);
        FileUtil.deleteFile(cacheFile);

        final File videoDirFile = new File(AppConfig.cacheVideoDir);
        FileUtil.deleteFile(videoDirFile);
        getActivity().runOnUiThread(SettingRunnable.create(this));

        context.getCacheDir();
    }

    /**
     * UI-thread end of the cache clear: it closes the progress bar opened in clearCache and
     * confirms with a toast.
     */
    final void onCacheCleared() {
        if (activity != null)
            activity.dismissProgressBar();
        Toast.makeText(getActivity(), "缓存清理完毕", Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the page title and URL to BaseWebViewActivity under the extras keys "web_title" and
     * "web_url".
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        getActivity().startActivity(intent);
    }

    /**
     * Sends an empty parameter map; the call is subscribed on io, bound to the fragment lifecycle
     * and observed on the main thread, and its result goes to LogoutSuccessAction or
     * LogoutErrorAction.
     */
    private void requestLogout() {
        if (activity != null)
            activity.showProgressBar(null, false);
        HashMap<String, String> map = new HashMap<>();
        RetrofitClient.getInstance().getAuxService().logout(map).subscribeOn(rx.schedulers.Schedulers.io()).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(LogoutSuccessAction.create(this), LogoutErrorAction.create(this));
    }

    void handleLogoutResult(BaseEntity entity) {
        if (activity != null)
            activity.dismissProgressBar();
        // On errCode 0, local user info and the TokTv identity are cleared and a "NotLogin"
        // broadcast is sent. On any other code, local user info is still cleared and the server
        // message is shown. Both paths post LoginStateEvent, so onEvent hides the logout button.
        if (entity.errCode == 0) {
            final UserManager2 userManager = UserManager2.getInstance();
            userManager.clearUserInfo();
            TokTv.clearUserIdentity("access_token");
            Toast.makeText(getActivity(), "注销成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("NotLogin");
            context.sendBroadcast(intent);
        } else {
            final UserManager2 userManager = UserManager2.getInstance();
            userManager.clearUserInfo();
            Toast.makeText(getActivity(), entity.message, Toast.LENGTH_SHORT).show();
        }
        de.greenrobot.event.EventBus.getDefault().post(new LoginStateEvent());
    }

    /**
     * A failed request leaves the stored user info untouched, so the user stays logged in locally.
     */
    void handleLogoutError(Throwable throwable) {
        if (activity != null)
            activity.dismissProgressBar();
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    private void setLogoutVisible(boolean isLogin) {
        // INVISIBLE keeps the button's space in the layout, so the rows around it do not shift
        // when login state changes.
        btLogout.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        final UserManager2 userManager = UserManager2.getInstance();
        final boolean isLoggedIn = userManager.isLoggedIn();
        setLogoutVisible(isLoggedIn);
        // greenrobot EventBus rejects a second registration of the same subscriber, so the
        // isRegistered check makes repeated onResume calls safe.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the fragment is paused it receives no LoginStateEvent, which is why onResume reads
        // the login state again.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through SettingFragment$$ViewBinder.unbind once the view
        // hierarchy is gone.
        ButterKnife.unbind(this);
    }

    /**
     * EventBus delivers LoginStateEvent to this method by its onEvent name and parameter type; it
     * shows or hides the logout button from the current login state.
     */
    public void onEvent(LoginStateEvent event){
        final UserManager2 userManager = UserManager2.getInstance();
        final boolean isLoggedIn = userManager.isLoggedIn();
        setLogoutVisible(isLoggedIn);
    }

    /**
     * All three permission outcomes show the same alert text asking for storage access.
     */
    void onCachePermissionDenied(final permissions.dispatcher.PermissionRequest request) {
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.clear_cache_request_permisson));
    }

    void onCachePermissionRationale() {
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.clear_cache_request_permisson));
    }

    void onCachePermissionNeverAsk() {
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.clear_cache_request_permisson));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to StoragePermissionHelper, which decides
        // whether the cache clear goes ahead.
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }
}
