/*
 * Marks a ViewGroup class whose top padding PaddingHelper enlarges; runtime retention lets
 * getAnnotation see it.
 */
package co.solderel.android.foodout.ui.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Padded {
}
