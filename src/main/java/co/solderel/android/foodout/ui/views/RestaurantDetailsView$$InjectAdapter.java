/*
 * Supplies Dagger's members injection for RestaurantDetailsView. attach resolves the presenter
 * binding and the FractionalFrameLayout members binding through the Linker, and getDependencies
 * reports both as members-injection dependencies. injectMembers sets the presenter field and then
 * delegates to the supertype binding. attach must run before injectMembers, because both binding
 * fields stay null until then.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.RestaurantDetailsScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link co.solderel.android.foodout.ui.views.RestaurantDetailsView}.
 */
public final class RestaurantDetailsView$$InjectAdapter extends Binding<RestaurantDetailsView> implements MembersInjector<RestaurantDetailsView> {
  private Binding<RestaurantDetailsScreen.Presenter> presenter;
  private Binding<FractionalFrameLayout> supertype;

  public RestaurantDetailsView$$InjectAdapter() {
    // The null provider key and the "members/" key make this a members-only binding, and false
    // marks it as not a singleton.
    super(null, "members/co.solderel.android.foodout.ui.views.RestaurantDetailsView", false, RestaurantDetailsView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    presenter = (Binding<RestaurantDetailsScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.RestaurantDetailsScreen$Presenter", RestaurantDetailsView.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so the members that FractionalFrameLayout
    // declares are injected by its own binding.
    supertype = (Binding<FractionalFrameLayout>) linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout", RestaurantDetailsView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed to inject the members of this type.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(RestaurantDetailsView object) {
    object.presenter = presenter.get();
    // The subclass field is set first, then the superclass members are filled on the same object.
    supertype.injectMembers(object);
  }

}
