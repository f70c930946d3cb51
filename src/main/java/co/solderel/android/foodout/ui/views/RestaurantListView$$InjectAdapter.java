package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.RestaurantListScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<T>} implements a mapping from {@code @Inject} annotations to an instance of
 * type {@code T}. It includes a map of bindings it depends on by implementing
 * {@link #attach(Linker)} and {@link #getDependencies(java.util.Set, java.util.Set)}.
 * <p>
 * The {@link Linker} framework constructs all bindings, calls their {@code attach} lifecycle
 * method and then uses the {@code getDependencies} method to build a strongly connected graph of
 * bindings.
 */
public final class RestaurantListView$$InjectAdapter extends Binding<RestaurantListView>
    implements MembersInjector<RestaurantListView> {
  /**
   * Filled by attach before injectMembers uses it.
   */
  private Binding<RestaurantListScreen.Presenter> presenter;
  private Binding<FractionalFrameLayout> supertype;

  /**
   * The "members/" key marks a members-only binding. Instances come from the layout constructor,
   * not from here, and no instance is shared.
   */
  public RestaurantListView$$InjectAdapter() {
    super(null, "members/co.solderel.android.foodout.ui.views.RestaurantListView", NOT_SINGLETON, RestaurantListView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keyed by the presenter's binary name; the '$' marks a nested class.
    presenter = (Binding<RestaurantListScreen.Presenter>)linker.requestBinding("co.solderel.android.foodout.ui.screens.RestaurantListScreen$Presenter", RestaurantListView.class, getClass().getClassLoader());
    // Links FractionalFrameLayout's own injectable members so they are injected too.
    supertype = (Binding<FractionalFrameLayout>)linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout", RestaurantListView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather a complete list of the transitive dependencies
   * of this binding.
   */
  @Override
  public void getDependencies(
      Set<Binding<?>> get,
      Set<Binding<?>> injectMembers) {
    // Both bindings are members dependencies, so the linker must resolve them before injection.
    injectMembers.add(presenter);
    injectMembers.add(supertype);
  }
  
  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies. This includes injecting fields declared in
   * supertypes of {@code object}'s class.
   */
  @Override 
  public void injectMembers(RestaurantListView object) {
    // The presenter is set first, then the supertype's fields.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
