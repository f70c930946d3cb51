/*
 * Gives access to a Flow used for navigation.
 */
package co.solderel.android.foodout.core.util;

import flow.Flow;

public interface HasFlow {

    Flow getFlow();
}
