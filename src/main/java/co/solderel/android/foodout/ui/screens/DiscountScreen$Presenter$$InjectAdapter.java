/*
 * Lets Dagger build and inject DiscountScreen.Presenter. attach looks up nine constructor
 * dependencies by string key, including the main-scope Flow and the view-state array and Supplies
 * contributed by DiscountScreen's module, plus a members binding for BetterViewPresenter.
 * getDependencies reports these so the graph can be checked. get constructs the presenter and then
 * injects superclass members. attach must run first, since the Binding fields are null until then.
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
import co.solderel.android.foodout.data.location.LocationHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

public final class DiscountScreen$Presenter$$InjectAdapter extends Binding<DiscountScreen.Presenter> implements Provider<DiscountScreen.Presenter>, MembersInjector<DiscountScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<FoodOutApi> api;
  private Binding<Session> session;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<BasketPresenter> basketControls;
  private Binding<LocationHelper> locationHelper;
  private Binding<DiscountScreen.Supplies> supplies;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<BetterViewPresenter> supertype;

  public DiscountScreen$Presenter$$InjectAdapter() {
    // True marks the binding as a singleton, matching @Singleton on the presenter.
    super("co.solderel.android.foodout.ui.screens.DiscountScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.DiscountScreen$Presenter", true, DiscountScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The MainScope qualifier in the key selects the main-scope Flow.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", DiscountScreen.Presenter.class, getClass().getClassLoader());
    api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", DiscountScreen.Presenter.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("co.solderel.android.foodout.data.api.Session", DiscountScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", DiscountScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", DiscountScreen.Presenter.class, getClass().getClassLoader());
    basketControls = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", DiscountScreen.Presenter.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("co.solderel.android.foodout.data.location.LocationHelper", DiscountScreen.Presenter.class, getClass().getClassLoader());
    // These two keys must equal the strings DiscountScreen$Module$$ModuleAdapter contributes, or
    // linking fails to find them.
    supplies = (Binding<DiscountScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.DiscountScreen$Supplies", DiscountScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", DiscountScreen.Presenter.class, getClass().getClassLoader());
    // The flags request a members-only binding for BetterViewPresenter that does not require it to
    // have injections.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", DiscountScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every constructor argument is listed as a get dependency; only the supertype is a members
    // dependency.
    getBindings.add(flow);
    getBindings.add(api);
    getBindings.add(session);
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(basketControls);
    getBindings.add(locationHelper);
    getBindings.add(supplies);
    getBindings.add(viewState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DiscountScreen.Presenter get() {
    // Arguments follow the constructor's order, with locationHelper before supplies, so any change
    // to the constructor signature must be mirrored in this call.
    DiscountScreen.Presenter result = new DiscountScreen.Presenter(flow.get(), api.get(), session.get(), actionBar.get(), drawer.get(), basketControls.get(), locationHelper.get(), supplies.get(), viewState.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DiscountScreen.Presenter object) {
    // Only superclass members are injected; the presenter's own state comes through the
    // constructor.
    supertype.injectMembers(object);
  }

}
