/*
 * Application base that, at startup, caches app-wide values in static fields and works out how
 * much larger the screen is than a design canvas. Subclasses may supply their own canvas through
 * getDesignSize. The scale factors are computed from the display's short and long sides and stored
 * in preferences, and later starts read the stored values back.
 */
package com.cymevio.shenhua.ui.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.cymevio.shenhua.util.PrefUtil;

public abstract class ScaledApplication extends Application {
    public static SharedPreferences sharedPreferences;
    public static Resources resources;
    public static DisplayMetrics displayMetrics;
    public static String packageName;
    public static int versionCode;
    public static String versionName;
    public static float widthScale = 1.0f;
    public static float heightScale = 1.0f;
    // 设计稿的尺寸，默认为iPhone 6（Portrait）
    private static float designWidth = 750;
    private static float designHeight = 1334;
    public Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        resources = getResources();

        packageName = getPackageName();
        displayMetrics = getResources().getDisplayMetrics();
        try {
            // If the package is not found, versionCode stays 0 and versionName stays null.
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        float[] designSize = getDesignSize();
        // Any array whose length is not 2 keeps the current design size.
        if (designSize.length == 2) {
            setDesignSize(designSize[0], designSize[1]);
        }

        // -1 means no value is stored yet. Width uses the shorter side in either orientation: a
        // 1080x1920 screen, portrait or landscape, gives 1080 / 750 = 1.44.
        if (PrefUtil.getPref("screenWidthScale", -1f) == -1) {
            widthScale = (displayMetrics.widthPixels < displayMetrics.heightPixels) ? (displayMetrics.widthPixels
                    / designWidth)
                    : (displayMetrics.heightPixels / designWidth);
            PrefUtil.putPref("screenWidthScale", widthScale);
        }
        else {
            widthScale = PrefUtil.getPref("screenWidthScale", 1f);
        }
        if (PrefUtil.getPref("screenHeightScale", -1f) == -1) {
            // Height uses the longer side: 1920 / 1334 ≈ 1.439. Once stored, both values are
            // reused on later launches without being recomputed.
            heightScale = (displayMetrics.widthPixels < displayMetrics.heightPixels) ? (displayMetrics.heightPixels
                    / designHeight)
                    : (displayMetrics.widthPixels / designHeight);
            PrefUtil.putPref("screenHeightScale", heightScale);
        }
        else {
            heightScale = PrefUtil.getPref("screenHeightScale", 1f);
        }
    }

    /**
     * Writes the static canvas size shared by all instances; onCreate calls it before computing
     * the scales.
     */
    protected void setDesignSize(float designWidth, float designHeight) {
        ScaledApplication.designWidth = designWidth;
        ScaledApplication.designHeight = designHeight;
    }

    protected float[] getDesignSize() {
        return new float[] {
                750, 1334
        };
    }

    @Override
    public void onTerminate() {

        super.onTerminate();
    }
}
