package co.solderel.android.foodout.data.prefs;

import android.content.SharedPreferences;

/**
 * An int stored under one key; get() gives the default while the key is unset.
 */
public class IntPreference extends BasePreference<Integer> {
    private final int defaultValue;

    public IntPreference(SharedPreferences preferences, String key, int defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    @Override
    public void set(Integer value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public Integer get() {
        return preferences.getInt(key, defaultValue);
    }
}
