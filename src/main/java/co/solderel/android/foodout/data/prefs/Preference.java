/*
 * Typed contract for one stored setting: check presence, write, read and delete.
 */
package co.solderel.android.foodout.data.prefs;

public interface Preference<T> {
    boolean isSet();

    void set(T value);

    T get();

    void remove();
}
