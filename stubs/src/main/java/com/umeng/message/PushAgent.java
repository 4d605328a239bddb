package com.umeng.message;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Umeng Push SDK 3.x (not served by any registry). No push service is reached: the
 * agent keeps the handlers it is handed, registering gives the device a random token of its own
 * (empty until then), and switching push on or off only changes the kept state.
 */
public class PushAgent {

    private static PushAgent instance;

    private boolean pushEnabled = true;
    private String registrationId = "";
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public String getRegistrationId() {
        return registrationId;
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
     * The device gets its token here, as the push service would hand it one, once per process.
     */
    public void register(IUmengRegisterCallback callback) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(registrationId);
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
