package tv.tok.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stands where a user has no picture: the first letters of up to two words of the name, centred.
 */
public class InitialsView extends TextView {
    public InitialsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** "Li Wei" shows "LW", "wei" shows "W", an empty name shows nothing. */
    public void setInitialsFrom(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            for (String word : name.trim().split("\\s+")) {
                if (word.length() > 0 && initials.length() < 2) {
                    initials.appendCodePoint(word.codePointAt(0));
                }
            }
        }
        setText(initials.toString().toUpperCase(Locale.getDefault()));
    }
}
