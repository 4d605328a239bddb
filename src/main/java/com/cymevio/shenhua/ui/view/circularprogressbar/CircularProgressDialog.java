package com.cymevio.shenhua.ui.view.circularprogressbar;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's waiting dialog: a ProgressDialog whose spinner is a CircularProgressDrawable.
 */
public class CircularProgressDialog extends ProgressDialog {

    public CircularProgressDialog(Context context, int theme) {
        super(context, theme);
        setIndeterminate(true);
        setIndeterminateDrawable(new CircularProgressDrawable.ProgressDrawableBuilder(context).build());
    }
}
