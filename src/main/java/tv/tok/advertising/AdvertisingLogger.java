/*
 * Passes a sponsored-item event straight to the shared client. The context goes unused, and
 * without a client instance the event is dropped.
 */
package tv.tok.advertising;

import android.content.Context;

import tv.tok.xmpp.TokTvClient;
import tv.tok.xmpp.logadvertising.LogAdvertisingEvent;

/**
 * Reports plays of sponsored items to the server.
 */
public class AdvertisingLogger {
    public static void log(Context context, LogAdvertisingEvent event, String itemId) {
        TokTvClient client = TokTvClient.getInstance();
        if (client != null) {
            client.logAdvertisingEvent(event, itemId);
        }
    }
}
