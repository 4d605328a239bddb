/*
 * Picks between the newer and older platform calls for colors, drawables and the configuration
 * locale.
 */
package tv.tok.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.Locale;

/**
 * Resource lookups that differ between platform versions.
 */
public class ColorResolver {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Same as getColor; kept for the callers that resolve theme colours. */
    public static int resolve(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    @SuppressWarnings("deprecation")
    public static Locale getLocale(Configuration configuration) {
        // From Android N the first entry of the locale list; before that, the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
    }

    @SuppressWarnings("deprecation")
    public static void setLocale(Configuration configuration, Locale locale) {
        // From Jelly Bean MR1 the setter; before that, a direct write to the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
    }
}
