package co.solderel.android.foodout.data.location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the saved address: its full text (String) and whether one is set (Boolean);
 * runtime retention lets the injector read it.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface SavedAddress {
}
