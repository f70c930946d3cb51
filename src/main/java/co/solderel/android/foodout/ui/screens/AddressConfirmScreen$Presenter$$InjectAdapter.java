/*
 * Builds AddressConfirmScreen.Presenter for the dependency graph by resolving eight constructor
 * dependencies by key and then running member injection for the ViewPresenter superclass. The
 * linker first calls attach() to fill the binding fields and getDependencies() to learn the graph
 * edges; only after that can get() construct an instance. Each get() passes the bindings' current
 * values to the constructor in parameter order, then calls injectMembers on the new object.
 */
package co.solderel.android.foodout.ui.screens;

import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Restaurant;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link Binding} implementation for
 * {@link AddressConfirmScreen.Presenter}.
 */
public final class AddressConfirmScreen$Presenter$$InjectAdapter extends Binding<AddressConfirmScreen.Presenter> implements Provider<AddressConfirmScreen.Presenter>, MembersInjector<AddressConfirmScreen.Presenter> {
  /**
   * Every binding field below is null until attach() assigns it.
   */
  private Binding<Restaurant> restaurant;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<LocationHelper> locationHelper;
  private Binding<AddressConfirmScreen.Supplies> supplies;
  private Binding<Flow> flow;
  private Binding<FoodOutApi> api;
  private Binding<BasketService> basketService;
  /**
   * Member-injection binding for the ViewPresenter superclass, used only to fill inherited fields.
   */
  private Binding<ViewPresenter> supertype;

  public AddressConfirmScreen$Presenter$$InjectAdapter() {
    // Supplies both the provide key and the "members/" key; the true flag marks the binding as a
    // singleton, in line with @Singleton on Presenter.
    super("co.solderel.android.foodout.ui.screens.AddressConfirmScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.AddressConfirmScreen$Presenter", true, AddressConfirmScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    restaurant = (Binding<Restaurant>) linker.requestBinding("co.solderel.android.foodout.data.models.Restaurant", AddressConfirmScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", AddressConfirmScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", AddressConfirmScreen.Presenter.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("co.solderel.android.foodout.data.location.LocationHelper", AddressConfirmScreen.Presenter.class, getClass().getClassLoader());
    // This key carries no qualifier, so it must match the unqualified string under which the
    // module registers Supplies.
    supplies = (Binding<AddressConfirmScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.AddressConfirmScreen$Supplies", AddressConfirmScreen.Presenter.class, getClass().getClassLoader());
    // Flow is requested under the MainScope-qualified key, matching the @MainScope qualifier on
    // the constructor parameter; an unqualified Flow would be a different binding.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", AddressConfirmScreen.Presenter.class, getClass().getClassLoader());
    api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", AddressConfirmScreen.Presenter.class, getClass().getClassLoader());
    basketService = (Binding<BasketService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.BasketService", AddressConfirmScreen.Presenter.class, getClass().getClassLoader());
    // Per Dagger 1 Linker.requestBinding, the extra arguments are mustHaveInjections=false and
    // library=true, so a superclass without injectable members is accepted.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", AddressConfirmScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The eight constructor dependencies go into getBindings, while the superclass binding goes
    // into the members set because it is needed only for field injection.
    getBindings.add(restaurant);
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(locationHelper);
    getBindings.add(supplies);
    getBindings.add(flow);
    getBindings.add(api);
    getBindings.add(basketService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddressConfirmScreen.Presenter get() {
    // The argument order must follow the constructor's parameter order exactly; these values are
    // positional, not named.
    AddressConfirmScreen.Presenter result = new AddressConfirmScreen.Presenter(restaurant.get(), actionBar.get(), drawer.get(), locationHelper.get(), supplies.get(), flow.get(), api.get(), basketService.get());
    // Member injection runs after construction so the inherited fields are set before anyone
    // receives the presenter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddressConfirmScreen.Presenter object) {
    // Only the superclass binding is applied; Presenter's own dependencies all come in through the
    // constructor.
    supertype.injectMembers(object);
  }

}
