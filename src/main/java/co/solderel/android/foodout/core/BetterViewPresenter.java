package co.solderel.android.foodout.core;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import mortar.ViewPresenter;

/**
 * Keeps the view hierarchy state in the array shared with its screen: saved when the view is
 * dropped, restored on request by the subclass.
 */
public abstract class BetterViewPresenter<V extends View> extends ViewPresenter<V> {

    private final SparseArray<Parcelable> viewState;

    protected BetterViewPresenter(SparseArray<Parcelable> viewState) {
        this.viewState = viewState;
    }

    /**
     * Called by the view each time it is attached to the window.
     */
    public void onReload() {
    }

    public void onVisibilityChange(boolean visible) {
    }

    protected void restoreViewState() {
        if (getView() != null) {
            getView().restoreHierarchyState(viewState);
        }
    }

    protected boolean isViewStateSaved() {
        return viewState.size() > 0;
    }

    @Override
    public void dropView(V view) {
        if (view == getView()) {
            viewState.clear();
            view.saveHierarchyState(viewState);
        }
        super.dropView(view);
    }
}
