/*
 * Stores and reads single values in the application's shared SharedPreferences. The typed editor
 * or getter is chosen from the runtime class of the value passed in, and only String, Boolean,
 * Integer, Float and Long are handled.
 */
package com.cymevio.shenhua.util;

import android.content.SharedPreferences;

import com.cymevio.shenhua.ui.common.ScaledApplication;

public class PrefUtil {
    /**
     * 保存数据到偏好设置
     */
    public static <T> void putPref(String name, T data) {
        SharedPreferences.Editor editor = ScaledApplication.sharedPreferences.edit();
        // Any other type, or null, matches no branch, and apply still runs with nothing changed.
        // apply updates memory at once and writes to disk in the background.
        if (data instanceof String) {
            editor.putString(name, data.toString());
        } else if (data instanceof Boolean) {
            editor.putBoolean(name, (Boolean) data);
        } else if (data instanceof Integer) {
            editor.putInt(name, (Integer) data);
        } else if (data instanceof Float) {
            editor.putFloat(name, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(name, (Long) data);
        }
        editor.apply();
    }

    /**
     * 获取保存的数据
     */
    public static <T> T getPref(String key, T defData) {
        T data = null;
        // The default's class picks the getter, so read with the same type that was stored. A null
        // default or an unhandled type returns null.
        if (defData instanceof String) {
            data = (T) ScaledApplication.sharedPreferences.getString(key, defData.toString());
        } else if (defData instanceof Boolean) {
            data = (T) Boolean.valueOf(ScaledApplication.sharedPreferences.getBoolean(key,
                    (Boolean) defData));
        } else if (defData instanceof Integer) {
            data = (T) Integer.valueOf(ScaledApplication.sharedPreferences.getInt(key,
                    (Integer) defData));
        } else if (defData instanceof Float) {
            data = (T) Float.valueOf(ScaledApplication.sharedPreferences.getFloat(key,
                    (Float) defData));
        } else if (defData instanceof Long) {
            data = (T) Long.valueOf(ScaledApplication.sharedPreferences.getLong(key,
                    (Long) defData));

        }
        return data;
    }
}
