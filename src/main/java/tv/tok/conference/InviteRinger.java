/*
 * Rings for an incoming conference invite. start() registers the ringer with TokTvClient, switches
 * audio to ringtone mode and starts a loop on the main thread that replays the ringtone and
 * vibrates every 3 seconds. It also registers a receiver for event broadcasts and launches
 * RingtoneActivity with the inviter's id. Broadcast events from that activity or from the
 * notification's actions drive the private handlers: accept, reject and reject-with-message stop
 * ringing and forward to the callback, while the activity's start and stop events hide or show an
 * ongoing call notification. stop() tears down what start() set up, and notifyMissed() stops
 * ringing and posts a missed-invite notification.
 */
package tv.tok.conference;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import tv.tok.ActivityTracker;
import tv.tok.R;
import tv.tok.TokTvApp;
import tv.tok.util.ActivityLauncher;
import tv.tok.util.ColorResolver;
import tv.tok.util.Vibration;
import tv.tok.sysnotification.SystemNotification;
import tv.tok.ui.conference.RingtoneActivity;
import tv.tok.user.User;
import tv.tok.xmpp.TokTvClient;

public class InviteRinger {
    /**
     * Shared main-thread handler that runs vibrateRunnable. The receiver is registered without a
     * handler, so its onReceive also runs on the main thread, and the handlers below rely on this.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One action string per package. The receiver filters on it, and the notification's accept and
     * reject intents are sent with it, so notification buttons reach the same handlers as the
     * activity.
     */
    public static final String eventAction = "toktv_ringtone_event:" + TokTvApp.PACKAGE_NAME;

    /**
     * Dispatches on the "event" extra. Unknown or missing events are ignored. The receiver is only
     * registered between start() and stop().
     */
    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (eventAction.equals(intent.getAction())) {
                String event = intent.getStringExtra("event");
                if ("accept".equals(event)) {
                    onAccept();
                } else if ("reject".equals(event)) {
                    onReject();
                } else if ("reject_message".equals(event)) {
                    onRejectWithMessage();
                } else if ("ringtone_activity_started".equals(event)) {
                    onActivityStarted();
                } else if ("ringtone_activity_stopped".equals(event)) {
                    onActivityStopped();
                }
            }
        }
    };

    /**
     * Reposts itself after 3000 ms, so play and vibrate repeat every 3 seconds until stop()
     * removes the pending callback.
     */
    private final Runnable vibrateRunnable = new Runnable() {
        @Override
        public void run() {
            ringtone.play();
            Vibration.vibrate(context);

            handler.postDelayed(this, 3000);
        }
    };

    private Context context = null;
    private Ringtone ringtone = null;

    /**
     * Audio mode saved by enterRingtoneMode so that restoreAudioMode can put it back.
     */
    private int previousAudioMode;
    private boolean ringing = false;
    /**
     * True while RingtoneActivity has reported that it started and not yet that it stopped. stop()
     * uses it to decide whether to broadcast a finish request.
     */
    private boolean activityStarted = false;
    private boolean notificationShown = false;
    private User invitee = null;
    private InviteCallback callback = null;

    InviteRinger(Context context) {
        this.context = context;

        // The invite tone is loaded from the app's raw resource through an android.resource URI.
        ringtone = RingtoneManager.getRingtone(this.context, Uri.parse("android.resource://" + TokTvApp.PACKAGE_NAME + "/" + R.raw.tok_invite));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the ringtone is tagged as a notification ringtone so it plays on
            // the matching audio stream.
            ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
        }
    }

    void setCallback(InviteCallback callback) {
        this.callback = callback;
    }

    void setInvitee(User invitee) {
        this.invitee = invitee;
    }

    /**
     * The ringing flag makes repeated calls harmless. setInvitee must be called first, because
     * invitee.getId() is read below.
     */
    void start() {
        if (! ringing) {
            ringing = true;

            TokTvClient.getInstance().registerRinger(this);

            enterRingtoneMode();

            // Posted rather than run directly, so the first ring happens on the next pass of the
            // main loop.
            handler.post(vibrateRunnable);

            // From Android 13 the receiver is registered as not exported. Earlier versions
            // instead require senders to hold the package's ringer permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(eventReceiver, new IntentFilter(eventAction), Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Before Android 13 there is no exported flag, so the package's ringer permission
                // is passed as the required broadcaster permission.
                context.registerReceiver(eventReceiver, new IntentFilter(eventAction), context.getPackageName() + ".permission.TOKTV_RINGER", null);
            }

            Intent intent = new Intent(context, RingtoneActivity.class);
            intent.putExtra("inviter", invitee.getId());
            ActivityLauncher.start(context, intent);
        }
    }

    /**
     * Does nothing unless ringing, so a missed-invite notice is only posted for an invite that was
     * still ringing.
     */
    void notifyMissed() {
        if (ringing) {
            // stop ringing
            stop();

            // notify user of missed invite
            int iconId = 0;
            // If the package lookup fails, iconId stays 0.
            try { iconId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon; } catch (Exception ignored) {}
            String title = context.getString(R.string.toktv_app_name);
            String message = context.getString(R.string.toktv_notification_missed_conference_invite, invitee.getDisplayName());

            // Reopens the last tracked activity when there is one. Otherwise it falls back to the
            // package's launch intent.
            Intent intent = ActivityTracker.getInstance().getResumeIntent();
            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(TokTvApp.PACKAGE_NAME);
            }
            SystemNotification.show(context, SystemNotification.Type.MISSED_INVITE, iconId, title, message, (Uri) null, null, intent);
        }
    }

    /**
     * Only reached while ringing: every caller checks the flag first, which keeps
     * unregisterReceiver from running on a receiver that was never registered.
     */
    private void stop() {
        ringing = false;

        handler.removeCallbacks(vibrateRunnable);
        ringtone.stop();

        restoreAudioMode();

        context.unregisterReceiver(eventReceiver);

        // cancel notification in case it is still being shown
        cancelIncomingNotification();

        // The activity closes itself only through this broadcast, so it is sent only if the
        // activity reported that it is running.
        if (activityStarted) {
            Intent intent = new Intent(RingtoneActivity.ACTION_FINISH);
            context.sendBroadcast(intent);
        }

        TokTvClient.getInstance().unregisterRinger(this);
    }

    private void enterRingtoneMode() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The current mode is saved before switching so restoreAudioMode can put it back.
        previousAudioMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_RINGTONE);
    }

    private void restoreAudioMode() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getMode() == AudioManager.MODE_RINGTONE) {
            // might have been changed since we set it so we check it
            audioManager.setMode(previousAudioMode);
        }
    }

    private void showIncomingNotification() {
        // notificationShown keeps repeated activity-stopped events from posting the notification
        // more than once. It is cleared by cancelIncomingNotification.
        if (! notificationShown) {
            notificationShown = true;

            String alert = context.getString(R.string.toktv_notification_incoming_conference_invite, invitee.getDisplayName());

            // ACTIVITY
            Intent activityIntent = new Intent(context, RingtoneActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ACCEPT
            Intent acceptIntent = new Intent(eventAction);
            acceptIntent.putExtra("event", "accept");
            // REJECT
            Intent rejectIntent = new Intent(eventAction);
            rejectIntent.putExtra("event", "reject");

            NotificationCompat.Builder builder = buildNotification(alert);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setCategory(NotificationCompat.CATEGORY_CALL);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setAutoCancel(false);
            // Ongoing and not auto-cancelled, so the call notification stays until
            // cancelIncomingNotification removes it.
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVibrate(new long[] {});
            }

            // The LED blinks in the theme colour: 250 ms on, 500 ms off.
            builder.setLights(ColorResolver.getColor(context, R.color.toktv_theme_color), 250, 500);

            // Tapping the notification reopens RingtoneActivity. FLAG_CANCEL_CURRENT replaces any
            // earlier PendingIntent with request code 0.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT));
            // distinct request codes, otherwise both actions share one PendingIntent
            builder.addAction(0, context.getString(R.string.toktv_accept), PendingIntent.getBroadcast(context, 0, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.addAction(0, context.getString(R.string.toktv_reject), PendingIntent.getBroadcast(context, 1, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The same id 4199 is used by cancelIncomingNotification.
            notificationManager.notify(4199, builder.build());
        }
    }

    private void cancelIncomingNotification() {
        if (notificationShown) {
            notificationShown = false;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(4199);
        }
    }

    /**
     * Base builder shared by the incoming-call notification: small icon, the app icon as large
     * icon when it can be decoded, app name as title, and the alert as ticker and text.
     */
    private NotificationCompat.Builder buildNotification(String alert) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.toktv_ic_notification);
        // this is optional (makes the icon to look better)
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An icon id of 0 means the package has no icon, so decoding is skipped.
            if (packageInfo.applicationInfo.icon != 0) {
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), packageInfo.applicationInfo.icon);
                if (largeIcon != null) {
                    builder.setLargeIcon(largeIcon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setContentTitle(context.getString(R.string.toktv_app_name));
        builder.setTicker(alert);
        builder.setContentText(alert);
        return builder;
    }

    // called on main thread
    private void onAccept() {
        if (ringing) {
            stop();
            if (callback != null) {
                callback.onAccept();
            }
        }
    }

    // called on main thread
    private void onReject() {
        if (ringing) {
            stop();
            if (callback != null) {
                callback.onReject();
            }
        }
    }

    // called on main thread
    private void onRejectWithMessage() {
        if (ringing) {
            stop();
            if (callback != null) {
                callback.onRejectWithMessage();
            }
        }
    }

    // called on main thread
    private void onActivityStarted() {
        // The activity is now showing the invite, so the ongoing notification is removed.
        if (ringing) {
            activityStarted = true;
            cancelIncomingNotification();
        }
    }

    // called on main thread
    private void onActivityStopped() {
        // If the activity leaves while the invite is still ringing, the notification is shown so
        // the user can still accept or reject from it.
        if (ringing) {
            activityStarted = false;
            showIncomingNotification();
        }
    }

    public interface InviteCallback { // all methods are called on main thread
        void onAccept();
        void onReject();
        void onRejectWithMessage();
    }
}
