/*
 * Picks, once per process, the backend configuration the app talks to: app id, XMPP host and port,
 * the "jeeves" host, optional "janus" overrides and service keys. Three sources are tried in
 * order, and the first non-null result wins: a marker file on external storage named after the
 * package, the "environment" entry in the "toktv_environment" shared preferences, and the
 * toktv_environment string resource. Each source maps "rel", "rel-china", "dev" and "dev-china" to
 * one of four factory methods. The preferences can also say "custom" and supply individual values.
 * The result is cached in a static field and returned by getInstance from then on.
 */
package tv.tok;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import tv.tok.util.FileUtils;
import tv.tok.util.StringUtils;

public class ServerEnvironment {

	/**
	 * Created lazily by getInstance and never reset, so later changes to the file or preferences
	 * take effect only in a new process.
	 */
	private static ServerEnvironment instance = null;

	public String getEnvId() { return envId; }
	public String getAppId() { return appId; }
	public String getXmppHost() { return xmppHost; }
	public boolean isDebugLogEnabled() { return debugLogEnabled; }
	public int getXmppPort() { return xmppPort; }
	public String getJeevesHost() { return jeevesHost; }
	public String getJanusForcedHost() { return janusForcedHost; }
	/**
	 * The has* methods report whether an optional override exists; a null field means no override.
	 */
	public boolean hasJanusForcedHost() { return janusForcedHost != null; }
	public Integer getJanusForcedPort() { return janusForcedPort; }
	public boolean hasJanusForcedPort() { return janusForcedPort != null; }
	public String getAxwaveApiKey() { return axwaveApiKey; }
	public boolean hasAxwaveApiKey() { return axwaveApiKey != null; }
	public String getGaAccountId() { return gaAccountId; }

	private String envId;
	private String appId;
	private String xmppHost;
	private boolean debugLogEnabled;
	private int xmppPort;
	private String jeevesHost;
	private String janusForcedHost;
	private Integer janusForcedPort;
	private String axwaveApiKey;
	private String gaAccountId;

	private ServerEnvironment() { }

	@Override
	public String toString() {
		return "TokTvEnvironment{" +
				"id='" + envId + '\'' +
				", appId='" + appId + '\'' +
				", xmppHost='" + xmppHost + '\'' +
				", debugLogEnabled=" + debugLogEnabled +
				", xmppPort=" + xmppPort +
				", jeeves='" + jeevesHost + '\'' +
				", janusForcedHost='" + janusForcedHost + '\'' +
				", janusForcedPort=" + janusForcedPort +
				", axwaveApiKey='" + axwaveApiKey + '\'' +
				", gaAccountId='" + gaAccountId + '\'' +
				'}';
	}

	/**
	 * Only the first caller's context is used; contexts passed on later calls are ignored.
	 */
	public static ServerEnvironment getInstance(Context context) {
		if (instance == null) {
			instance = resolve(context);
		}
		return instance;
	}

	private static ServerEnvironment resolve(Context context) {
		ServerEnvironment env;
		// File first, then preferences, then the resource; a null from a source means "try the
		// next".
		env = resolveFromFile(context);
		if (env == null) {
			env = resolveFromPreferences(context);
			if (env == null) {
				final String ctxEnvironment = context.getString(R.string.toktv_environment);
				if ("rel".equals(ctxEnvironment)) {
					env = createProEnv(context);
				}
				else if ("rel-china".equals(ctxEnvironment)) {
					env = createProChinaEnv(context);
				}
				else if ("dev".equals(ctxEnvironment)) {
					env = createPreEnv(context);
				}
				else if ("dev-china".equals(ctxEnvironment)) {
					env = createPreChinaEnv(context);
				}
				else {
					// Reached only when neither the file nor the preferences gave a usable
					// environment. An unknown resource value is fatal.
					throw new RuntimeException("Invalid TOK.tv environment, please review the \"toktv_environment\" value in your string XML files. Valid values are \"rel\" and \"dev\", while found value is \"" + ctxEnvironment + "\".");
				}
			}
		}
		return env;
	}

	private static ServerEnvironment resolveFromFile(Context context) {
		ServerEnvironment env = null;

		// For package "a.b" the file is "toktv.a.b.env" in the root of external storage. If it is
		// missing or unreadable, this source yields null.
		final File internalFile = new File(Environment.getExternalStorageDirectory(), "toktv." + context.getPackageName() + ".env");
		if (internalFile.exists() && internalFile.canRead()) {
			String fileEnv;
			try {
				// Content is trimmed, so a trailing newline in the file still matches. A read
				// failure returns null and the preferences are tried.
				fileEnv = new String(FileUtils.readBytes(internalFile), "UTF-8").trim();
			}
			catch (Exception e) {
				e.printStackTrace();
				return env;
			}

			if ("rel".equals(fileEnv)) {
				env = createProEnv(context);
				// Choosing a release environment through the file turns debug logging on, unlike
				// the resource path where it depends on build flags.
				env.debugLogEnabled = true;
			}
			else if ("rel-china".equals(fileEnv)) {
				env = createProChinaEnv(context);
				env.debugLogEnabled = true;
			}
			else if ("dev".equals(fileEnv)) {
				env = createPreEnv(context);
			}
			else if ("dev-china".equals(fileEnv)) {
				env = createPreChinaEnv(context);
			}
			else {
				// An unrecognised file value yields null, so resolution continues with the
				// preferences.
				Log.e(TokTvApp.LOG_TAG, "invalid force tok environment: " + fileEnv);
			}
		}

		return env;
	}

	private static ServerEnvironment resolveFromPreferences(Context context) {
		ServerEnvironment env = null;

		final SharedPreferences sharedPreferences = context.getSharedPreferences("toktv_environment", Context.MODE_PRIVATE);
		final String prefEnv = sharedPreferences.getString("environment", null);

		// A missing "environment" entry yields null without any logging.
		if (prefEnv != null)
		{
			if ("rel".equals(prefEnv)) {
				env = createProEnv(context);
				env.debugLogEnabled = true;
			}
			else if ("rel-china".equals(prefEnv)) {
				env = createProChinaEnv(context);
				env.debugLogEnabled = true;
			}
			else if ("dev".equals(prefEnv)) {
				env = createPreEnv(context);
			}
			else if ("dev-china".equals(prefEnv)) {
				env = createPreChinaEnv(context);
			}
			else if ("custom".equals(prefEnv)) {
				// A blank or missing custom appId falls back to the app id resource.
				String appId = StringUtils.emptyToNull(StringUtils.trim(sharedPreferences.getString("appId", null)));
				if (appId == null) {
					appId = context.getString(R.string.toktv_app_id);
				}

				final String xmppHost = StringUtils.emptyToNull(StringUtils.trim(sharedPreferences.getString("xmppHost", null)));
				int xmppPort;
				String jeevesHost = null;
				String janusForcedHost = null;
				Integer janusForcedPort = null;
				String axwaveApiKey = null;
				String gaAccountId = null;

				// xmppHost is the one required custom value. Without it env stays null and the
				// resource decides the environment.
				if (xmppHost == null) {
					Log.w(TokTvApp.LOG_TAG, "Invalid internal custom xmppHost value (empty or null). Skipping custom environment configuration.");
				}
				else {
					// we have enough info to configure as a custom environment
					// resolve xmpp port
					xmppPort = context.getResources().getInteger(R.integer.toktv_xmpp_server_port_pre);
					// The default is the pre-environment port. A stored value below 1 is ignored.
					// A value stored under another type makes getInt throw, which is caught and
					// also leaves the default.
					try {
						final int customXmppPort = sharedPreferences.getInt("xmppPort", xmppPort);
						if (customXmppPort < 1) {
							Log.w(TokTvApp.LOG_TAG, "Invalid internal custom xmppPort value (not positive). Skipping value, assuming default value " + xmppPort + ".");
						}
						else {
							xmppPort = customXmppPort;
						}
					}
					catch (Throwable t) {
						Log.w(TokTvApp.LOG_TAG, "Invalid internal custom xmppPort value (not integer). Skipping value, assuming default value " + xmppPort + ".", t);
					}

					// resolve jeeves host
					jeevesHost = StringUtils.emptyToNull(StringUtils.trim(sharedPreferences.getString("jeeves", null)));
					if (jeevesHost == null) {
						// Same derivation as the built-in environments: with prefix "j" and host
						// "h.x" the result is "j.h.x".
						jeevesHost = context.getString(R.string.toktv_jeeves_server_prefix) + "." + xmppHost;
					}

					// resolve forced janus host (if any)
					janusForcedHost = StringUtils.emptyToNull(StringUtils.trim(sharedPreferences.getString("janusForcedHost", null)));

					// resolve janus forced port (if any)
					if (sharedPreferences.contains("janusForcedPort")) {
						// Read only when the key exists. A value below 1 is reset to null. A
						// wrongly typed value throws before assignment, so the field stays null.
						try {
							janusForcedPort = sharedPreferences.getInt("janusForcedPort", -1);
							if (janusForcedPort < 1) {
								Log.w(TokTvApp.LOG_TAG, "Invalid internal custom janusForcedPort value (not positive). Skipping value.");
								janusForcedPort = null;
							}
						}
						catch (Throwable t) {
							Log.w(TokTvApp.LOG_TAG, "Invalid internal custom janusForcedPort value (not integer). Skipping value.", t);
						}
					}

					// resolve AXWave apiKey (if any)
					axwaveApiKey = StringUtils.emptyToNull(StringUtils.trim(sharedPreferences.getString("axwaveApiKey", null)));
					if (axwaveApiKey == null) {
						// Custom environments fall back to the pre-environment key and always use
						// the pre analytics id.
						axwaveApiKey = context.getString(R.string.axwave_key_pre);
					}

					gaAccountId = context.getString(R.string.toktv_ga_id_pre);

					env = new ServerEnvironment();
					// The id embeds the host, e.g. host "h.x" gives "custom-h.x".
					env.envId = "custom-" + xmppHost;
					env.appId = appId;
					env.debugLogEnabled = true;
					env.xmppHost = xmppHost;
					env.xmppPort = xmppPort;
					env.jeevesHost = jeevesHost;
					env.janusForcedHost = janusForcedHost;
					env.janusForcedPort = janusForcedPort;
					env.axwaveApiKey = axwaveApiKey;
					env.gaAccountId = gaAccountId;
				}
			}
			else
			{
				Log.e(TokTvApp.LOG_TAG, "invalid force tok environment: " + prefEnv);
			}
		}

		return env;
	}

	private static ServerEnvironment createProEnv(Context context) {
		final ServerEnvironment env = new ServerEnvironment();
		env.envId = "pro";
		env.appId = context.getString(R.string.toktv_app_id);
		// Release environments log in debug mode only when the force-debug resource is true or the
		// app is built debuggable.
		env.debugLogEnabled = context.getResources().getBoolean(R.bool.toktv_force_debug_log) || ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		env.xmppHost = context.getString(R.string.toktv_xmpp_server_host_pro);
		env.xmppPort = context.getResources().getInteger(R.integer.toktv_xmpp_server_port_pro);
		env.jeevesHost = context.getString(R.string.toktv_jeeves_server_prefix) + "." + env.xmppHost;
		env.janusForcedPort = null;
		env.janusForcedHost = null;
		env.axwaveApiKey = context.getString(R.string.axwave_key_pro);
		env.gaAccountId = context.getString(R.string.toktv_ga_id_pro);
		return env;
	}

	private static ServerEnvironment createProChinaEnv(Context context) {
		final ServerEnvironment env = new ServerEnvironment();
		env.envId = "pro-china";
		env.appId = context.getString(R.string.toktv_app_id);
		env.debugLogEnabled = context.getResources().getBoolean(R.bool.toktv_force_debug_log) || ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		env.xmppHost = context.getString(R.string.toktv_xmpp_server_host_pro_china);
		env.xmppPort = context.getResources().getInteger(R.integer.toktv_xmpp_server_port_pro_china);
		env.jeevesHost = context.getString(R.string.toktv_jeeves_server_prefix) + "." + env.xmppHost;
		env.janusForcedPort = null;
		env.janusForcedHost = null;
		env.axwaveApiKey = context.getString(R.string.axwave_key_pro);
		env.gaAccountId = context.getString(R.string.toktv_ga_id_pro);
		return env;
	}

	private static ServerEnvironment createPreEnv(Context context) {
		final ServerEnvironment env = new ServerEnvironment();
		env.envId = "pre";
		env.appId = context.getString(R.string.toktv_app_id);
		// Both pre environments always enable debug logging, whatever the build flags.
		env.debugLogEnabled = true;
		env.xmppHost = context.getString(R.string.toktv_xmpp_server_host_pre);
		env.xmppPort = context.getResources().getInteger(R.integer.toktv_xmpp_server_port_pre);
		env.jeevesHost = context.getString(R.string.toktv_jeeves_server_prefix) + "." + env.xmppHost;
		env.janusForcedPort = null;
		env.janusForcedHost = null;
		env.axwaveApiKey = context.getString(R.string.axwave_key_pre);
		env.gaAccountId = context.getString(R.string.toktv_ga_id_pre);
		return env;
	}

	private static ServerEnvironment createPreChinaEnv(Context context) {
		final ServerEnvironment env = new ServerEnvironment();
		env.envId = "pre-china";
		env.appId = context.getString(R.string.toktv_app_id);
		env.debugLogEnabled = true;
		env.xmppHost = context.getString(R.string.toktv_xmpp_server_host_pre_china);
		env.xmppPort = context.getResources().getInteger(R.integer.toktv_xmpp_server_port_pre_china);
		env.jeevesHost = context.getString(R.string.toktv_jeeves_server_prefix) + "." + env.xmppHost;
		env.janusForcedPort = null;
		env.janusForcedHost = null;
		env.axwaveApiKey = context.getString(R.string.axwave_key_pre);
		env.gaAccountId = context.getString(R.string.toktv_ga_id_pre);
		return env;
	}

}
