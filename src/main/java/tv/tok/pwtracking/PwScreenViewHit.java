/*
 * Adds a screen name to the common hit fields: toJson extends the parent's object, and fromJson
 * reads the common fields, then the name, and returns this for chaining.
 */
package tv.tok.pwtracking;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen shown, for pw tracking.
 */
public class PwScreenViewHit extends PwHit {
    private String screenName;

    @Override
    public JSONObject toJson() {
        try {
            return super.toJson().put("screenName", screenName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public PwScreenViewHit fromJson(JSONObject o) {
        readCommon(o);
        // A missing key leaves the name null.
        screenName = o.optString("screenName", null);
        return this;
    }
}
