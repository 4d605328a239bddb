package tv.tok.customvariables;

import android.content.Context;
import android.content.SharedPreferences;

import tv.tok.xmpp.TokTvClient;

/**
 * Key/value pairs the host app attaches to its users. They are kept in preferences and handed to the server; a
 * null value removes the key.
 */
public class CustomVariables {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("toktv.customvariables", Context.MODE_PRIVATE);
    }

    public static void set(Context context, String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
        TokTvClient.getInstance().setCustomVariable(key, value);
    }
}
