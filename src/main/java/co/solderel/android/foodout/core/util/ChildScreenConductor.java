/*
 * Implements CanSpawnChild for a container by creating or destroying child Mortar scopes and views
 * under the scope of its context, then reporting each change to the callback. The callback
 * receives every new view; the conductor never adds or removes views itself. It also keeps the
 * backstack handed over by ChildFlowOwner.onExitScope.
 */
package co.solderel.android.foodout.core.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import flow.Backstack;
import flow.Layouts;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.MortarScope;

public class ChildScreenConductor<S extends Blueprint> implements CanSpawnChild<S> {

    private final Context context;
    private final ViewGroup container;
    private final OnChildrenScopeChange callback;

    private Backstack flowState;

    public ChildScreenConductor(Context context, ViewGroup container, OnChildrenScopeChange callback) {
        this.context = context;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void spawnChildScope(S blueprint, int childId, boolean fromBackstack) {
        View oldChild = container.findViewById(childId);
        // Nothing happens when a child with this id already runs in a scope named after the
        // blueprint, as when the same screen is spawned again on reload; a child with another
        // scope is not removed here.
        if (oldChild == null || !Mortar.getScope(oldChild.getContext()).getName().equals(blueprint.getMortarScopeName())) {
            MortarScope myScope = Mortar.getScope(context);
            // No child is created once the parent scope is destroyed.
            if (!myScope.isDestroyed()) {
                MortarScope newChildScope = myScope.requireChild(blueprint);
                Context childContext = newChildScope.createContext(context);

                View newView = Layouts.createView(childContext, blueprint);
                // The id lets later spawn and destroy calls find this view in the container.
                newView.setId(childId);
                callback.onChildScopeCreated(newView, fromBackstack);
            }
        }
    }

    @Override
    public final void destroyChildScope(int childId) {
        View oldChild = container.findViewById(childId);
        if (oldChild != null) {
            MortarScope myScope = Mortar.getScope(context);
            if (!myScope.isDestroyed()) {
                MortarScope oldChildScope = Mortar.getScope(oldChild.getContext());
                // The callback fires only after a live child scope is really destroyed; a missing
                // view or an already destroyed scope is ignored.
                if (!oldChildScope.isDestroyed()) {
                    myScope.destroyChild(oldChildScope);
                    callback.onChildScopeDestroyed(oldChild);
                }
            }
        }
    }

    @Override
    public Backstack getFlowState() {
        return flowState;
    }

    @Override
    public void setFlowState(Backstack flowState) {
        this.flowState = flowState;
    }

    public interface OnChildrenScopeChange {

        void onChildScopeCreated(View v, boolean fromBackstack);

        void onChildScopeDestroyed(View v);
    }
}
