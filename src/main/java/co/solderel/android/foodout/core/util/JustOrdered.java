/*
 * Runtime injection qualifier distinguishing a binding from others of the same type.
 */
package co.solderel.android.foodout.core.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface JustOrdered {
}
