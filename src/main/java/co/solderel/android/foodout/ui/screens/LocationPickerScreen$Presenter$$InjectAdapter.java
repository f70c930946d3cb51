/*
 * Builds and injects the location picker presenter for the object graph. `attach` looks up one
 * binding for each constructor argument, plus one for the superclass's injectable members. `get()`
 * constructs the presenter from those bindings and then lets the superclass binding fill its
 * fields. `attach` must run before `get()` or `injectMembers`, or the binding fields are still
 * null.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Restaurant;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link LocationPickerScreen.Presenter}.
 */
public final class LocationPickerScreen$Presenter$$InjectAdapter extends Binding<LocationPickerScreen.Presenter> implements Provider<LocationPickerScreen.Presenter>, MembersInjector<LocationPickerScreen.Presenter> {
  private Binding<Restaurant> restaurant;
  private Binding<BasketService> basketService;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<LocationPickerScreen.Supplies> supplies;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<LocationHelper> locationHelper;
  /**
   * Injects the fields declared on `BetterViewPresenter`; this presenter has no injected fields of
   * its own.
   */
  private Binding<BetterViewPresenter> supertype;

  public LocationPickerScreen$Presenter$$InjectAdapter() {
    // The `true` argument makes this a singleton binding, matching the `@Singleton` on the
    // presenter. The graph then keeps a single instance per object graph.
    super("co.solderel.android.foodout.ui.screens.LocationPickerScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.LocationPickerScreen$Presenter", true, LocationPickerScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    restaurant = (Binding<Restaurant>) linker.requestBinding("co.solderel.android.foodout.data.models.Restaurant", LocationPickerScreen.Presenter.class, getClass().getClassLoader());
    basketService = (Binding<BasketService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.BasketService", LocationPickerScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", LocationPickerScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", LocationPickerScreen.Presenter.class, getClass().getClassLoader());
    supplies = (Binding<LocationPickerScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.LocationPickerScreen$Supplies", LocationPickerScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", LocationPickerScreen.Presenter.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("co.solderel.android.foodout.data.location.LocationHelper", LocationPickerScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags say the superclass need not declare injectable members and that this is
    // a library binding. A superclass with no `@Inject` fields therefore does not fail linking.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", LocationPickerScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor dependencies go in the first set and the superclass members binding in the second.
   * This mirrors how `get()` uses them.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restaurant);
    getBindings.add(basketService);
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(supplies);
    getBindings.add(viewState);
    getBindings.add(locationHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public LocationPickerScreen.Presenter get() {
    // The argument order must stay in step with the presenter's `@Inject` constructor. Swapping
    // two arguments of the same type would compile but pass the wrong values.
    LocationPickerScreen.Presenter result = new LocationPickerScreen.Presenter(restaurant.get(), basketService.get(), actionBar.get(), drawer.get(), supplies.get(), viewState.get(), locationHelper.get());
    // Runs after construction so that superclass fields are set before the instance leaves this
    // method.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LocationPickerScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
