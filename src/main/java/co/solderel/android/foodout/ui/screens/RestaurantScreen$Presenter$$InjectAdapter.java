/*
 * Builds RestaurantScreen.Presenter for the Dagger graph. attach looks up one binding per
 * constructor argument, plus the members binding of the ChildFlowOwner supertype. getDependencies
 * reports these bindings, split into those fetched for values and the one that injects members.
 * get pulls a value from each binding, calls the constructor, then injects the supertype's members
 * into the new object. attach has to run before get or injectMembers, because both read the fields
 * it fills.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.util.ChildFlowOwner;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.MenuService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Restaurant;

import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Backstack;
import flow.Flow;
import flow.Parcer;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the Presenter constructor {@code @Inject Presenter(...)}</li>
 * <li>Injecting the members of its {@code ChildFlowOwner} supertype.</li>
 * </ul>
 * It should not be referenced by user code.
 *
 * @see RestaurantScreen.Presenter
 */
public final class RestaurantScreen$Presenter$$InjectAdapter extends Binding<RestaurantScreen.Presenter> implements Provider<RestaurantScreen.Presenter>, MembersInjector<RestaurantScreen.Presenter> {
  /**
   * These fields hold bindings, not values; each is filled by attach and read only when a
   * presenter is built.
   */
  private Binding<DrawerPresenter> drawer;
  private Binding<BasketPresenter> basketPresenter;
  private Binding<MenuService> menuService;
  private Binding<CurrencyParser> currencyParser;
  private Binding<Restaurant> restaurant;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<Flow> flow;
  private Binding<Picasso> picasso;
  private Binding<Boolean> fromDeliveryTab;
  private Binding<Integer> activeCategoryId;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Backstack> backstack;
  private Binding<Parcer<Object>> flowParcer;
  private Binding<LocationHelper> locationHelper;
  private Binding<Tracker> tracker;
  private Binding<ChildFlowOwner> supertype;

  public RestaurantScreen$Presenter$$InjectAdapter() {
    // The first key is the Presenter's binary name and the second its members key; the true flag
    // makes this a singleton binding, matching @Singleton on the class.
    super("co.solderel.android.foodout.ui.screens.RestaurantScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.RestaurantScreen$Presenter", true, RestaurantScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    basketPresenter = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    // The MainScope qualifier selects the main flow, not the ChildScope Flow from the screen
    // module, which is itself built from this presenter.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    menuService = (Binding<MenuService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.MenuService", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    currencyParser = (Binding<CurrencyParser>) linker.requestBinding("co.solderel.android.foodout.data.CurrencyParser", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    restaurant = (Binding<Restaurant>) linker.requestBinding("co.solderel.android.foodout.data.models.Restaurant", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    // Boolean, Integer, SparseArray and Backstack are served by RestaurantScreen.Module, which the
    // screen fills with its own restaurant data.
    fromDeliveryTab = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    activeCategoryId = (Binding<Integer>) linker.requestBinding("java.lang.Integer", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    backstack = (Binding<Backstack>) linker.requestBinding("flow.Backstack", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("co.solderel.android.foodout.data.location.LocationHelper", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", RestaurantScreen.Presenter.class, getClass().getClassLoader());
    // The two extra arguments request a members binding that need not have any injections and may
    // be a library, so a supertype without @Inject members still links.
    supertype = (Binding<ChildFlowOwner>) linker.requestBinding("members/co.solderel.android.foodout.core.util.ChildFlowOwner", RestaurantScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(basketPresenter);
    getBindings.add(flow);
    getBindings.add(menuService);
    getBindings.add(picasso);
    getBindings.add(currencyParser);
    getBindings.add(restaurant);
    getBindings.add(fromDeliveryTab);
    getBindings.add(activeCategoryId);
    getBindings.add(viewState);
    getBindings.add(backstack);
    getBindings.add(flowParcer);
    getBindings.add(locationHelper);
    getBindings.add(tracker);
    // The supertype goes in the members set because it is used only to inject fields into an
    // existing object, never to create one.
    injectMembersBindings.add(supertype);
  }

  @Override public RestaurantScreen.Presenter get() {
    // Arguments follow the constructor's declared order. Boolean and Integer are matched by type
    // alone, so any other binding of those types would be fed in here without an error.
    RestaurantScreen.Presenter result = new RestaurantScreen.Presenter(actionBar.get(), drawer.get(), basketPresenter.get(), flow.get(), menuService.get(), picasso.get(), currencyParser.get(), restaurant.get(), fromDeliveryTab.get(), activeCategoryId.get(), viewState.get(), backstack.get(), flowParcer.get(), locationHelper.get(), tracker.get());
    // Members are injected after construction, so the constructor cannot rely on fields that
    // ChildFlowOwner gets injected.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RestaurantScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
