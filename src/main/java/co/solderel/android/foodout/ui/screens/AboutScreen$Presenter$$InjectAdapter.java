/*
 * Builds AboutScreen.Presenter for Dagger. attach resolves a binding by key for each of the seven
 * constructor arguments plus a members binding for BetterViewPresenter. getDependencies reports
 * them, split into values needed for construction and the supertype whose fields get injected. get
 * constructs the presenter from the resolved values and then runs members injection, so attach
 * must run before get or injectMembers.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.android.FragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code co.solderel.android.foodout.ui.screens.AboutScreen.Presenter}.
 */
public final class AboutScreen$Presenter$$InjectAdapter extends Binding<AboutScreen.Presenter> implements Provider<AboutScreen.Presenter>, MembersInjector<AboutScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<BasketPresenter> basketControls;
  private Binding<FragmentPresenter> fragmentPresenter;
  private Binding<AboutScreen.Supplies> supplies;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<BetterViewPresenter> supertype;

  public AboutScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding singleton, matching @Singleton on Presenter, so the graph
    // can reuse one instance.
    super("co.solderel.android.foodout.ui.screens.AboutScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.AboutScreen$Presenter", true, AboutScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the MainScope qualifier, so only a Flow provided under that qualifier
    // satisfies it.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", AboutScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", AboutScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", AboutScreen.Presenter.class, getClass().getClassLoader());
    basketControls = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", AboutScreen.Presenter.class, getClass().getClassLoader());
    fragmentPresenter = (Binding<FragmentPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.FragmentPresenter", AboutScreen.Presenter.class, getClass().getClassLoader());
    // The plain key is the one AboutScreen$Module$$ModuleAdapter registers for provideSupplies.
    supplies = (Binding<AboutScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.AboutScreen$Supplies", AboutScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", AboutScreen.Presenter.class, getClass().getClassLoader());
    // The false and true flags let BetterViewPresenter lack injectable members and mark the lookup
    // as library, so a supertype with nothing to inject still links.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", AboutScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in getBindings, and the supertype goes in injectMembersBindings
    // because only its fields are injected.
    getBindings.add(flow);
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(basketControls);
    getBindings.add(fragmentPresenter);
    getBindings.add(supplies);
    getBindings.add(viewState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AboutScreen.Presenter get() {
    // Argument order must follow the Presenter constructor: flow, action bar, drawer, basket,
    // fragment presenter, supplies, view state.
    AboutScreen.Presenter result = new AboutScreen.Presenter(flow.get(), actionBar.get(), drawer.get(), basketControls.get(), fragmentPresenter.get(), supplies.get(), viewState.get());
    // Runs after construction so inherited injected fields are filled before the presenter is
    // returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AboutScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
