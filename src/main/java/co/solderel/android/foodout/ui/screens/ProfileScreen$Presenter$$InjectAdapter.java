/*
 * Builds ProfileScreen.Presenter for the object graph. attach asks the linker for the nine
 * constructor dependencies plus the members binding of BetterViewPresenter. getDependencies
 * reports the nine as values that get needs and the last as a members-injection dependency. get
 * calls the constructor with values pulled from those bindings, then passes the new object to
 * injectMembers, which fills fields declared on BetterViewPresenter. attach must run before get or
 * injectMembers, because every binding field starts out null.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code co.solderel.android.foodout.ui.screens.ProfileScreen.Presenter}.
 */
public final class ProfileScreen$Presenter$$InjectAdapter extends Binding<ProfileScreen.Presenter> implements Provider<ProfileScreen.Presenter>, MembersInjector<ProfileScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<FoodOutApi> api;
  private Binding<Session> session;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<BasketPresenter> basket;
  private Binding<ProfileScreen.Supplies> supplies;
  private Binding<Boolean> isFromLogin;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<BetterViewPresenter> supertype;

  public ProfileScreen$Presenter$$InjectAdapter() {
    // The true flag makes this a singleton binding, so the graph keeps the first Presenter built
    // and hands that same object to later requests.
    super("co.solderel.android.foodout.ui.screens.ProfileScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.ProfileScreen$Presenter", true, ProfileScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Flow is looked up under the MainScope-qualified key, so it matches only a Flow bound with
    // that qualifier, not an unqualified one.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", ProfileScreen.Presenter.class, getClass().getClassLoader());
    api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", ProfileScreen.Presenter.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("co.solderel.android.foodout.data.api.Session", ProfileScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", ProfileScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", ProfileScreen.Presenter.class, getClass().getClassLoader());
    basket = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", ProfileScreen.Presenter.class, getClass().getClassLoader());
    supplies = (Binding<ProfileScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.ProfileScreen$Supplies", ProfileScreen.Presenter.class, getClass().getClassLoader());
    // isFromLogin and viewState resolve to the unqualified keys that the screen module
    // contributes, so they receive the flag and saved state carried by the ProfileScreen that
    // built the module.
    isFromLogin = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", ProfileScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", ProfileScreen.Presenter.class, getClass().getClassLoader());
    // The two trailing flags let this binding link even when BetterViewPresenter has no injectable
    // members, and mark it as a library binding, so an empty superclass does not fail linking.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", ProfileScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(api);
    getBindings.add(session);
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(basket);
    getBindings.add(supplies);
    getBindings.add(isFromLogin);
    getBindings.add(viewState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileScreen.Presenter get() {
    // Argument order must match the Presenter constructor: flow, api, session, action bar, drawer,
    // basket, supplies, flag, then view state; a swap of two same-typed values would compile but
    // inject the wrong objects.
    ProfileScreen.Presenter result = new ProfileScreen.Presenter(flow.get(), api.get(), session.get(), actionBar.get(), drawer.get(), basket.get(), supplies.get(), isFromLogin.get(), viewState.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileScreen.Presenter object) {
    // Only superclass members are injected here; every field the Presenter declares itself is
    // final and set through the constructor.
    supertype.injectMembers(object);
  }

}
