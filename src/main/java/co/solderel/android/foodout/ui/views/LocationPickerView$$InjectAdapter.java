package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.LocationPickerScreen;
import co.solderel.android.foodout.ui.views.base.FractionalLinearLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code foodout.ui.views.LocationPickerView}.
 * Injectable are all fields annotated with {@code @Inject} and constructor with {@code @Inject}
 * annotation.
 */
public final class LocationPickerView$$InjectAdapter extends Binding<LocationPickerView>
    implements MembersInjector<LocationPickerView> {

  private Binding<LocationPickerScreen.Presenter> presenter;
  private Binding<FractionalLinearLayout> supertype;

  @SuppressWarnings("unchecked")
  public LocationPickerView$$InjectAdapter() {
    super(null, "members/co.solderel.android.foodout.ui.views.LocationPickerView", false,
        LocationPickerView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenter =
    (Binding<LocationPickerScreen.Presenter>) linker.requestBinding(
        "co.solderel.android.foodout.ui.screens.LocationPickerScreen$Presenter",
        LocationPickerView.class, getClass().getClassLoader());
    supertype =
    (Binding<FractionalLinearLayout>) linker.requestBinding(
        "members/co.solderel.android.foodout.ui.views.base.FractionalLinearLayout",
        LocationPickerView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve Binding dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * Injects superClass dependencies by delegating to the adapter obtained as a dependency. Subclasses
   * overriding this method should also call the superClass binding's method.
   */
  @Override
  public void injectMembers(LocationPickerView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
