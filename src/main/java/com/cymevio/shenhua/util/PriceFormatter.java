package com.cymevio.shenhua.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cymevio.shenhua.config.AppConfig;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Text helpers of the shop and comment screens: prices, phone numbers, comment padding, and the
 * device values the web pages are given.
 */
public class PriceFormatter {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMOJI_CODE = Pattern.compile("\\[[^\\[\\]\\s]{1,8}\\]");

    /**
     * A price in fen shown in yuan with two decimals: 5970 gives "59.70", 0 gives "0.00".
     */
    public static String format(double fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The same price field read the same way, in fen: 499 gives "4.99".
     */
    public static String formatPrice(Double fen) {
        return format(fen);
    }

    /**
     * Whether text is a mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    /**
     * A mobile number with its middle four digits hidden: "13812345678" gives "138****5678".
     * Anything that is not 11 characters long is returned unchanged.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A mobile number grouped 3-4-4: "13812345678" gives "138 1234 5678". Anything that is not 11
     * characters long is returned unchanged.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Whether a comment needs the extra vertical padding given to lines holding emoji, which are
     * taller than text: true when it has an emoji code such as "[哈哈]" or a character outside
     * the basic plane, where most emoji are.
     */
    public static boolean needsPadding(String text) {
        if (text == null) {
            return false;
        }
        if (EMOJI_CODE.matcher(text).find()) {
            return true;
        }
        return text.codePointCount(0, text.length()) != text.length();
    }

    public static boolean needsExtraPadding(String text) {
        return needsPadding(text);
    }

    /**
     * The push device token saved at registration, or "".
     */
    public static String getDeviceToken() {
        return PrefUtil.getPref(AppConfig.deviceTokenKey, "");
    }

    /**
     * The installed app's version name, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
