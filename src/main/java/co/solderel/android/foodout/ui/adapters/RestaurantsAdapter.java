/*
 * Pages restaurant results from RestaurantListService into list rows and keeps the progress bar,
 * pull-to-refresh spinner and empty view in step with each load. setQuery starts a fresh load in
 * replace mode when the query changes, the list is empty or the user pulls to refresh. Later pages
 * come from registerNewSubscriber whenever shouldLoadMore sees more results left on the server.
 * The adapter passes itself to api.next, and its onError and onCompleted overrides react to each
 * outcome: they retry failures, re-run an empty search with useAddress set, and settle the UI. The
 * two overrides share errorCount, and onCompleted needs query to have been set by setQuery first.
 */
package co.solderel.android.foodout.ui.adapters;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.RestaurantListService;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.models.RestaurantList;
import co.solderel.android.foodout.data.models.internal.RestaurantQuery;
import co.solderel.android.foodout.ui.views.RestaurantItemView;
import co.solderel.android.foodout.ui.views.RestaurantListView;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;
import co.solderel.android.foodout.util.Strings;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;

public class RestaurantsAdapter extends EndlessBindableAdapter<Restaurant, RestaurantList> {

    private final RestaurantListService api;

    private final List<Restaurant> restaurants = new ArrayList<>();

    private final RestaurantListView restaurantListView;
    private final Picasso picasso;
    private final CurrencyParser currencyParser;
    private final RadioGroup deliveryGroup;
    private final ButteryProgressBar progressBar;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final View emptyView;
    private final TextView emptyViewText;

    /**
     * Stays null until the first setQuery; onCompleted reads and mutates it in place.
     */
    private RestaurantQuery query;

    /**
     * Counts failures in a row across retries and is reset to zero only when a load completes
     * without a useAddress retry.
     */
    private final AtomicInteger errorCount = new AtomicInteger(0);

    public RestaurantsAdapter(final Context context, RestaurantListView restaurantListView, RadioGroup deliveryGroup,
                              RestaurantListService api, Picasso picasso, CurrencyParser currencyParser,
                              ButteryProgressBar progressBar, final View emptyView,
                              SwipeRefreshLayout swipeRefreshLayout) {
        super(context);
        this.api = api;
        this.deliveryGroup = deliveryGroup;
        this.restaurantListView = restaurantListView;
        this.picasso = picasso;
        this.currencyParser = currencyParser;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyView = emptyView;
        this.emptyViewText = (TextView) ButterKnife.findById(emptyView, R.id.restaurant_list_empty_view_text);
    }

    public void setQuery(boolean isRefreshByPull, RestaurantQuery newQuery) {
        // Reloads on a first or changed query, an empty list or a pull refresh. For example, the
        // same query with 5 items loaded and no pull does nothing, so repeated calls do not
        // refetch.
        if (query == null || !newQuery.equals(query) || (getCollectionSize() == 0) || isRefreshByPull) {
            progressBar.start();
            // Cancels the request still in flight so an older query's results cannot arrive after
            // the new one starts.
            if (getSubscription() != null) {
                getSubscription().unsubscribe();
            }
            setReplaceMode(true);
            query = newQuery;
            api.invalidateMemoryCache();
            setSubscription(api.next(query, this));
            notifyDataSetChanged();
            // A blank keyword means no restaurants serve the area at all, while a keyword means
            // the search itself matched nothing.
            if (Strings.isBlank(newQuery.getKeyword())) {
                emptyViewText.setText(R.string.restaurant_list_empty_no_service);
            } else {
                emptyViewText.setText(R.string.restaurant_list_empty_no_results);
            }
        }
    }

    public RestaurantQuery getQuery() {
        return query;
    }

    @Override
    public boolean shouldLoadMore() {
        // Metadata stays null until a page arrives, so nothing more loads before that. For
        // example, with total 45 and limit 20, offset 20 gives 45 > 40 and loads more, and offset
        // 40 gives 45 > 60 and stops.
        return api.metadata() != null &&
                api.metadata().total > api.metadata().limit + api.metadata().offset;
    }

    @Override
    public Subscription registerNewSubscriber() {
        // Unlike setQuery, this clears replace mode before requesting the next page.
        setReplaceMode(false);
        return api.next(query, this);
    }

    @Override
    public Collection<Restaurant> getCollection() {
        return restaurants;
    }

    @Override
    public Collection<Restaurant> extractCollection(RestaurantList items) {
        return items.restaurants;
    }

    @Override
    public View newPendingView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.pending_list_item, parent, false);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.restaurant_list_item, container, false);
    }

    @Override
    public void bindView(Restaurant item, int position, View view) {
        ((RestaurantItemView) view).bindTo(item, deliveryGroup.getCheckedRadioButtonId(), picasso, currencyParser);
    }

    @Override
    public Restaurant getItem(int position) {
        // Position equal to the list size, one past the last restaurant, yields null instead of
        // throwing.
        return restaurants.size() == position ? null : restaurants.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when replace mode swaps the contents.
        return position;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        errorCount.incrementAndGet();
        // Counts 1 to 3 retry, and the fourth failure in a row gives up and shows the empty view.
        // Retries go through registerNewSubscriber, so they run with replace mode off.
        if (errorCount.get() <= 3) {
            setSubscription(registerNewSubscriber());
        } else {
            setEmptyViewVisibility();
            progressBar.stop();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();

        // An empty result without address use retries once with useAddress set. Because the query
        // is changed in place, equals matches, and setQuery reloads only through its empty-list
        // check. Passing isRefreshing keeps the pull-refresh flag, and errorCount is not reset on
        // this path.
        if (!query.useAddress && restaurants.size() == 0) {
            query.useAddress = true;
            setQuery(swipeRefreshLayout.isRefreshing(), query);
        } else {
            errorCount.set(0);
            progressBar.stop();
            swipeRefreshLayout.setRefreshing(false);
            setEmptyViewVisibility();
        }
    }

    /**
     * Always shows the list, then the empty view only when the collection is empty.
     */
    private void setEmptyViewVisibility() {
        restaurantListView.setListVisibility(true);
        if (getCollectionSize() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
