package co.solderel.android.foodout.ui.views;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

/**
 * A view injector for {@link DiscountListView}. This class is created by the compiler and executed
 * at runtime to inject views into {@link DiscountListView}.
 */
public class DiscountListView$$ViewInjector {

    /**
     * Injects views into the specified {@link DiscountListView}.
     *
     * @param finder The object to perform field lookups on.
     * @param target The target of the injection.
     * @param source The source of the injection.
     */
    public static void inject(ButterKnife.Finder finder, final DiscountListView target, final Object source) {

        // Every lookup is required. A missing id fails the injection with the field name in the
        // message, instead of leaving a null field.
        View view;
        view = finder.findRequiredView(source, R.id.discount_swipe_refresh_layout, "field 'swipeRefreshLayout'");
        // Each cast assumes the layout declares that widget type for the id. A different type
        // fails here with a ClassCastException.
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;

        view = finder.findRequiredView(source, R.id.discount_list_view, "field 'listView'");
        target.listView = (GridView) view;

        view = finder.findRequiredView(source, R.id.discount_list_empty_view, "field 'listEmptyView'");
        target.listEmptyView = view;

        view = finder.findRequiredView(source, R.id.discount_list_refreshing, "field 'progressBar'");
        target.progressBar = (ButteryProgressBar) view;
    }

    /**
     * Resets all injected fields in the specified {@link DiscountListView}.
     *
     * @param target The target of the reset.
     */
    public static void reset(final DiscountListView target) {

        // Clears all four views. Any listener still running after a reset sees a null listView,
        // which is why the scroll listener checks for it.
        target.swipeRefreshLayout = null;

        target.listView = null;

        target.listEmptyView = null;

        target.progressBar = null;
    }
}
