/*
 * Carries only a screen name on top of the common hit fields. toJson and fromJson mirror each
 * other around the key screenName.
 */
package tv.tok.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen shown to the user.
 */
public class ScreenViewHit extends Hit {
    private String screenName;

    public ScreenViewHit setScreenName(String screenName) {
        this.screenName = screenName;
        return this;
    }

    public String getScreenName() { return screenName; }

    @Override
    public JSONObject toJson() {
        try {
            return super.toJson().put("screenName", screenName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public ScreenViewHit fromJson(JSONObject o) {
        readCommon(o);
        // A name that was null when written has no key, so it reads back as null.
        screenName = o.optString("screenName", null);
        return this;
    }
}
