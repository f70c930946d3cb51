/*
 * Adds fade-in animation to a list adapter while keeping pinned sections working. It requires the
 * wrapped adapter to implement PinnedSectionListAdapter and forwards the pinned-type query to it.
 */
package co.solderel.android.foodout.ui.adapters;

import android.widget.BaseAdapter;

import co.solderel.android.foodout.ui.views.base.PinnedSectionListView.PinnedSectionListAdapter;

import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

public class PinnedAlphaInListAdapter extends AlphaInAnimationAdapter implements PinnedSectionListAdapter {

    private BaseAdapter wrappedAdapter;

    public PinnedAlphaInListAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
        // Any adapter without the pinned interface is rejected, because isItemViewTypePinned casts
        // to it.
        if (!(baseAdapter instanceof PinnedSectionListAdapter)) {
            throw new IllegalArgumentException("Wrapped adapter must implement"
                                               + "PinnedSectionListAdapter");
        }
        this.wrappedAdapter = baseAdapter;
        this.setAnimationDelayMillis(25);
        this.setAnimationDurationMillis(300);
    }

    @Override
    public boolean isItemViewTypePinned(final int viewType) {
        return ((PinnedSectionListAdapter) wrappedAdapter).isItemViewTypePinned(viewType);
    }
}
