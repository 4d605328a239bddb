package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by any registry). No QQ
 * client is reached: there is one instance per app id, and it keeps the parameters of every share
 * it is handed (getQqShares, getQzoneShares); the listener is never answered.
 */
public class Tencent {

    private static final Map<String, Tencent> instances = new HashMap<>();

    private final String appId;
    private final List<Bundle> qqShares = new ArrayList<>();
    private final List<Bundle> qzoneShares = new ArrayList<>();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            instances.put(appId, tencent);
        }
        return tencent;
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        qqShares.add(new Bundle(params));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        qzoneShares.add(new Bundle(params));
    }

    public List<Bundle> getQqShares() {
        return qqShares;
    }

    public List<Bundle> getQzoneShares() {
        return qzoneShares;
    }
}
