package co.solderel.android.foodout.data.prefs;

import android.content.SharedPreferences;

/**
 * A long stored under one key; get() and doGet() give the default while the key is unset.
 */
public class LongPreference extends BasePreference<Long> {
    private final long defaultValue;

    public LongPreference(SharedPreferences preferences, String key, long defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    @Override
    public void set(Long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public Long get() {
        return doGet();
    }

    public long doGet() {
        return preferences.getLong(key, defaultValue);
    }
}
