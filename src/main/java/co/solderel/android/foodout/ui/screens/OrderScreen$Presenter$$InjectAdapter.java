/*
 * Builds OrderScreen.Presenter for Dagger. attach asks the linker for the eleven constructor
 * dependencies and for the members binding of BetterViewPresenter. getDependencies reports them
 * for graph validation, and get constructs the presenter and then runs superclass member
 * injection. attach must run before get or injectMembers, because every binding field starts out
 * null.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.prefs.BooleanPreference;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * Creates {@link OrderScreen.Presenter} instances through its {@code @Inject} constructor
 * and injects the members of its supertype.
 */
public final class OrderScreen$Presenter$$InjectAdapter extends Binding<OrderScreen.Presenter> implements Provider<OrderScreen.Presenter>, MembersInjector<OrderScreen.Presenter> {
  /**
   * One field per constructor parameter, in the constructor's order; each is set in attach.
   */
  private Binding<Order> order;
  private Binding<Restaurant> restaurant;
  private Binding<BasketService> basketService;
  private Binding<Flow> flow;
  private Binding<BooleanPreference> justOrdered;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<CurrencyParser> currencyParser;
  private Binding<DrawerPresenter> drawer;
  private Binding<OrderScreen.Supplies> supplies;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Tracker> tracker;
  private Binding<BetterViewPresenter> supertype;

  public OrderScreen$Presenter$$InjectAdapter() {
    // The provide key, the members key, and false for not a singleton, so each get builds a new
    // presenter.
    super("co.solderel.android.foodout.ui.screens.OrderScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.OrderScreen$Presenter", false, OrderScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    order = (Binding<Order>) linker.requestBinding("co.solderel.android.foodout.data.models.Order", OrderScreen.Presenter.class, getClass().getClassLoader());
    restaurant = (Binding<Restaurant>) linker.requestBinding("co.solderel.android.foodout.data.models.Restaurant", OrderScreen.Presenter.class, getClass().getClassLoader());
    basketService = (Binding<BasketService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.BasketService", OrderScreen.Presenter.class, getClass().getClassLoader());
    // The "@…MainScope()/" prefix matches the @MainScope qualifier on the constructor parameter; a
    // plain Flow binding would not satisfy this request.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", OrderScreen.Presenter.class, getClass().getClassLoader());
    // Qualified the same way, for the @JustOrdered parameter.
    justOrdered = (Binding<BooleanPreference>) linker.requestBinding("@co.solderel.android.foodout.core.util.JustOrdered()/co.solderel.android.foodout.data.prefs.BooleanPreference", OrderScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", OrderScreen.Presenter.class, getClass().getClassLoader());
    currencyParser = (Binding<CurrencyParser>) linker.requestBinding("co.solderel.android.foodout.data.CurrencyParser", OrderScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", OrderScreen.Presenter.class, getClass().getClassLoader());
    // Requested under the key that the module adapter registers.
    supplies = (Binding<OrderScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.OrderScreen$Supplies", OrderScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", OrderScreen.Presenter.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", OrderScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags let the superclass have no injectable members and mark the request as a
    // library request.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", OrderScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(order);
    getBindings.add(restaurant);
    getBindings.add(basketService);
    getBindings.add(flow);
    getBindings.add(justOrdered);
    getBindings.add(actionBar);
    getBindings.add(currencyParser);
    getBindings.add(drawer);
    getBindings.add(supplies);
    getBindings.add(viewState);
    getBindings.add(tracker);
    // The superclass binding goes in the members set, not the get set, because it only injects
    // fields into an object that already exists.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully provisioned presenter.
   */
  @Override
  public OrderScreen.Presenter get() {
    // The arguments follow the constructor's parameter order, and each get resolves its dependency
    // at the moment of the call.
    OrderScreen.Presenter result = new OrderScreen.Presenter(order.get(), restaurant.get(), basketService.get(), flow.get(), justOrdered.get(), actionBar.get(), currencyParser.get(), drawer.get(), supplies.get(), viewState.get(), tracker.get());
    // Members are injected after construction, so superclass @Inject fields are still unset while
    // the constructor runs.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
   * as well as any of its supertypes whose bindings were linked in this binding.
   * In particular, if a {@code @Inject} field originates in a superclass, that
   * field will be injected even if the concrete instance's runtime type is
   * unknown to this Binding.
   */
  @Override
  public void injectMembers(OrderScreen.Presenter object) {
    // Only delegates to the superclass binding, because Presenter itself has no injected fields.
    supertype.injectMembers(object);
  }

}
