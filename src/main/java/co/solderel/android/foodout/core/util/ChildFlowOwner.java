/*
 * Presents a nested Flow whose current screen appears as one child view, which the attached view
 * creates and removes through CanSpawnChild. onLoad builds the Flow once, preferring the saved
 * bundle, then a backstack passed in by the caller, then a new one-entry backstack. onSave writes
 * it to the bundle, and onExitScope hands it to the view. Flow then calls go, which spawns the
 * child on forward moves, reports Trackable screens to the Tracker and destroys the child on
 * backward moves.
 */
package co.solderel.android.foodout.core.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.util.Views;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import flow.Backstack;
import flow.Flow;
import flow.Parcer;

import mortar.Blueprint;

import timber.log.Timber;

public abstract class ChildFlowOwner<S extends Blueprint, V extends View & CanSpawnChild<S>>
        extends BetterViewPresenter<V> implements Flow.Listener {
    private static final String FLOW_KEY = "CHILD_FLOW_KEY_";
    /**
     * Static, so every instance shares one generated id, which the view uses to find and replace
     * the child.
     */
    private static final int CHILD_VIEW_ID = Views.generateViewId();

    private final Parcer<Object> parcer;

    private Flow flow;
    private final Tracker tracker;

    protected ChildFlowOwner(Parcer<Object> parcer, SparseArray<Parcelable> viewState, Tracker tracker) {
        super(viewState);
        this.parcer = parcer;
        this.tracker = tracker;
    }

    public void onLoad(Bundle savedInstanceState, Backstack storedBackstack) {
        super.onLoad(savedInstanceState);
        // The Flow outlives reloads of the same presenter, so saved or stored state is read only
        // on the first load.
        if (flow == null) {
            Backstack backstack;

            if  (savedInstanceState != null) {
                Timber.v("loading backstack from savedInstanceState");
                // The key adds getMortarBundleKey() so several owners can share one bundle;
                // FlowOwner reads this prefix followed by a screen class name and "$Presenter", so
                // the two match only when the bundle key has that form.
                backstack = Backstack.from(
                        savedInstanceState.getParcelable(FLOW_KEY + getMortarBundleKey()),
                        parcer);
            } else {
                if (storedBackstack != null) {
                    Timber.v("loading backstack from stored state");
                    backstack = storedBackstack;
                } else {
                    Timber.v("loading backstack fromUpChain");
                    backstack = Backstack.fromUpChain(new Object());
                }
            }
            flow = new Flow(backstack, this);
        }

        Timber.v("flow loaded" + flow.getBackstack().toString());
        // A backstack holding only its root entry has nothing to show, so no child is spawned;
        // fromBackstack true marks a restore.
        if (flow.getBackstack().size() > 1) {
            spawnChild((S) flow.getBackstack().current().getScreen(), true);
        }
    }

    @Override
    public void onSave(Bundle outState) {
        super.onSave(outState);
        outState.putParcelable(FLOW_KEY + getMortarBundleKey(),
                flow.getBackstack().getParcelable(parcer));
    }

    private void spawnChild(S child, boolean fromBackstack) {
        V view = getView();
        if (view != null) {
            view.spawnChildScope(child, CHILD_VIEW_ID, fromBackstack);
        }
    }

    private void destroyChild() {
        V view = getView();
        if (view != null) {
            view.destroyChildScope(CHILD_VIEW_ID);
        }
    }

    @Override
    public void go(Backstack backstack, Flow.Direction direction, Flow.Callback callback) {
        if (direction == Flow.Direction.FORWARD) {
            S newScreen = (S) backstack.current().getScreen();
            spawnChild(newScreen, false);
            if (newScreen instanceof Trackable) {
                tracker.setScreenName(((Trackable) newScreen).getTrackerScreenName());
                tracker.send(new HitBuilders.AppViewBuilder().build());
            }
        } else if (direction == Flow.Direction.BACKWARD) {
            destroyChild();
        }
        callback.onComplete();
    }

    public final Flow getFlow() {
        return flow;
    }

    @Override
    protected void onExitScope() {
        super.onExitScope();
        V view = getView();
        if (view == null) {
            throw new IllegalStateException("Cannot save flow state");
        }
        // Handed to the view so it outlives this scope; onLoad accepts such a backstack as
        // storedBackstack when there is no saved bundle.
        view.setFlowState(flow.getBackstack());
    }
}
