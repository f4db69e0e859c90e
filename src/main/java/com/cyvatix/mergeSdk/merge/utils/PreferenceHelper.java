package com.cyvatix.mergeSdk.merge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SharedPreferences file of this name. */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    public PreferenceHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
