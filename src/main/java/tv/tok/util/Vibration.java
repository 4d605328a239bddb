/*
 * Vibrates the device for one second when it has a vibrator.
 */
package tv.tok.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibration, as a ringing phone does.
 */
public class Vibration {
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The service can be missing, and some devices report no vibrator, so either case does
        // nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            // The argument is in milliseconds.
            vibrator.vibrate(1000);
        }
    }
}
