/*
 * Reads and writes one private preferences file through the application instance, choosing the
 * typed getter or putter from the runtime type of the value.
 */
package com.cyvedex.yd272.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvedex.yd272.MyApplication;

/**
 * Key-value settings of the app. The type of the default value picks the stored type.
 */
public class SharePreferenceUtils {
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("yd272", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        // Only Long, Boolean and String are handled; any other type of default reaches the String
        // cast.
        if (defaultValue instanceof Long) return prefs().getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Boolean) return prefs().getBoolean(key, (Boolean) defaultValue);
        return prefs().getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        // apply writes in the background, so the new value can be read at once but reaches disk
        // later.
        editor.apply();
    }
}
