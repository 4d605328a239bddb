/*
 * String helpers that treat null as the empty string instead of failing.
 */
package tv.tok.util;

/**
 * Null-safe string helpers.
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String emptyToNull(String s) {
        return isEmpty(s) ? null : s;
    }

    public static String trim(String s) {
        // Unlike toDisplayString, null stays null here.
        return s == null ? null : s.trim();
    }

    /** Text for a label: trimmed, never null. */
    public static String toDisplayString(String s) {
        // null gives "" and "  Ann " gives "Ann".
        return nullToEmpty(s).trim();
    }
}
