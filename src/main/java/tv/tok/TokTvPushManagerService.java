/*
 * Bound service that receives push notifications through an IPushService stub and acts on them
 * only once TokTvApp is initialized. The raw payload is parsed as JSON and dispatched by type. An
 * "invite" is checked against the logged-in user and may start RingtoneService. A "message" is
 * turned into a system notification, but only while no activity is current. Both types drop pushes
 * addressed via "aps"."to" to a different user. The service returns START_NOT_STICKY, so it is not
 * restarted after being killed.
 */
package tv.tok;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import tv.tok.session.SessionManager;
import tv.tok.sysnotification.SystemNotification;
import tv.tok.ui.conference.RingtoneService;
import tv.tok.user.User;
import tv.tok.util.StringUtils;

public class TokTvPushManagerService extends Service {

	private static final String logTag = TokTvApp.LOG_TAG + ".TokTvPush";

	private Binder binder;

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new IPushService.PushServiceStub() {
			@Override
			public boolean onPush(String type, String payload, int iconId, String title, String activity) throws RemoteException {
				// Short-circuits to false before any parsing while the app is not initialized.
				return TokTvApp.isInitialized() && handlePush(type, payload, iconId, title, activity);
			}
		};
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Returns true for any recognised type, even when handleInvite or handleMessage later drops
	 * the push. It returns false only for null input, unparsable JSON or an unknown type.
	 */
	private boolean handlePush(String type, String payloadText, int icon, String title, String activityClassName) {
		if (type == null || payloadText == null) {
			return false;
		}

		JSONObject payload;

		try {
			payload = new JSONObject(payloadText);
		}
		catch (JSONException e) {
			return false;
		}

		boolean handled = false;

		// process payload
		if ("invite".equals(type)) {
			handleInvite(payload);
			handled = true;
		}
		else if ("message".equals(type)) {
			Class activityClass;
			// try to obtain class definition
			try {
				// A null or unknown class name throws here, and the class falls back to null.
				// handleMessage then uses the app's launch intent instead.
				activityClass = Class.forName(activityClassName);
			}
			catch (Exception e) {
				Log.w(logTag, "Invalid notification class: " + activityClassName);
				activityClass = null;
			}
			handleMessage(payload, icon, title, activityClass);
			handled = true;
		}

		return handled;
	}

	private void handleInvite(JSONObject payloadJson) {
		// prepare data
		String to;

		// "aps" must be a JSON object or the push is dropped. "to" is optional, since optString
		// yields an empty string when it is absent.
		try { to = StringUtils.emptyToNull(StringUtils.trim(payloadJson.getJSONObject("aps").optString("to"))); }
		catch (Exception e) {
			Log.w(logTag, "invalid invite push notification message structure", e);
			return;
		}

		// 'to' verification
		if (to != null) {
			if (!SessionManager.isLoggedIn()) {
				Log.w(logTag, "invalid push notification message, 'to' field in notification but no logged user");
				return;
			}

			User lastLoggedUser = SessionManager.getCurrentUser();
			// Because && binds tighter than ||, this rejects when there is no current user or when
			// "to" matches none of id, jid or username.
			if (lastLoggedUser == null
					|| !to.equals(lastLoggedUser.getId())
					&& !to.equals(lastLoggedUser.getJid())
					&& !to.equals(lastLoggedUser.getUsername()))
			{
				Log.w(logTag, "invalid push notification message, 'to' field not matching with last logged user");
				return;
			}
		}

		// is Ringtone Service enabled?
		if (TokTvApp.ringtoneServiceEnabled) {
			// Invites are only acted on when the ringtone service is enabled; otherwise they pass
			// validation and do nothing.
			startService(new Intent(this, RingtoneService.class));
		}
	}

	private void handleMessage(JSONObject payloadJson, int icon, String title, Class<? extends Activity> notificationActivity) {
		// do not show notification if there is a current activity
		final ActivityTracker tracker = ActivityTracker.getInstance();
		final Activity currentActivity = tracker.getCurrentActivity();
		// While any tracked activity is current, message pushes are dropped entirely, with no
		// notification and no sound.
		if (currentActivity != null) {
			return;
		}

		// prepare data
		final String sound;
		final String to;
		final String body;

		try {
			final JSONObject apsJson = payloadJson.getJSONObject("aps");
			// "sound" and "alert"."body" are required (getString throws when they are missing),
			// while "to" is optional. Blank values are rejected by the checks below.
			sound = StringUtils.emptyToNull(StringUtils.trim(apsJson.getString("sound")));
			to = StringUtils.emptyToNull(StringUtils.trim(apsJson.optString("to")));
			body = StringUtils.emptyToNull(StringUtils.trim(apsJson.getJSONObject("alert").getString("body")));
		}
		catch (Exception e) {
			Log.w(logTag, "invalid message push notification message structure", e);
			return;
		}

		if (sound == null) {
			Log.w(logTag, "invalid message push notification message structure, sound is empty, null or missing");
			return;
		}

		// 'to' verification
		if (to != null) {
			if (!SessionManager.isLoggedIn()) {
				Log.w(logTag, "invalid push notification message, 'to' field in notification but no logged user");
				return;
			}

			User lastLoggedUser = SessionManager.getCurrentUser();
			if (lastLoggedUser == null
					|| !to.equals(lastLoggedUser.getId())
					&& !to.equals(lastLoggedUser.getJid())
					&& !to.equals(lastLoggedUser.getUsername()))
			{
				Log.w(logTag, "invalid push notification message, 'to' field not matching with last logged user");
				return;
			}
		}

		if (body == null) {
			Log.w(logTag, "invalid message push notification message structure, body is empty, null or missing");
			return;
		}

		// prepare activity
		Intent launchIntent = (notificationActivity != null) ? new Intent(this, notificationActivity) : null;

		// prepare icon and title
		if (icon == 0
				|| StringUtils.isEmpty(title)
				|| launchIntent == null)
		{
			// Missing pieces are filled from the app's own package: icon 0 becomes the app icon,
			// an empty title becomes the app label, and a null intent becomes the launcher intent.
			// If the lookup fails, the values stay as given.
			try {
				final PackageManager pm = getPackageManager();
				if (launchIntent == null) {
					launchIntent = pm.getLaunchIntentForPackage(getPackageName());
				}
				final ApplicationInfo app = pm.getApplicationInfo(getPackageName(), 0);
				if (icon == 0) {
					icon = app.icon;
				}
				if (StringUtils.isEmpty(title)) {
					title = getString(app.labelRes);
				}
			}
			catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// notify (show in notification bar and play sound)
		SystemNotification.show(this,
				SystemNotification.Type.MESSAGE,
				icon,
				title,
				body,
				sound,
				new long[] { 0, 250 },
				launchIntent);
	}
}
