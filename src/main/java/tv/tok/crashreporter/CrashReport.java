/*
 * Holds the fields of one crash report and turns them into JSON text and back. serialize writes
 * every field under a key of the same name, and deserialize reads those keys into the fields
 * again, so a report survives a round trip.
 */
package tv.tok.crashreporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One crash: where it happened (app, device, OS, signed-in user), its stack trace and the SDK build that saw it.
 * Stored and broadcast as JSON.
 */
public class CrashReport {
    private String appId;
    private String appInfo;
    private String deviceBrand;
    private String deviceModel;
    private String osName;
    private String osVersion;
    private String reportKey;
    private String stackTrace;
    private long timestamp;
    private String userId;

    public void setAppId(String appId) { this.appId = appId; }
    public void setAppInfo(String appInfo) { this.appInfo = appInfo; }
    public void setDeviceBrand(String deviceBrand) { this.deviceBrand = deviceBrand; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public void setOsName(String osName) { this.osName = osName; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public void setReportKey(String reportKey) { this.reportKey = reportKey; }
    public void setStackTrace(String stackTrace) { this.stackTrace = stackTrace; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getReportKey() { return reportKey; }
    public String getStackTrace() { return stackTrace; }

    /**
     * org.json's put drops a key whose value is null, so null fields are left out of the text
     * rather than written as JSON null.
     */
    public String serialize() throws JSONException {
        return new JSONObject().put("appId", appId).put("appInfo", appInfo).put("deviceBrand", deviceBrand)
                .put("deviceModel", deviceModel).put("osName", osName).put("osVersion", osVersion)
                .put("reportKey", reportKey).put("stackTrace", stackTrace).put("timestamp", timestamp)
                .put("userId", userId).toString();
    }

    /** Fails on text that is not a report (no stack trace). */
    public void deserialize(String text) throws JSONException {
        JSONObject o = new JSONObject(text);
        // Keys left out by serialize come back as null through the null fallback.
        appId = o.optString("appId", null);
        appInfo = o.optString("appInfo", null);
        deviceBrand = o.optString("deviceBrand", null);
        deviceModel = o.optString("deviceModel", null);
        osName = o.optString("osName", null);
        osVersion = o.optString("osVersion", null);
        reportKey = o.optString("reportKey", null);
        // getString throws JSONException when the key is missing, so text without a stack trace
        // fails; fields already read stay overwritten.
        stackTrace = o.getString("stackTrace");
        // A missing timestamp reads as 0.
        timestamp = o.optLong("timestamp");
        userId = o.optString("userId", null);
    }
}
