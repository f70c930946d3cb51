/*
 * Lets a view replace its screen; FlowOwner may pass null for oldScreen and direction.
 */
package co.solderel.android.foodout.core.util;

import flow.Flow;

import mortar.Blueprint;

public interface CanShowScreen<S extends Blueprint> {

    void showScreen(S newScreen, S oldScreen, Flow.Direction direction);
}
