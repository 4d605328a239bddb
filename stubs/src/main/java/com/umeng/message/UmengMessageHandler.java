package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng Push SDK 3.x (not served by any registry): builds the notification of a
 * pushed message and receives custom messages. The app subclasses it.
 */
public class UmengMessageHandler {

    /**
     * The default notification: the message's title, text and ticker under the app's icon.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return new Notification.Builder(context)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setSmallIcon(getSmallIconId(context, msg))
                .setAutoCancel(true)
                .getNotification();
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, msg));
    }

    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }
}
