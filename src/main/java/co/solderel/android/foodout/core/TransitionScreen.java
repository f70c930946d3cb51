package co.solderel.android.foodout.core;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.anim.Transitions;

import mortar.Blueprint;

/**
 * Screen that keeps its view hierarchy state and the animators of its transitions. The four
 * animators are {new screen enter, old screen exit} going forward, then the same pair going
 * backward; the screen conductor takes them from the incoming screen.
 */
public abstract class TransitionScreen implements Blueprint {

    private SparseArray<Parcelable> viewState;
    private int[] transitions;

    /**
     * Shared with the screen's presenter; created here when the screen was restored without it.
     */
    public SparseArray<Parcelable> getViewState() {
        if (viewState == null) {
            viewState = new SparseArray<>();
        }
        return viewState;
    }

    /**
     * Defaults to the class's {@link co.solderel.android.foodout.core.anim.Transition}.
     */
    public int[] getTransitions() {
        return transitions != null ? transitions : Transitions.getTransitionResources(getClass());
    }

    public void setTransitions(int[] transitions) {
        this.transitions = transitions;
    }
}
