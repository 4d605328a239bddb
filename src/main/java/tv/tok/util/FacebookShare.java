/*
 * Gates Facebook sharing on both the app flag and an installed Facebook app, then hands the share
 * to AndroidShare. fetchProfile asks the Graph API for the signed-in user's names, e-mail and
 * large picture URL. loadPicture downloads that URL on a new thread and posts the decoded bitmap
 * or the error back through a main-looper handler.
 */
package tv.tok.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;

import tv.tok.TokTvApp;
import tv.tok.net.HttpClient;

/**
 * Facebook helpers: sharing through the Facebook app, reading the signed-in profile, loading its picture.
 */
public class FacebookShare {
    /**
     * Package name used both for the install check and for targeting the share intent.
     */
    private static final String PACKAGE = "com.facebook.katana";
    /**
     * Shared handler on the main looper through which loadPicture delivers both outcomes.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ProfileCallback {
        void onProfile(String pictureUrl, String firstName, String lastName, String email);

        void onError(String error);
    }

    public interface PictureCallback {
        void onPicture(Bitmap bitmap);

        void onPictureError(Exception e);
    }

    public static boolean isAvailable(Activity activity) {
        // True only when the flag is on and some activity in that package takes an image
        // ACTION_SEND.
        return TokTvApp.facebookEnabled && AndroidShare.isInstalled(activity, PACKAGE);
    }

    public static void share(Activity activity, String text, File file, String mimeType) {
        // Does nothing when the app is not installed.
        AndroidShare.shareWith(activity, PACKAGE, text, file, mimeType);
    }

    /** Asks the Graph API for the user's names, e-mail and large picture; answers on the main thread. */
    public static void fetchProfile(AccessToken token, final ProfileCallback callback) {
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) {
                    // A null object reports the response's error message when there is one,
                    // otherwise the text "no profile".
                    callback.onError(response != null && response.getError() != null ? response.getError().getErrorMessage() : "no profile");
                    return;
                }
                // The URL sits at picture.data.url; a missing level gives a null URL rather than
                // an error.
                JSONObject picture = object.optJSONObject("picture");
                JSONObject data = picture != null ? picture.optJSONObject("data") : null;
                callback.onProfile(data != null ? data.optString("url", null) : null,
                        object.optString("first_name", null), object.optString("last_name", null), object.optString("email", null));
            }
        });
        Bundle parameters = new Bundle();
        // Graph field list: the names, e-mail, and the picture at its large size.
        parameters.putString("fields", "first_name,last_name,email,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /** Downloads and decodes the picture off the main thread; a missing URL gives a null bitmap. */
    public static void loadPicture(final Context context, final String url, final PictureCallback callback) {
        // Answers straight away on the caller's thread, without starting a thread.
        if (StringUtils.isEmpty(url)) {
            callback.onPicture(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = HttpClient.get(context, url).getInputStream();
                    // decodeStream gives null for data it cannot decode, and that null reaches
                    // onPicture.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPicture(bitmap);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, from the request or the stream, is posted as onPictureError.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPictureError(e);
                        }
                    });
                } finally {
                    // The stream is closed after decoding, on both the success and the failure
                    // path.
                    FileUtils.closeQuietly(in);
                }
            }
        }).start();
    }
}
