/*
 * Fetches restaurant lists and filters for a query and keeps the latest results in memory. next
 * runs the request on the io scheduler and delivers it on the main thread. A zip step that runs
 * only on success replaces the cached restaurants, metadata and query, and replaces the filters
 * unless the new filter list is empty. A lifecycle hook drops the query on DESTROY. On RESUME it
 * clears the memory cache if the app stayed in the background longer than ten seconds, then
 * republishes the restaurant cache to observeCache subscribers.
 */
package co.solderel.android.foodout.data.api.services;

import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.models.Filter;
import co.solderel.android.foodout.data.models.Metadata;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.models.RestaurantList;
import co.solderel.android.foodout.data.models.internal.RestaurantQuery;
import co.solderel.android.foodout.data.rx.EndlessObserver;
import co.solderel.android.foodout.ui.ObservableAppLifecycleHook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

@Singleton
public class RestaurantListService {
  private final FoodOutApi api;

  /**
   * Public, static and not final. It is passed as the delivery argument to both API calls.
   */
  public static String DELIVERY = "delivery";
  public static boolean USE_ADDRESS = true;

  private final List<Filter> filterCache = new ArrayList<>();
  private final List<Restaurant> restaurantCache = new ArrayList<>();
  private final BehaviorSubject<List<Restaurant>> cachePublisher;
  private RestaurantQuery queryCache;
  private Metadata metadataCache;


  /**
   * Example: after twelve seconds in the background, the next RESUME clears the memory cache,
   * because 12 is more than 10.
   */
  private static final long MEMORY_CACHE_DURATION = TimeUnit.SECONDS.toMillis(10);

  public RestaurantListService(FoodOutApi api, final ObservableAppLifecycleHook lifecycleHook) {
    this.api = api;
    // The subject starts with an empty list, and as a BehaviorSubject it replays its latest value,
    // so each new observeCache subscriber gets a list immediately.
    this.cachePublisher = BehaviorSubject.create(Collections.<Restaurant>emptyList());

    lifecycleHook.subscribe(
            new EndlessObserver<ObservableAppLifecycleHook.State>() {
              @Override
              public void onNext(ObservableAppLifecycleHook.State state) {
                switch (state) {
                  case DESTROY:
                    // Only the query is dropped here; the restaurants, filters and metadata are
                    // kept.
                    queryCache = null;
                    break;
                  case RESUME:
                    if (System.currentTimeMillis() - lifecycleHook.getInBackgroundSince()
                            > MEMORY_CACHE_DURATION) {
                      invalidateMemoryCache();
                    }
                    // Publishes the same list object, which may have just been cleared. This is
                    // the only place the cache is pushed to subscribers; a successful next does
                    // not publish it.
                    cachePublisher.onNext(restaurantCache);
                    break;
                }
              }
            }
    );
  }

  public Subscription next(RestaurantQuery newQuery, Observer<RestaurantList> observer) {
    // The observer is attached before the request starts, so no emission is missed. Unsubscribing
    // the returned subscription detaches only the observer, while the request keeps running and
    // still updates the caches.
    final PublishSubject<RestaurantList> restaurantRequest = PublishSubject.create();
    final Subscription restaurantRequestSubscription = restaurantRequest.subscribe(observer);

    buildRequestObservable(newQuery)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(restaurantRequest);

    return restaurantRequestSubscription;
  }

  public void invalidateMemoryCache() {
    metadataCache = null;
    queryCache = null;
    // filterCache is not cleared, so filters() keeps its last contents.
    restaurantCache.clear();
  }

  public Subscription observeCache(Observer<List<Restaurant>> observer) {
    return cachePublisher.subscribe(observer);
  }

  public List<Filter> filters() {
    // Returns the live list, whose contents change after the next successful request.
    return filterCache;
  }

  public Metadata metadata() {
    return metadataCache;
  }

  /**
   * Null until the first success, and again after DESTROY or invalidateMemoryCache.
   */
  @Nullable public RestaurantQuery query() {
    return queryCache;
  }

  private Observable<RestaurantList> buildRequestObservable(final RestaurantQuery query) {
    /**
     * Builds proper api observable
     */
    final Func2<RestaurantList, List<Filter>, RestaurantList> restaurantsFiltersMerge =
        new Func2<RestaurantList, List<Filter>, RestaurantList>() {
          // This runs once both the restaurant list and the filters have arrived, on the main
          // thread that reads the caches. An empty filter response keeps the previous filters.
          // Restaurants, metadata and the query are replaced only on success.
          @Override
          public RestaurantList call(RestaurantList restaurantList, List<Filter> filters) {
            if (filters.size() > 0) {
              filterCache.clear();
              filterCache.addAll(filters);
            }
            restaurantCache.clear();
            restaurantCache.addAll(restaurantList.restaurants);
            metadataCache = restaurantList._meta;
            queryCache = query;
            return restaurantList;
          }
        };

    // useAddress selects the address and city calls or the lat and lng calls. Both paths share
    // DELIVERY and query.optional, and zip is again the static Observable.zip.
    return query.useAddress ?
        api.getRestaurantCollection(query.address, query.city, DELIVERY,
            query.optional).observeOn(AndroidSchedulers.mainThread())
            .zip(api.getRestaurantFilters(query.address, query.city, DELIVERY, query.optional)
                    .observeOn(AndroidSchedulers.mainThread()),
                restaurantsFiltersMerge) :
        api.getRestaurantCollection(query.lat, query.lng, DELIVERY, query.optional)
            .observeOn(AndroidSchedulers.mainThread())
            .zip(api.getRestaurantFilters(query.lat, query.lng, DELIVERY, query.optional)
                    .observeOn(AndroidSchedulers.mainThread()),
                restaurantsFiltersMerge);
  }
}
