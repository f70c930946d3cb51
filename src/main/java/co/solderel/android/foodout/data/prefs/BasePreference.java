package co.solderel.android.foodout.data.prefs;

import android.content.SharedPreferences;

/**
 * The key and the SharedPreferences that the typed preferences share.
 */
abstract class BasePreference<T> implements Preference<T> {
    protected final SharedPreferences preferences;
    protected final String key;

    BasePreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public boolean isSet() {
        return preferences.contains(key);
    }

    @Override
    public void remove() {
        preferences.edit().remove(key).apply();
    }
}
