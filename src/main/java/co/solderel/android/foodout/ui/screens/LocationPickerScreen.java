/*
 * Defines a navigation screen that lets the user pick a delivery location for a given restaurant.
 * The screen object carries the restaurant and builds a Dagger module that exposes it, the saved
 * view state, and an action-bar title source. The singleton presenter takes those values,
 * configures the action bar and drawer, restores view state, and binds the view to the location
 * helper and the basket's current selection. Selections made in the view flow back through the
 * presenter into the basket service.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ActionBar;
import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.views.LocationPickerView;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Ties the screen to its layout resource and to four animator resources used when the screen is
 * shown or left.
 */
@Layout(R.layout.location_picker)
@Transition({
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right
})
public class LocationPickerScreen extends TransitionScreen implements Trackable {
  private final Restaurant restaurant;

  public LocationPickerScreen(Restaurant restaurant) {
    this.restaurant = restaurant;
  }

  // The name depends only on the class, so two picker screens for different restaurants report the
  // same scope name.
  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    // Builds a fresh module on each call, capturing this screen's restaurant and whatever view
    // state the base class holds at that moment.
    return new Module(restaurant, getViewState());
  }

  @Override public String getTrackerScreenName() {
    // Fixed name reported for tracking, the same for every restaurant.
    return "location_picker";
  }

  // Added onto the core presenter's module. The `Context` needed by `provideSupplies` is taken
  // from that graph.
  @dagger.Module(
      addsTo = CorePresenter.Module.class,
      injects = LocationPickerView.class,
      library = true) public static class Module {
    private final Restaurant restaurant;
    private final SparseArray<Parcelable> viewState;

    public Module(Restaurant restaurant, SparseArray<Parcelable> viewState) {
      this.restaurant = restaurant;
      this.viewState = viewState;
    }

    @Provides Restaurant provideRestaurant() {
      return restaurant;
    }

    @Provides SparseArray<Parcelable> provideViewState() {
      return viewState;
    }

    @Provides @ActionBar Supplies provideSupplies(final Context context) {
      // The title is looked up each time `actionBarTitle()` is called, not when the module is
      // built.
      return new Supplies() {

        @Override public String actionBarTitle() {
          return context.getString(R.string.address_confirm_title);
        }
      };
    }
  }

  @Singleton public static class Presenter extends BetterViewPresenter<LocationPickerView> {
    private final Restaurant restaurant;
    private final BasketService basketService;
    private final ActionBarPresenter actionBar;
    private final DrawerPresenter drawer;
    private final Supplies supplies;
    private final LocationHelper locationHelper;

    @Inject Presenter(Restaurant restaurant, BasketService basketService,
        ActionBarPresenter actionBar, DrawerPresenter drawer, @ActionBar Supplies supplies,
        SparseArray<Parcelable> viewState, LocationHelper locationHelper) {
      // The saved view state goes to the base presenter, which uses it in `restoreViewState()`.
      super(viewState);

      this.restaurant = restaurant;

      this.basketService = basketService;

      this.actionBar = actionBar;
      this.drawer = drawer;

      this.supplies = supplies;

      this.locationHelper = locationHelper;
    }

    @Override public void onLoad(Bundle savedInstanceState) {
      // The base class's `onLoad` runs first, before anything here touches the view.
      super.onLoad(savedInstanceState);

      initActionBar();

      restoreViewState();

      // Passes the basket's stored location id, so a location chosen earlier is shown again when
      // the screen reloads.
      getView().bindTo(locationHelper, restaurant, basketService.getSelectedLocationId());
    }

    private void initActionBar() {
      actionBar.setConfig(new ActionBarPresenter.Config(true, true, supplies.actionBarTitle(),
          null));

      // The drawer is held closed and cannot be swiped open while this screen is shown.
      drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
    }

    public void setSelectedLocationId(int locationId) {
      // Called with the location the user chooses. The value is stored only in the basket service,
      // and `onLoad` reads it back from there.
      basketService.setSelectedLocationId(locationId);
    }
  }

  // Lets the module supply the action-bar title, so the presenter needs no `Context` of its own.
  protected interface Supplies {
    String actionBarTitle();
  }
}
