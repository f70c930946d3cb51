package co.solderel.android.foodout.ui.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Boolean value indicating whether we have shown this hint to the user before.
 */
@Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface AddressHintSeen {

}
