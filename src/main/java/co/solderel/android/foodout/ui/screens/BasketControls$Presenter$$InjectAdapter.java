/*
 * Lets Dagger build and inject BasketControls.Presenter. attach resolves bindings for the three
 * constructor arguments and for the ViewPresenter members binding, and getDependencies reports
 * them for graph validation. get then constructs the presenter and runs member injection on it.
 * attach must run before get or injectMembers, because every Binding field stays null until then.
 */
package co.solderel.android.foodout.ui.screens;

import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.data.api.services.BasketService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class BasketControls$Presenter$$InjectAdapter extends Binding<BasketControls.Presenter> implements Provider<BasketControls.Presenter>, MembersInjector<BasketControls.Presenter> {
  private Binding<Flow> flow;
  private Binding<BasketPresenter> basketPresenter;
  private Binding<BasketService> basketService;
  private Binding<ViewPresenter> supertype;

  public BasketControls$Presenter$$InjectAdapter() {
    // The provide key and the members key both name the presenter, and true marks the binding as a
    // singleton, matching @Singleton on the class.
    super("co.solderel.android.foodout.ui.screens.BasketControls$Presenter", "members/co.solderel.android.foodout.ui.screens.BasketControls$Presenter", true, BasketControls.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the MainScope qualifier, so this resolves the main-scope Flow and not an
    // unqualified one.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", BasketControls.Presenter.class, getClass().getClassLoader());
    basketPresenter = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", BasketControls.Presenter.class, getClass().getClassLoader());
    basketService = (Binding<BasketService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.BasketService", BasketControls.Presenter.class, getClass().getClassLoader());
    // The extra flags request a members-only binding for the superclass that does not require it
    // to have injections and may go unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", BasketControls.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(basketPresenter);
    getBindings.add(basketService);
    // The supertype goes into the members set, not the get set, because only its fields are filled
    // and no instance of it is obtained.
    injectMembersBindings.add(supertype);
  }

  @Override
  public BasketControls.Presenter get() {
    // Argument order must match the presenter constructor: flow, basket presenter, basket service.
    BasketControls.Presenter result = new BasketControls.Presenter(flow.get(), basketPresenter.get(), basketService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BasketControls.Presenter object) {
    supertype.injectMembers(object);
  }

}
