/*
 * Starts activities from an activity, a fragment or any context. For activity and fragment
 * callers, it copies the caller's requested orientation into the intent as "orientation".
 */
package tv.tok.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Starts SDK screens, passing on the caller's orientation (read by BaseActivity2) and starting a new task when the
 * caller is not an activity.
 */
public class ActivityLauncher {
    public static void start(Context context, Intent intent) {
        if (context instanceof Activity) {
            startActivity((Activity) context, intent);
        } else {
            // Android requires a new task when starting from a context that is not an activity; no
            // orientation is passed on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Activity activity, Intent intent) {
        keepOrientation(activity, intent);
        activity.startActivity(intent);
    }

    public static void launch(Fragment fragment, Intent intent) {
        // getActivity() is null for a detached fragment, and keepOrientation then adds nothing.
        keepOrientation(fragment.getActivity(), intent);
        fragment.startActivity(intent);
    }

    public static void launchForResult(Fragment fragment, Intent intent, int requestCode) {
        keepOrientation(fragment.getActivity(), intent);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static void keepOrientation(Activity activity, Intent intent) {
        // An "orientation" extra the caller set already is not overwritten.
        if (activity != null && !intent.hasExtra("orientation")) {
            intent.putExtra("orientation", activity.getRequestedOrientation());
        }
    }
}
