/*
 * Serves image requests for files in the app's assets. canHandleRequest accepts a file URI whose
 * first path segment is android_asset, and load strips the fixed prefix, opens the remaining path
 * through the AssetManager and reports the source as DISK.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

class b extends RequestHandler {
    // length of the "file:///android_asset/" prefix
    private static final int a = "file:///android_asset/".length();
    private final Context b;
    private final Object c = new Object();
    private AssetManager d;

    public b(Context context) {
        this.b = context;
    }

    // asset path with the prefix removed
    static String b(Request data) {
        return data.uri.toString().substring(a);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        // The AssetManager is fetched on the first load, with a second null check under lock c so
        // concurrent first loads fetch it once.
        if (d == null) {
            synchronized (c) {
                if (d == null) {
                    d = b.getAssets();
                }
            }
        }
        // The stream is not closed here; it is handed over inside the Result.
        InputStream is = d.open(b(data));
        return new RequestHandler.Result(is, Picasso.LoadedFrom.DISK);
    }
}
