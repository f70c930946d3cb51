/*
 * Builds LoginScreen.Presenter instances for the dependency graph. attach looks up one binding per
 * constructor argument, plus a members binding for the BetterViewPresenter supertype.
 * getDependencies reports the nine constructor bindings as provision dependencies and the
 * supertype as a members dependency. get constructs the presenter from the resolved values and
 * then calls injectMembers to fill the inherited fields. attach has to run before get or
 * injectMembers, because every binding field stays null until then.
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

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LoginScreen.Presenter>} implementation which satisfies Dagger's
 * requirement for an {@link javax.inject.Inject @Inject}-annotated constructor.
 */
public final class LoginScreen$Presenter$$InjectAdapter extends Binding<LoginScreen.Presenter> implements Provider<LoginScreen.Presenter>, MembersInjector<LoginScreen.Presenter> {
  /**
   * Each field below is set in attach and read in get. The order of the get calls in the
   * constructor expression must match the Presenter constructor's parameter order.
   */
  private Binding<Flow> flow;
  private Binding<FoodOutApi> api;
  private Binding<Session> session;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<BasketPresenter> basketControls;
  private Binding<LoginScreen.Supplies> supplies;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Tracker> tracker;
  private Binding<BetterViewPresenter> supertype;

  public LoginScreen$Presenter$$InjectAdapter() {
    // The third argument marks the binding as a singleton, which matches @Singleton on Presenter,
    // so the graph reuses one instance.
    super("co.solderel.android.foodout.ui.screens.LoginScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.LoginScreen$Presenter", true, LoginScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override 
  public void attach(Linker linker) {
    // The key carries the MainScope qualifier, so this asks for the Flow bound under that
    // annotation and not an unqualified Flow.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", LoginScreen.Presenter.class, getClass().getClassLoader());
    api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", LoginScreen.Presenter.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("co.solderel.android.foodout.data.api.Session", LoginScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", LoginScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", LoginScreen.Presenter.class, getClass().getClassLoader());
    basketControls = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", LoginScreen.Presenter.class, getClass().getClassLoader());
    supplies = (Binding<LoginScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.LoginScreen$Supplies", LoginScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", LoginScreen.Presenter.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", LoginScreen.Presenter.class, getClass().getClassLoader());
    // The "members/" key asks for a binding that injects fields into an existing object instead of
    // creating one. It covers what BetterViewPresenter declares for injection.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", LoginScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(api);
    getBindings.add(session);
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(basketControls);
    getBindings.add(supplies);
    getBindings.add(viewState);
    getBindings.add(tracker);
    // This binding goes in the members set, not the provision set, because it is applied to a
    // presenter that is already built and supplies no constructor value.
    injectMembersBindings.add(supertype);
  }

  @Override 
  public LoginScreen.Presenter get() {
    LoginScreen.Presenter result = new LoginScreen.Presenter(flow.get(), api.get(), session.get(), actionBar.get(), drawer.get(), basketControls.get(), supplies.get(), viewState.get(), tracker.get());
    // Field injection runs after the constructor, so the constructor cannot rely on any field the
    // supertype binding fills.
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(LoginScreen.Presenter object) {
    // Only supertype members are injected here, since Presenter itself declares no injected
    // fields.
    supertype.injectMembers(object);
  }
}
