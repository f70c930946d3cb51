/*
 * Builds RestaurantListScreen.Presenter for Dagger's runtime graph and fills its inherited
 * injected members. attach asks the Linker for nineteen constructor inputs plus the members
 * binding of the ChildFlowOwner superclass. getDependencies reports the nineteen as construction
 * inputs and the superclass binding as a members-injection input. get() reads every input in
 * constructor order, calls the constructor, then runs injectMembers, which hands the new object to
 * the superclass binding. attach must run before get() or injectMembers, since every field starts
 * out null.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.util.ChildFlowOwner;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.services.RestaurantListService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.prefs.BooleanPreference;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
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
 * A binding representing an object's dependencies.
 *
 * This binding also can inject the linked fields and methods to an instance of the class.
 */
@SuppressWarnings("ALL")
public final class RestaurantListScreen$Presenter$$InjectAdapter extends Binding<RestaurantListScreen.Presenter> implements Provider<RestaurantListScreen.Presenter>, MembersInjector<RestaurantListScreen.Presenter> {
  /**
   * One field per constructor parameter, in the same order; each is null until attach links it.
   */
  private Binding<ActionBarPresenter> actionBar;
  private Binding<RestaurantListScreen.Supplies> supplies;
  private Binding<DrawerPresenter> drawer;
  private Binding<Flow> flow;
  private Binding<RestaurantListService> restaurantService;
  private Binding<BooleanPreference> addressHintSeen;
  private Binding<BooleanPreference> justOrdered;
  private Binding<BooleanPreference> hasRated;
  private Binding<BooleanPreference> checkVersion;
  private Binding<Picasso> picasso;
  private Binding<CurrencyParser> currencyParser;
  private Binding<GoogleApiClient> locationClient;
  private Binding<LocationHelper> locationHelper;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Backstack> backstack;
  private Binding<Parcer<Object>> flowParcer;
  private Binding<BasketPresenter> basketPresenter;
  private Binding<FoodOutApi> api;
  private Binding<Tracker> tracker;
  /**
   * Binding for the fields ChildFlowOwner declares for injection; used only by injectMembers,
   * never to construct.
   */
  private Binding<ChildFlowOwner> supertype;

  public RestaurantListScreen$Presenter$$InjectAdapter() {
    // Arguments: the key other bindings request, the members key, true for a singleton binding
    // matching @Singleton on Presenter so one instance is shared within the graph, and the class
    // reported in errors.
    super("co.solderel.android.foodout.ui.screens.RestaurantListScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.RestaurantListScreen$Presenter", true, RestaurantListScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Presenter.class is passed as the requester so a missing binding is reported against it.
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    supplies = (Binding<RestaurantListScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.RestaurantListScreen$Supplies", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    // Qualified with MainScope, so this resolves to a different Flow from the ChildScope one
    // RestaurantListScreen.Module provides.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    restaurantService = (Binding<RestaurantListService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.RestaurantListService", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    // Matches the key ProvideAddressHintSeenProvidesAdapter contributes; the JustOrdered, HasRated
    // and CheckVersion keys below are not contributed by RestaurantListScreen.Module and must come
    // from the graph it is added to.
    addressHintSeen = (Binding<BooleanPreference>) linker.requestBinding("@co.solderel.android.foodout.ui.util.AddressHintSeen()/co.solderel.android.foodout.data.prefs.BooleanPreference", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    justOrdered = (Binding<BooleanPreference>) linker.requestBinding("@co.solderel.android.foodout.core.util.JustOrdered()/co.solderel.android.foodout.data.prefs.BooleanPreference", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    hasRated = (Binding<BooleanPreference>) linker.requestBinding("@co.solderel.android.foodout.core.util.HasRated()/co.solderel.android.foodout.data.prefs.BooleanPreference", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    checkVersion = (Binding<BooleanPreference>) linker.requestBinding("@co.solderel.android.foodout.core.util.CheckVersion()/co.solderel.android.foodout.data.prefs.BooleanPreference", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    currencyParser = (Binding<CurrencyParser>) linker.requestBinding("co.solderel.android.foodout.data.CurrencyParser", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    locationClient = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("co.solderel.android.foodout.data.location.LocationHelper", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    // The view-state and backstack keys resolve to the module's provideViewState and
    // provideChildBackstack, which return what the screen passed to the Module constructor.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    backstack = (Binding<Backstack>) linker.requestBinding("flow.Backstack", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    // Parcer<Object> is requested by its full generic key; the presenter passes it straight to the
    // ChildFlowOwner constructor.
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    basketPresenter = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", RestaurantListScreen.Presenter.class, getClass().getClassLoader());
    // A "members/" key with two extra flags: false lets ChildFlowOwner have no injected members
    // without an error, and true marks the request as a library one.
    supertype = (Binding<ChildFlowOwner>) linker.requestBinding("members/co.solderel.android.foodout.core.util.ChildFlowOwner", RestaurantListScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBar);
    getBindings.add(supplies);
    getBindings.add(drawer);
    getBindings.add(flow);
    getBindings.add(restaurantService);
    getBindings.add(addressHintSeen);
    getBindings.add(justOrdered);
    getBindings.add(hasRated);
    getBindings.add(checkVersion);
    getBindings.add(picasso);
    getBindings.add(currencyParser);
    getBindings.add(locationClient);
    getBindings.add(locationHelper);
    getBindings.add(viewState);
    getBindings.add(backstack);
    getBindings.add(flowParcer);
    getBindings.add(basketPresenter);
    getBindings.add(api);
    getBindings.add(tracker);
    // The superclass binding goes into injectMembersBindings, not getBindings, because it only
    // fills fields after construction.
    injectMembersBindings.add(supertype);
  }

  @Override
  public RestaurantListScreen.Presenter get() {
    // Arguments follow the Presenter constructor exactly; four of them are BooleanPreference, so
    // swapping for example justOrdered and hasRated would still compile yet hand each preference
    // to the wrong parameter.
    RestaurantListScreen.Presenter result = new RestaurantListScreen.Presenter(actionBar.get(), supplies.get(), drawer.get(), flow.get(), restaurantService.get(), addressHintSeen.get(), justOrdered.get(), hasRated.get(), checkVersion.get(), picasso.get(), currencyParser.get(), locationClient.get(), locationHelper.get(), viewState.get(), backstack.get(), flowParcer.get(), basketPresenter.get(), api.get(), tracker.get());
    // Inherited fields are filled before the instance is returned, so callers never see a
    // presenter with them unset.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RestaurantListScreen.Presenter object) {
    // Presenter declares no @Inject fields of its own, so only the superclass's members are
    // injected.
    supertype.injectMembers(object);
  }

}
