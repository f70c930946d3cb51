/*
 * Contract for a view that creates and removes one child scope and view by id, and keeps a
 * Backstack across scope exits.
 */
package co.solderel.android.foodout.core.util;

import flow.Backstack;

import mortar.Blueprint;

public interface CanSpawnChild<S extends Blueprint> {
    void spawnChildScope(S blueprint, int childId, boolean fromBackstack);

    void destroyChildScope(int childId);

    Backstack getFlowState();

    void setFlowState(Backstack backstack);
}
