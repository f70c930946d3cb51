/*
 * Lets a view show a given blueprint as its drawer; FlowOwner calls it after every screen change.
 */
package co.solderel.android.foodout.core.util;

import mortar.Blueprint;

public interface CanShowDrawer<S extends Blueprint> {

    void showDrawer(S screen);
}
