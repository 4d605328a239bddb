/*
 * Subclasses extend toJson by adding their own keys to the object built here. Their fromJson calls
 * readCommon first to restore the shared fields, then reads their own keys.
 */
package tv.tok.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics hit: the fields every hit carries, written to and read from JSON so it can travel in a broadcast.
 */
public abstract class Hit {
    private long timestamp;
    private String trackingId;
    private String clientId;
    private String appId;
    private String appVersion;
    private String userAgent;

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setTrackingId(String trackingId) { this.trackingId = trackingId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }

    public long getTimestamp() { return timestamp; }
    public String getTrackingId() { return trackingId; }
    public String getClientId() { return clientId; }

    /**
     * Null string fields are left out of the object, since put with null drops the key. A
     * JSONException here is rethrown unchecked.
     */
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("timestamp", timestamp).put("trackingId", trackingId).put("clientId", clientId)
                    .put("appId", appId).put("appVersion", appVersion).put("userAgent", userAgent);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /**
     * Package-private, so only hits in this package restore the common fields through it.
     */
    void readCommon(JSONObject o) {
        // A missing timestamp reads back as 0.
        timestamp = o.optLong("timestamp");
        // Passing null as the fallback makes absent keys come back as null, which matches fields
        // that were null when written out.
        trackingId = o.optString("trackingId", null);
        clientId = o.optString("clientId", null);
        appId = o.optString("appId", null);
        appVersion = o.optString("appVersion", null);
        userAgent = o.optString("userAgent", null);
    }
}
