package tv.tok.util;

import android.widget.EditText;

/**
 * Soft keyboard helpers for text fields.
 */
public class KeyboardUtils {
    public static void hide(EditText editText) {
        ViewUtils.hideKeyboard(editText);
    }
}
