package com.cymevio.shenhua.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Makes and shows the app's custom dialogs: a title-less dialog holding the given view.
 */
public class DialogFactory {
    private static DialogFactory instance;

    public static DialogFactory getInstance() {
        if (instance == null) {
            instance = new DialogFactory();
        }
        return instance;
    }

    /**
     * A centred dialog without a window animation.
     */
    public Dialog createDialog(Activity activity, View content, boolean cancelable) {
        return createDialog(activity, content, Gravity.CENTER, -1, cancelable);
    }

    /**
     * Shows content in a dialog placed by gravity. A bottom dialog spans the screen width.
     * animationStyle -1 keeps the default window animation. The dialog is shown before it is
     * returned, unless the activity is already finishing.
     */
    public Dialog createDialog(Activity activity, View content, int gravity, int animationStyle, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (gravity == Gravity.BOTTOM) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (animationStyle != -1) {
                window.setWindowAnimations(animationStyle);
            }
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
