package tv.tok;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner shown while the SDK waits for its server; it cannot be dismissed by the user.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
        setMessage(context.getString(R.string.toktv_loading));
    }
}
