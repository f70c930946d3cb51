package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.RestaurantScreen;
import co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<RestaurantView>} suitable for use in a {@link dagger.ObjectGraph}.
 */
public final class RestaurantView$$InjectAdapter extends Binding<RestaurantView> implements MembersInjector<RestaurantView> {
  private Binding<RestaurantScreen.Presenter> presenter;
  private Binding<ParallaxFrameLayout> supertype;

  public RestaurantView$$InjectAdapter() {
    // There is only a members key, with no provide key, so the graph fills the fields of an
    // existing RestaurantView and never constructs one.
    super(null, "members/co.solderel.android.foodout.ui.views.RestaurantView", false, RestaurantView.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<RestaurantScreen.Presenter>)linker.requestBinding("co.solderel.android.foodout.ui.screens.RestaurantScreen$Presenter", RestaurantView.class, getClass().getClassLoader());
    // The superclass binding is requested so ParallaxFrameLayout's injected fields are filled as
    // well.
    supertype = (Binding<ParallaxFrameLayout>)linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout", RestaurantView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the direct dependencies of the injectable class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting all of its superclasses.
   */
  @Override
  public void injectMembers(RestaurantView object) {
    // Own fields are filled first, then the superclass members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
