/*
 * Builds and injects BasketScreen.Presenter instances for the injection graph. attach looks up one
 * binding per Presenter constructor parameter, keyed by type name, plus a members binding for
 * BetterViewPresenter. The Flow key also carries the MainScope qualifier. getDependencies reports
 * those bindings so the linker can check and prepare them. get then reads each binding, passes the
 * values to the constructor and injects the superclass members, so attach must run before get or
 * injectMembers, because every binding field starts out null.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.Session;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.location.LocationHelper;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<BasketScreen.Presenter>} implementation which satisfies
 * Dagger's generated {@link dagger.Injector}, injecting the {@code @Inject} fields and methods
 * declared on {@link BasketScreen.Presenter} and its super types.
 */
public final class BasketScreen$Presenter$$InjectAdapter extends Binding<BasketScreen.Presenter>
        implements Provider<BasketScreen.Presenter>, MembersInjector<BasketScreen.Presenter> {
  /**
   * One binding per Presenter constructor parameter, declared in the order the constructor takes
   * them; each stays null until attach assigns it.
   */
  private Binding<Flow> flow;
  private Binding<BasketService.BasketWrapper> basketWrapper;
  private Binding<BasketService> basketService;
  private Binding<BasketPresenter> basketPresenter;
  private Binding<FoodOutApi> api;
  private Binding<LocationHelper> locationHelper;
  private Binding<Session> session;
  private Binding<CurrencyParser> currencyParser;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Tracker> tracker;
  /**
   * Members binding for the superclass, used only to inject BetterViewPresenter's fields into an
   * object that already exists, never to construct one.
   */
  private Binding<BetterViewPresenter> supertype;

  public BasketScreen$Presenter$$InjectAdapter() {
    // The first key is what other bindings request to get a Presenter, and the members key serves
    // requests that only inject fields; the true flag marks the binding as a singleton, matching
    // the Singleton annotation on Presenter.
    super("co.solderel.android.foodout.ui.screens.BasketScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.BasketScreen$Presenter", true, BasketScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The qualifier is part of the key, so only a Flow bound with MainScope can satisfy it, not an
    // unqualified Flow.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", BasketScreen.Presenter.class, getClass().getClassLoader());
    basketWrapper = (Binding<BasketService.BasketWrapper>) linker.requestBinding("co.solderel.android.foodout.data.api.services.BasketService$BasketWrapper", BasketScreen.Presenter.class, getClass().getClassLoader());
    basketService = (Binding<BasketService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.BasketService", BasketScreen.Presenter.class, getClass().getClassLoader());
    basketPresenter = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", BasketScreen.Presenter.class, getClass().getClassLoader());
    api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", BasketScreen.Presenter.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("co.solderel.android.foodout.data.location.LocationHelper", BasketScreen.Presenter.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("co.solderel.android.foodout.data.api.Session", BasketScreen.Presenter.class, getClass().getClassLoader());
    currencyParser = (Binding<CurrencyParser>) linker.requestBinding("co.solderel.android.foodout.data.CurrencyParser", BasketScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", BasketScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", BasketScreen.Presenter.class, getClass().getClassLoader());
    // This key is the same string BasketScreen's module contributes for provideViewState, so the
    // view state comes from the screen's own module.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", BasketScreen.Presenter.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", BasketScreen.Presenter.class, getClass().getClassLoader());
    // The members key asks for field injection of the superclass rather than for a way to build a
    // BetterViewPresenter.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", BasketScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * The twelve constructor bindings go into getBindings because get needs their values; the
   * superclass binding goes into injectMembersBindings because only injectMembers uses it.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(basketWrapper);
    getBindings.add(basketService);
    getBindings.add(basketPresenter);
    getBindings.add(api);
    getBindings.add(locationHelper);
    getBindings.add(session);
    getBindings.add(currencyParser);
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(viewState);
    getBindings.add(tracker);
    injectMembersBindings.add(supertype);
  }

  @Override public BasketScreen.Presenter get() {
    // Each binding's get runs here, so all twelve dependencies are resolved at construction time;
    // the argument order must match the Presenter constructor's parameter order.
    BasketScreen.Presenter result = new BasketScreen.Presenter(flow.get(), basketWrapper.get(), basketService.get(), basketPresenter.get(), api.get(), locationHelper.get(), session.get(), currencyParser.get(), actionBar.get(), drawer.get(), viewState.get(), tracker.get());
    // Member injection follows construction, so superclass fields are set only after the
    // constructor has run.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BasketScreen.Presenter object) {
    // Presenter adds no injected members of its own here; all member injection goes through the
    // BetterViewPresenter binding.
    supertype.injectMembers(object);
  }

}
