package com.jaltalia.library.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private SharedPreferences file of the given name. Puts are kept in one editor until
 * commit writes them.
 */
public class JaltaliaSharedPreference {
    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    public JaltaliaSharedPreference(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public boolean isContainKey(String key) {
        return sharedPreferences.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public boolean commit() {
        return editor.commit();
    }
}
