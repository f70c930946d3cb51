/*
 * Presents a Flow of screens by showing the current screen and the drawer screen on the attached
 * view, and sends Trackable screen names to the Tracker. Besides the main backstack, onSave stores
 * the backstack of each TransitionFlowScreen entry under a key built from its class name, and
 * onLoad puts those back onto the restored screens. A fresh start uses getFirstScreen() as the
 * only entry. Flow calls go on each move, which also finds the previous screen for forward moves.
 */
package co.solderel.android.foodout.core.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import co.solderel.android.foodout.core.TransitionFlowScreen;
import co.solderel.android.foodout.util.Lists;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import flow.Backstack;
import flow.Flow;
import flow.Parcer;

import java.util.List;

import mortar.Blueprint;
import mortar.ViewPresenter;

public abstract class FlowOwner<S extends Blueprint, V extends View & CanShowScreen<S> & CanShowDrawer<S>>
        extends ViewPresenter<V> implements Flow.Listener {

    private static final String FLOW_KEY = "FLOW_KEY";
    private static final String CHILD_FLOW_PREFIX = "CHILD_FLOW_KEY_";
    private static final String CHILD_FLOW_SUFFIX = "$Presenter";

    private final Parcer<Object> parcer;

    private Flow flow;
    private final Tracker tracker;

    protected FlowOwner(Parcer<Object> parcer, Tracker tracker) {
        this.parcer = parcer;
        this.tracker = tracker;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        // The Flow survives reloads, so restoring happens only on the first load; later loads only
        // show the current screen again.
        if (flow == null) {
            Backstack backstack;
            if (savedInstanceState != null) {
                backstack = Backstack.from(
                        savedInstanceState.getParcelable(FLOW_KEY), parcer);

                for (Backstack.Entry entry : backstack) {
                    if (entry.getScreen() instanceof TransitionFlowScreen) {
                        TransitionFlowScreen screen = (TransitionFlowScreen) entry.getScreen();

                        // Example: a screen class p.Menu maps to key
                        // CHILD_FLOW_KEY_p.Menu$Presenter; two entries of the same class share one
                        // key and so get the same backstack.
                        String childKey = CHILD_FLOW_PREFIX + screen.getClass().getName() + CHILD_FLOW_SUFFIX;
                        Parcelable parcelableBackstack = savedInstanceState.getParcelable(childKey);
                        if (parcelableBackstack != null) {
                            Backstack childBackstack = Backstack.from(parcelableBackstack, parcer);
                            screen.setBackstack(childBackstack);
                        }
                    }
                }
            } else {
                backstack = Backstack.fromUpChain(getFirstScreen());
            }
            flow = new Flow(backstack, this);
        }
        // Passes null for the old screen and direction, since no navigation move led here.
        showScreen((S) flow.getBackstack().current().getScreen() , null , null);
    }

    @Override
    public void onSave(Bundle outState) {
        super.onSave(outState);
        outState.putParcelable(FLOW_KEY, flow.getBackstack().getParcelable(parcer));
        for (Backstack.Entry entry : flow.getBackstack()) {
            if (entry.getScreen() instanceof TransitionFlowScreen) {
                TransitionFlowScreen screen = (TransitionFlowScreen) entry.getScreen();
                String key = CHILD_FLOW_PREFIX + screen.getClass().getName() + CHILD_FLOW_SUFFIX;
                // Screens without a backstack write no key, and onLoad then leaves their backstack
                // unset.
                if (screen.getBackstack() != null) {
                    outState.putParcelable(key, screen.getBackstack().getParcelable(parcer));
                }
            }
        }
    }

    @Override
    public void go(Backstack backstack, Flow.Direction flowDirection, Flow.Callback callback) {
        S newScreen = (S) backstack.current().getScreen();
        S oldScreen = null;
        // Example: with A, B, C and C current, the reversed list is [A, B, C], and index size - 2
        // gives B, the screen just left; other directions and one-entry stacks leave oldScreen
        // null.
        if (flowDirection == Flow.Direction.FORWARD && backstack.size() > 1) {
            List<Backstack.Entry> entries = Lists.newArrayList(backstack.reverseIterator());
            Backstack.Entry oldEntry = entries.get(entries.size() - 2);
            oldScreen = (S) oldEntry.getScreen();
        }
        showScreen(newScreen, oldScreen, flowDirection);
        if (newScreen instanceof Trackable) {
            tracker.setScreenName(((Trackable) newScreen).getTrackerScreenName());
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
        callback.onComplete();
    }

    protected void showScreen(S newScreen, S oldScreen, Flow.Direction flowDirection) {
        V view = getView();
        if (view != null) {
            view.showScreen(newScreen, oldScreen, flowDirection);
            // The drawer is shown again on every screen change; with no view attached nothing is
            // shown until the next onLoad.
            view.showDrawer(getDrawerScreen());
        }
    }

    protected abstract S getDrawerScreen();

    protected abstract S getFirstScreen();

    public final Flow getFlow() {
        return flow;
    }

}
