package tv.tok.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import tv.tok.R;

/**
 * Simple message dialogs.
 */
public class DialogUtils {
    /** A dialog with a title, a message and an OK button that closes it; the caller shows it. */
    public static AlertDialog create(Context context, int titleRes, int messageRes) {
        return new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.TokTv_Dialog))
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.toktv_ok, null)
                .setCancelable(true)
                .create();
    }
}
