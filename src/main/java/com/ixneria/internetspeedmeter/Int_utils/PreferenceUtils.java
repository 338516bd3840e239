/*
 * Stores boolean flags by key in a private preference file. A key never written reads as false, so
 * every setting starts off. apply() updates the in-memory values at once, so a read right after a
 * write sees the new value.
 */
package com.ixneria.internetspeedmeter.Int_utils;

import android.content.Context;

/**
 * App settings, kept in the "settings" preference file apart from the usage data.
 */
public class PreferenceUtils {
    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
