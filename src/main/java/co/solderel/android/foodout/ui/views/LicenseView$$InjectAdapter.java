package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.LicenseScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code foodout.ui.views.LicenseView}.
 * Injectable are all fields annotated with {@code @Inject} and constructor with {@code @Inject}
 * annotation.
 */
public final class LicenseView$$InjectAdapter extends Binding<LicenseView>
    implements MembersInjector<LicenseView> {

  private Binding<LicenseScreen.Presenter> presenter;
  private Binding<FractionalFrameLayout> supertype;

  @SuppressWarnings("unchecked")
  public LicenseView$$InjectAdapter() {
    super(null, "members/co.solderel.android.foodout.ui.views.LicenseView", false,
        LicenseView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenter =
    (Binding<LicenseScreen.Presenter>) linker.requestBinding(
        "co.solderel.android.foodout.ui.screens.LicenseScreen$Presenter",
        LicenseView.class, getClass().getClassLoader());
    supertype =
    (Binding<FractionalFrameLayout>) linker.requestBinding(
        "members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout",
        LicenseView.class, getClass().getClassLoader(), false, true);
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
  public void injectMembers(LicenseView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
