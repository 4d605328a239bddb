/*
 * Keeps the app in the foreground during a call by posting an in-call notification through
 * startForeground the first time the service is started; later start requests only return. Tapping
 * the notification opens whatever resume intent ActivityTracker supplies, and the service cannot
 * be bound.
 */
package tv.tok.ui.conference;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import tv.tok.ActivityTracker;
import tv.tok.R;

public class ConferenceService extends Service {

	/**
	 * Set once the foreground notification is posted, so repeated start commands on the same
	 * instance neither rebuild nor repost it.
	 */
	private boolean started;

	@Override public void onCreate() {
		super.onCreate();
		this.started = false;
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		if (!this.started) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setSmallIcon(R.drawable.toktv_ic_notification);
			try {
				// The app's own launcher icon becomes the large icon when it has one and it
				// decodes; any failure is printed and the notification goes out without it.
				PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				if (packageInfo.applicationInfo.icon != 0) {
					Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), packageInfo.applicationInfo.icon);
					if (largeIcon != null) {
						builder.setLargeIcon(largeIcon);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			builder.setTicker(getString(R.string.toktv_notification_incall_ticker));
			builder.setContentTitle(getString(R.string.notification_incall_title));
			builder.setContentText(getString(R.string.toktv_notification_incall_text));

			Intent activityIntent = ActivityTracker.getInstance().getResumeIntent();
			if (activityIntent != null) {
				PendingIntent pending = PendingIntent.getActivity(this, 0,
						activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				builder.setContentIntent(pending);
			}

			Notification notification = builder.build();
			startForeground(1, notification);
			this.started = true;
		}
		return START_NOT_STICKY;
	}

	@Override public IBinder onBind(Intent intent) {
		return null;
	}
}
