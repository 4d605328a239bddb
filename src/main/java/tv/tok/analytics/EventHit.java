/*
 * Adds the four event fields to the common hit fields for the JSON round trip. set fills them all
 * at once and returns the hit, so it can be chained after construction.
 */
package tv.tok.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Something the user did: category, action, optional label and value.
 */
public class EventHit extends Hit {
    private String category;
    private String action;
    private String label;
    private Long value;

    public EventHit set(String category, String action, String label, Long value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        return this;
    }

    public String getCategory() { return category; }
    public String getAction() { return action; }

    @Override
    public JSONObject toJson() {
        try {
            // A null label or value leaves its key out of the JSON, because JSONObject.put with
            // null removes the key.
            return super.toJson().put("category", category).put("action", action).put("label", label).put("value", value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public EventHit fromJson(JSONObject o) {
        readCommon(o);
        category = o.optString("category", null);
        action = o.optString("action", null);
        label = o.optString("label", null);
        // The value is restored only when its key exists, so an event sent without a value reads
        // back as null rather than 0.
        value = o.has("value") ? o.optLong("value") : null;
        return this;
    }
}
