/*
 * Posts SDK notifications on a single channel. The String overload turns a sound name into a
 * raw-resource URI and delegates to the Uri overload, which builds and posts the notification.
 * Each type's ordinal serves as the notification id (under the channel tag) and as the tap
 * PendingIntent's request code, so a new notification replaces the last one of its type. On
 * Android 8 and later the channel must exist, so createChannel runs before show there.
 */
package tv.tok.sysnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import tv.tok.R;

/**
 * Status-bar notifications of the SDK, one slot per type (a new one replaces the last of its type).
 */
public class SystemNotification {
    private static final String CHANNEL_ID = "toktv";

    public enum Type {
        MESSAGE,
        MISSED_INVITE
    }

    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.toktv_app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** sound names a raw resource of the app ("default" or null: the system sound). */
    public static void show(Context context, Type type, int icon, String title, String message, String sound, long[] vibration, Intent intent) {
        Uri soundUri = null;
        if (sound != null && !"default".equals(sound)) {
            // The regex strips the last extension, so "ding.mp3" looks up raw "ding";
            // getIdentifier gives 0 when no such resource exists.
            int raw = context.getResources().getIdentifier(sound.replaceFirst("\\.[^.]*$", ""), "raw", context.getPackageName());
            // An unknown name leaves soundUri null, which falls back to the default sound.
            if (raw != 0) {
                soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + raw);
            }
        }
        show(context, type, icon, title, message, soundUri, vibration, intent);
    }

    public static void show(Context context, Type type, int icon, String title, String message, Uri sound, long[] vibration, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : R.drawable.toktv_ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        if (sound != null) {
            builder.setSound(sound);
        } else {
            // No URI means the system default sound.
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        if (vibration != null) {
            builder.setVibrate(vibration);
        }
        if (intent != null) {
            // FLAG_UPDATE_CURRENT puts this intent's extras into any pending intent already made
            // for this type, so tapping an older notification of the type opens the newest intent.
            builder.setContentIntent(PendingIntent.getActivity(context, type.ordinal(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(CHANNEL_ID, type.ordinal(), builder.build());
    }
}
