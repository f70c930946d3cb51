/*
 * Joins SearchView's query-text and close callbacks into one abstract type for subclasses to
 * implement.
 */
package co.solderel.android.foodout.ui.util;

import android.widget.SearchView;

public abstract class SearchViewListener implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
}
