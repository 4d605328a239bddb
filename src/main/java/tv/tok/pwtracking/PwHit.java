package tv.tok.pwtracking;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pw tracking hit: when it happened and on which device, written to and read from JSON for the broadcast.
 */
public abstract class PwHit {
    private long timestamp;
    private String deviceId;

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("timestamp", timestamp).put("deviceId", deviceId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    void readCommon(JSONObject o) {
        timestamp = o.optLong("timestamp");
        deviceId = o.optString("deviceId", null);
    }
}
