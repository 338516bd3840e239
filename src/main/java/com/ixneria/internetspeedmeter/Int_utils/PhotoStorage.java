/*
 * Reads and writes one JSON string under the key "json" in a private preference file. Saving
 * replaces the whole stored set, and apply() writes it to disk in the background.
 */
package com.ixneria.internetspeedmeter.Int_utils;

import android.content.Context;

/**
 * Keeps the promo photo set as JSON in the "photos" preference file; "" while nothing is kept.
 */
public class PhotoStorage {
    public static String getPhotosJson(Context context) {
        return context.getSharedPreferences("photos", Context.MODE_PRIVATE).getString("json", "");
    }

    public static void savePhotosJson(Context context, String json) {
        context.getSharedPreferences("photos", Context.MODE_PRIVATE).edit().putString("json", json).apply();
    }
}
