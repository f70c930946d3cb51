/*
 * Builds and injects RegistrationScreen.Presenter for Dagger. attach looks up one binding for each
 * constructor argument, plus a members binding for BetterViewPresenter. getDependencies reports
 * those bindings to the linker, and get constructs the presenter and then injects its inherited
 * members. The calls must come in that order: attach first, then getDependencies or get, because
 * every binding field is null until attach runs. The keys must match those the providers
 * registered, such as the SparseArray and Supplies keys contributed by RegistrationScreen.Module's
 * adapter, or linking cannot resolve them.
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

public final class RegistrationScreen$Presenter$$InjectAdapter extends Binding<RegistrationScreen.Presenter> implements Provider<RegistrationScreen.Presenter>, MembersInjector<RegistrationScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<FoodOutApi> api;
  private Binding<Session> session;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<BasketPresenter> basketControls;
  private Binding<RegistrationScreen.Supplies> supplies;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Tracker> tracker;
  private Binding<BetterViewPresenter> supertype;

  public RegistrationScreen$Presenter$$InjectAdapter() {
    // Registers both the provide key and the members key for the presenter; the true flag marks
    // the binding as a singleton, in line with the presenter's @Singleton annotation.
    super("co.solderel.android.foodout.ui.screens.RegistrationScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.RegistrationScreen$Presenter", true, RegistrationScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Only Flow carries the MainScope qualifier in its key, so it resolves to the Flow bound under
    // that qualifier rather than an unqualified one.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", RegistrationScreen.Presenter.class, getClass().getClassLoader());
    api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", RegistrationScreen.Presenter.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("co.solderel.android.foodout.data.api.Session", RegistrationScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", RegistrationScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", RegistrationScreen.Presenter.class, getClass().getClassLoader());
    basketControls = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", RegistrationScreen.Presenter.class, getClass().getClassLoader());
    supplies = (Binding<RegistrationScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.RegistrationScreen$Supplies", RegistrationScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", RegistrationScreen.Presenter.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", RegistrationScreen.Presenter.class, getClass().getClassLoader());
    // The BetterViewPresenter binding is a members-only key; the false argument lets it resolve
    // even if that class declares no injected members.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", RegistrationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(api);
    getBindings.add(session);
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(basketControls);
    getBindings.add(supplies);
    getBindings.add(viewState);
    getBindings.add(tracker);
    // The supertype goes into the members set, not the get set, because it is used for field
    // injection after construction rather than as a constructor argument.
    injectMembersBindings.add(supertype);
  }

  @Override public RegistrationScreen.Presenter get() {
    // Arguments follow the Presenter constructor's parameter order, so any change to that
    // constructor needs the same change here.
    RegistrationScreen.Presenter result = new RegistrationScreen.Presenter(flow.get(), api.get(), session.get(), actionBar.get(), drawer.get(), basketControls.get(), supplies.get(), viewState.get(), tracker.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RegistrationScreen.Presenter object) {
    // Only members declared by BetterViewPresenter are injected here; the presenter itself
    // receives everything through its constructor.
    supertype.injectMembers(object);
  }
}
