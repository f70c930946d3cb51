package co.solderel.android.foodout.data.prefs;

import android.content.SharedPreferences;

/**
 * A boolean stored under one key; get() and doGet() give the default while the key is unset.
 */
public class BooleanPreference extends BasePreference<Boolean> {
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    @Override
    public void set(Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public Boolean get() {
        return doGet();
    }

    public boolean doGet() {
        return preferences.getBoolean(key, defaultValue);
    }
}
