package tv.tok.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SDK's text field (an AppCompat field, tinted by the SDK theme).
 */
public class EditText extends android.support.v7.widget.AppCompatEditText {
    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
