/*
 * Builds MyOrdersScreen.Presenter instances and fills their inherited members from the object
 * graph. attach must run first: it looks up one binding per constructor argument by its string
 * key, plus a members binding for BetterViewPresenter. getDependencies reports those lookups,
 * split into constructor needs and member-injection needs, so the graph can check links and
 * cycles. get then reads each binding in constructor order, calls the constructor and passes the
 * new object to injectMembers.
 */
package co.solderel.android.foodout.ui.screens;

import co.solderel.android.foodout.data.models.Order;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation for {@link co.solderel.android.foodout.ui.screens.MyOrdersScreen.Presenter}.
 */
public final class MyOrdersScreen$Presenter$$InjectAdapter extends Binding<MyOrdersScreen.Presenter> implements Provider<MyOrdersScreen.Presenter>, MembersInjector<MyOrdersScreen.Presenter> {
  /**
   * These fields stay null until attach runs, so calling get or injectMembers before linking would
   * fail.
   */
  private Binding<java.util.List<Order>> orders;
  private Binding<co.solderel.android.foodout.data.api.services.BasketService> basketService;
  private Binding<co.solderel.android.foodout.core.android.ActionBarPresenter> actionBar;
  private Binding<co.solderel.android.foodout.data.CurrencyParser> currencyParser;
  private Binding<Flow> flow;
  private Binding<co.solderel.android.foodout.core.android.DrawerPresenter> drawer;
  private Binding<android.util.SparseArray<android.os.Parcelable>> viewState;
  private Binding<co.solderel.android.foodout.core.BetterViewPresenter> supertype;

  public MyOrdersScreen$Presenter$$InjectAdapter() {
    super("co.solderel.android.foodout.ui.screens.MyOrdersScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.MyOrdersScreen$Presenter", false, MyOrdersScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key here must equal the key the providing module registered, for example the List of
    // Order key contributed by MyOrdersScreen.Module.
    orders = (Binding<java.util.List<Order>>) linker.requestBinding("java.util.List<co.solderel.android.foodout.data.models.Order>", MyOrdersScreen.Presenter.class, getClass().getClassLoader());
    basketService = (Binding<co.solderel.android.foodout.data.api.services.BasketService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.BasketService", MyOrdersScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<co.solderel.android.foodout.core.android.ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", MyOrdersScreen.Presenter.class, getClass().getClassLoader());
    currencyParser = (Binding<co.solderel.android.foodout.data.CurrencyParser>) linker.requestBinding("co.solderel.android.foodout.data.CurrencyParser", MyOrdersScreen.Presenter.class, getClass().getClassLoader());
    // The "@...MainScope()/" prefix makes the key qualified, so only a Flow bound under MainScope
    // will match, not a plain Flow binding.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", MyOrdersScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<co.solderel.android.foodout.core.android.DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", MyOrdersScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<android.util.SparseArray<android.os.Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", MyOrdersScreen.Presenter.class, getClass().getClassLoader());
    // A "members/" key asks for a binding that injects fields rather than one that creates
    // objects. The two trailing flags let the supertype have no injectable members and leave the
    // binding free to go unused.
    supertype = (Binding<co.solderel.android.foodout.core.BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", MyOrdersScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go in the first set and the supertype goes in the members set, which
    // matches how get and injectMembers use them.
    getBindings.add(orders);
    getBindings.add(basketService);
    getBindings.add(actionBar);
    getBindings.add(currencyParser);
    getBindings.add(flow);
    getBindings.add(drawer);
    getBindings.add(viewState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MyOrdersScreen.Presenter get() {
    // The argument order must follow the Presenter constructor's parameters (orders,
    // basketService, actionBar, currencyParser, flow, drawer, viewState); two of them share no
    // type, so a swap would not compile, but a wrong key in attach would feed the wrong value.
    MyOrdersScreen.Presenter result = new MyOrdersScreen.Presenter(orders.get(), basketService.get(), actionBar.get(), currencyParser.get(), flow.get(), drawer.get(), viewState.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MyOrdersScreen.Presenter object) {
    // Only the inherited BetterViewPresenter members are injected, because Presenter's own
    // dependencies all come in through its constructor.
    supertype.injectMembers(object);
  }
}
