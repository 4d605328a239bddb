/*
 * Asks only for permissions not yet held and keeps each request as a Pending holding the
 * permissions still awaiting an answer. onPermissionResult feeds in one answer at a time, removes
 * that permission from every Pending waiting on it, and calls back each request whose set has
 * become empty. Callbacks may be null and are then skipped.
 */
package tv.tok.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions of the SDK screens. A request whose permissions are all held answers at once; otherwise
 * the system asks the user and the answer comes back through onPermissionResult (BaseActivity2 forwards it).
 */
public class PermissionHelper {
    /**
     * Every request uses this one code; results are matched by permission name, not by code.
     */
    private static final int REQUEST_CODE = 4242;
    private static final List<Pending> pending = new ArrayList<>();

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static class Pending {
        final Set<String> waiting;
        final PermissionCallback callback;
        /**
         * Stays true once any answer for this request is a refusal, so one refusal makes the whole
         * request denied.
         */
        boolean denied;

        Pending(Set<String> waiting, PermissionCallback callback) {
            this.waiting = waiting;
            this.callback = callback;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity, PermissionCallback callback) {
        request(activity, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The permission the profile's photo switch needs: storage, to save group photos. */
    public static void requestPermission(Activity activity, PermissionCallback callback) {
        requestStoragePermission(activity, callback);
    }

    public static void requestRecordAudioPermission(Activity activity, PermissionCallback callback) {
        request(activity, callback, Manifest.permission.RECORD_AUDIO);
    }

    /** Attachments are pictures and sounds from storage. */
    public static void requestAttachmentPermissions(Activity activity, PermissionCallback callback) {
        request(activity, callback, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void request(Activity activity, PermissionCallback callback, String... permissions) {
        // A set, so a permission named twice is asked and waited for once.
        Set<String> missing = new HashSet<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        synchronized (pending) {
            // The entry is recorded before the system is asked, so an answer cannot arrive before
            // there is something waiting for it.
            pending.add(new Pending(missing, callback));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /** One answer of the user; a request is settled (granted or denied) once all its permissions are answered. */
    public static void onPermissionResult(String permission, boolean granted) {
        List<Pending> settled = new ArrayList<>();
        synchronized (pending) {
            for (Iterator<Pending> it = pending.iterator(); it.hasNext(); ) {
                Pending request = it.next();
                // One answer settles every request waiting on that permission: two storage
                // requests made in a row are both answered by a single result. An answer that no
                // request waits on is ignored.
                if (request.waiting.remove(permission)) {
                    // Example: a request for A and B that gets A granted and B refused ends with
                    // denied true and calls onDenied.
                    request.denied |= !granted;
                    if (request.waiting.isEmpty()) {
                        it.remove();
                        settled.add(request);
                    }
                }
            }
        }
        // Callbacks run outside the lock, so one of them can start a new request.
        for (Pending request : settled) {
            if (request.callback == null) {
                continue;
            }
            if (request.denied) {
                request.callback.onDenied();
            } else {
                request.callback.onGranted();
            }
        }
    }
}
