/*
 * Loads a restaurant's menu and categories from the API, keeps a per-restaurant JSON copy of both
 * in SharedPreferences, and flattens them into one list in which each category is followed by its
 * available items. getMenu requests only items newer than the stored newest timestamp, merges them
 * into the cached menu, then zips the result with the categories. Inside that zip step it writes
 * both caches and the newest timestamp before building a MenuWrapper. When the stream completes,
 * it records the update time. subscribeToCache rebuilds the same kind of wrapper from the stored
 * JSON without contacting the API.
 */
package co.solderel.android.foodout.data.api.services;

import android.content.SharedPreferences;
import android.util.SparseArray;

import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.Menu;
import co.solderel.android.foodout.data.models.MenuCategory;
import co.solderel.android.foodout.data.prefs.LongPreference;
import co.solderel.android.foodout.data.prefs.StringPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

@Singleton
public class MenuService {

  private final FoodOutApi api;
  private SharedPreferences preferences;
  private Gson gson;

  private static final long DISK_CACHE_DURATION = TimeUnit.HOURS.toMillis(1);

  public MenuService(FoodOutApi api, SharedPreferences preferences, Gson gson) {
    this.api = api;
    this.preferences = preferences;
    this.gson = gson;
  }

  /**
   * This method is responsible for loading the menu and it's categories
   */
  public Observable<MenuWrapper> getMenu(int restaurantId, boolean withCache) {
    // The keys are suffixed with the restaurant id, so each restaurant has its own cache. Before
    // the first load the defaults apply, so the first request passes 0 as the newest timestamp.
    final LongPreference lastUpdated =
        new LongPreference(preferences, "menu_last_updated_" + restaurantId, 0L);
    final LongPreference newestItem =
        new LongPreference(preferences, "menu_newest_item_" + restaurantId, 0L);
    final StringPreference categoryCache =
        new StringPreference(preferences, "menu_category_cache_" + restaurantId, "");
    final StringPreference menuCache =
        new StringPreference(preferences, "menu_item_cache_" + restaurantId, "");

    // Categories are always fetched in full; only menu items are fetched incrementally.
    Observable<List<MenuCategory>> menuCategoryListObservable = api.getMenuCategories(restaurantId);
    // This source parses the cached menu (null before the first load) so that the server's
    // items, those updated after the newest cached one, can be merged into it.
    Observable<Menu> menu = Observable.create(new Observable.OnSubscribe<Menu>() {
      @Override public void call(Subscriber<? super Menu> subscriber) {
        subscriber.onNext(gson.fromJson(menuCache.get(), Menu.class));
      }
    }).zip(api.getMenu(restaurantId, newestItem.doGet(), null), new Func2<Menu, Menu, Menu>() {
      @Override public Menu call(Menu menuFromCache, Menu menu) {
        // When there is no cache, the server response is the whole menu.
        return menuFromCache == null ? menu : mergeMenuFromCache(menu, menuFromCache);
      }
    });

    return Observable.zip(menuCategoryListObservable, menu, new Func2<List<MenuCategory>, Menu, MenuWrapper>() {
      @Override public MenuWrapper call(List<MenuCategory> menuCategories, Menu menu) {
        // Both caches are written only once both requests have emitted, before the wrapper is
        // built. The category JSON therefore keeps the server's order, because the sort in
        // mergeMenuAndCategories runs afterwards.
        cacheMenuCategories(menuCategories, categoryCache);
        // Stores the merged menu, so the next call needs only items newer than its newest
        // updatedAt.
        cacheMenuItems(menu, menuCache, newestItem);

        return new MenuWrapper(mergeMenuAndCategories(menu, menuCategories),
            menuCategories, menu, false);
      }
    }).doOnCompleted(new Action0() {
      @Override public void call() {
        // Set only on completion, not on error, so a failed load leaves the previous time.
        lastUpdated.set(System.currentTimeMillis());
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  protected Observable<MenuWrapper> subscribeToCache(final StringPreference categoryCache,
      final StringPreference menuCache) {
    return Observable.create(new Observable.OnSubscribe<MenuWrapper>() {
      @Override public void call(Subscriber<? super MenuWrapper> subscriber) {
        // Both caches must already hold JSON written by getMenu for this restaurant, because
        // mergeMenuAndCategories dereferences the menu and the category list.
        final Menu menu = gson.fromJson(menuCache.get(), Menu.class);
        List<MenuCategory> categories = gson.fromJson(categoryCache.get(),
                new TypeToken<List<MenuCategory>>() {
                }.getType());

        // cached is true here, so receivers can tell this stored copy from a network result, which
        // is marked false.
        subscriber.onNext(new MenuWrapper(mergeMenuAndCategories(menu, categories),
                categories, menu, true));
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * binarySearch needs the list in ascending order under the same compareTo, which is why the
   * cache is sorted first. A match is replaced by the server item, or removed if its status is
   * "deleted". An item with no match is inserted where it keeps the order. status must be
   * non-null.
   */
  protected Menu mergeMenuFromCache(Menu menuFromServer, Menu menuFromCache) {
    // The sort changes the cached menu in place, and that same object is returned.
    Collections.sort(menuFromCache.menu);
    for (BaseMenuItem menuItem : menuFromServer.menu) {
      int index = Collections.binarySearch(menuFromCache.menu, menuItem);
      if (index >= 0) {
        if (menuItem.status.equals("deleted")) {
          menuFromCache.menu.remove(index);
        } else {
          menuFromCache.menu.set(index, menuItem);
        }
      } else {
        // binarySearch returns -(insertion point) - 1 when there is no match. For example, -3
        // means the item is inserted at index 2.
        menuFromCache.menu.add(-index - 1, menuItem);
      }
    }
    return menuFromCache;
  }

  protected MergedMenuWithMappings mergeMenuAndCategories(Menu menu, List<MenuCategory> categories) {
    // The list is sorted in place. It is the same list that the caller stores in MenuWrapper, so
    // the wrapper also sees the sorted order.
    Collections.sort(categories);

    SparseArray<List<BaseMenuItem>> categoriesWithMenuItems = new SparseArray<>();
    for (MenuCategory category : categories) {
      // Every category gets an empty bucket, so a category with no items still appears in the
      // flattened list.
      categoriesWithMenuItems.put(category.id, new ArrayList<BaseMenuItem>());
    }

    for (BaseMenuItem item : menu.menu) {
      // An item listed under several categories is added to each of them. Category ids that are
      // not in the category list are skipped, and only items whose status is "available" are kept.
      if (item.categoryId != null) {
        for (Integer id : item.categoryId) {
          List<BaseMenuItem> menuItems = categoriesWithMenuItems.get(id);
          if (menuItems != null && item.status.equals("available")) {

            categoriesWithMenuItems.get(id).add(item);
          }
        }
      }
    }

    // Example: category A with two items and category B with one item give [A, a1, a2, B, b1],
    // with A's precedence mapped to 0 and B's to 3. If two categories share a precedence, the
    // later one overwrites the earlier mapping.
    List<Menu.SortedMenuItem> menuItems = new ArrayList<>();
    SparseArray<Integer> mappings = new SparseArray<>();
    for (MenuCategory category : categories) {
      // maps the category precedence to the category's position in the flattened list
      mappings.put(category.precedence, menuItems.size());
      menuItems.add(category);
      menuItems.addAll(categoriesWithMenuItems.get(category.id));
    }

    return new MergedMenuWithMappings(menuItems, mappings);
  }

  private void cacheMenuCategories(List<MenuCategory> menuCategoryList, StringPreference cache) {
    Type menuCategoryListType = new TypeToken<List<MenuCategory>>() {
    }.getType();
    // The TypeToken keeps the generic element type, so Gson can serialize and read back the list
    // as MenuCategory objects.
    cache.set(gson.toJson(menuCategoryList, menuCategoryListType));
  }

  private void cacheMenuItems(Menu menu, StringPreference menuCache, LongPreference newestItem) {
    // newestItem only ever rises to the largest updatedAt. Because the menu already contains the
    // cached items, the stored value never goes down.
    for (BaseMenuItem baseMenuItem : menu.menu) {
      if(baseMenuItem.updatedAt > newestItem.doGet())
        newestItem.set(baseMenuItem.updatedAt);
    }

    menuCache.set(gson.toJson(menu, Menu.class));
  }

  /**
   * Carries the raw menu, the sorted categories, the flattened list and its precedence-to-position
   * mappings, and whether the data came from the cache.
   */
  public static class MenuWrapper {
    public final Menu menu;
    public final List<Menu.SortedMenuItem> menuItems;
    public final List<MenuCategory> categories;
    public final SparseArray<Integer> mappings;
    public final boolean cached;

    public MenuWrapper(MergedMenuWithMappings mergedMenuWithMappings,
        List<MenuCategory> categories, Menu menu, boolean cached) {
      this.menu = menu;
      this.menuItems = mergedMenuWithMappings.menuItems;
      this.categories = categories;
      this.mappings = mergedMenuWithMappings.mappings;
      this.cached = cached;
    }
  }

  private class MergedMenuWithMappings {
    private final List<Menu.SortedMenuItem> menuItems;
    private final SparseArray<Integer> mappings;

    public MergedMenuWithMappings(List<Menu.SortedMenuItem> menuItems, SparseArray<Integer> mappings) {
      this.menuItems = menuItems;
      this.mappings = mappings;
    }
  }

  public FoodOutApi getFoodoutApi(){
    return api;
  }
}
