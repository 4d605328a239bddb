/*
 * Shows one youth-team web page in a WebView. initView configures the WebView and calls loadData,
 * which fetches key/value entries off the main thread and handles them back on it. showEchelonUrls
 * appends to urls only the values whose key matches the team picked by the static urlIndex, then
 * loads the first of them. showLoadError logs a failure, shows the error state and a short toast.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.data.CurrentYear;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class EchelonFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_echelon;
    }
    @Bind(R.id.echelonWebView)
    WebView echelonWebView;
    @Bind(R.id.multi_state_view)
    MultiStateView multiStateView;

    /**
     * These work as switch labels because they are final with constant initializers.
     */
    private final String u17Key = "U17TeamH5";
    private final String u19Key = "U19TeamH5";
    /**
     * Holds the values for the selected team in response order, and only initView clears it.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Selects the team page: 0 picks the U17 entry and 1 the U19 entry, whatever their order in
     * the response. It is static, so a change applies to every instance.
     */
    public static int urlIndex=0;

    @Override
    public void initView(View view) {
        super.initView(view);
        urls.clear();
        WebSettings settings = echelonWebView.getSettings();
        settings.setJavaScriptEnabled(true); //设置JS可用
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//强制不使用缓存
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        echelonWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //不处理自定义视图（如全屏视频）
            }
        });
        echelonWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                view.loadUrl(url);
                // Returning true tells the WebView the link was handled, since it was just loaded
                // here.
                return true;
            }

        });
        // Runs after the settings and clients are set, so the first page loads with them.
        loadData();
    }

    public void loadData() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Work runs on the io scheduler and results arrive on the Android main thread, where the
        // views can be updated.
        RetrofitClient.getInstance().getUnionService().getCurrentYear().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showEchelonUrls, this::showLoadError);
    }

    private void showLoadError(Throwable e) {
        Logger.d(Log.getStackTraceString(e));
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        Toast.makeText(ClubApp.getInstance().getAppContext(), "获取失败", Toast.LENGTH_SHORT).show();
    }

    private void showEchelonUrls(List<CurrentYear> data) {
        if (data.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        // Only the team key selected by urlIndex is kept. Any other key is ignored.
        for (int i = 0; i < data.size(); i++) {
            switch (data.get(i).getKey()) {
                case u17Key:
                    // urlIndex is read when the response arrives, not when it is requested.
                    // Example: with urlIndex 0 and the response [U19TeamH5 → b, U17TeamH5 → a,
                    // U17TeamH5 → c], urls becomes [a, c] and a is loaded.
                    if (urlIndex == 0) {
                        urls.add(data.get(i).getValue());
                    }
                    break;
                case u19Key:
                    if (urlIndex == 1) {
                        urls.add(data.get(i).getValue());
                    }
                    break;
                default:
                    break;
            }
        }
        // Needs a matching entry for the selected team; with none, get throws
        // IndexOutOfBoundsException.
        echelonWebView.loadUrl(urls.get(0));
    }
}
