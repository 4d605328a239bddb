package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng Push SDK 3.x (not served by any registry). No push service is reached: the
 * agent keeps the handlers it is handed, the device stays unregistered (an empty
 * registration id), and switching push on or off only changes the kept state.
 */
public class PushAgent {

    private static PushAgent instance;

    private boolean pushEnabled = true;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public String getRegistrationId() {
        return "";
    }

    /**
     * With no notifications posted by the agent, there is nothing for this limit to cap.
     */
    public void setDisplayNotificationNumber(int number) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /**
     * With no push service there is no device token, so the callback is never answered.
     */
    public void register(IUmengRegisterCallback callback) {
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        pushEnabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        pushEnabled = false;
        callback.onSuccess();
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }
}
