package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stand-in for the FastSave library, which no reachable registry serves. Written from this app's
 * calls: values live in the app's SharedPreferences, objects as Gson JSON, so they survive a
 * restart of the app.
 */
public class FastSave {

    private static FastSave instance;
    private final SharedPreferences preferences;

    private FastSave(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        instance = new FastSave(context.getSharedPreferences("FastSave", Context.MODE_PRIVATE));
    }

    public static FastSave getInstance() {
        return instance;
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean isKeyExists(String key) {
        return preferences.contains(key);
    }

    public void saveObject(String key, Object object) {
        saveString(key, new Gson().toJson(object));
    }

    public <T> T getObject(String key, Class<T> classOfT) {
        return new Gson().fromJson(getString(key, null), classOfT);
    }

    public void deleteValue(String key) {
        preferences.edit().remove(key).apply();
    }
}
