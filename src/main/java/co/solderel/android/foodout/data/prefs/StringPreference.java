package co.solderel.android.foodout.data.prefs;

import android.content.SharedPreferences;

/**
 * A String stored under one key; get() gives the default while the key is unset.
 */
public class StringPreference extends BasePreference<String> {
    private final String defaultValue;

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    @Override
    public void set(String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String get() {
        return preferences.getString(key, defaultValue);
    }
}
