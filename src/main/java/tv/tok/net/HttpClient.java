package tv.tok.net;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import tv.tok.TokTvApp;

/**
 * Opens URLs for the SDK, identifying itself with the SDK's user agent.
 */
public class HttpClient {
    private static final int TIMEOUT_MS = 15000;

    /** The connection is opened and its response code checked; the caller reads and closes its stream. */
    public static URLConnection get(Context context, String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (TokTvApp.userAgent != null) {
            connection.setRequestProperty("User-Agent", TokTvApp.userAgent);
        }
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code / 100 != 2) {
                ((HttpURLConnection) connection).disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
        }
        return connection;
    }
}
