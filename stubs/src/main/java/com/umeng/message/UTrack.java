package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng Push SDK 3.x (not served by any registry): no statistics are sent; the
 * messages reported as clicked are kept.
 */
public class UTrack {

    private static UTrack instance;

    private final List<UMessage> clickedMessages = new ArrayList<>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        clickedMessages.add(msg);
    }

    public List<UMessage> getClickedMessages() {
        return clickedMessages;
    }
}
