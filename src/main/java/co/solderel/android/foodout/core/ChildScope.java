package co.solderel.android.foodout.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for bindings belonging to a screen's child flow.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ChildScope {}
