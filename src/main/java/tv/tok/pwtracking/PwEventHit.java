/*
 * Adds an event name to the common hit fields: toJson extends the parent's object, and fromJson
 * reads the common fields, then the event, and returns this.
 */
package tv.tok.pwtracking;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event, for pw tracking.
 */
public class PwEventHit extends PwHit {
    private String event;

    @Override
    public JSONObject toJson() {
        try {
            return super.toJson().put("event", event);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public PwEventHit fromJson(JSONObject o) {
        readCommon(o);
        // A missing key leaves the event null.
        event = o.optString("event", null);
        return this;
    }
}
