package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.LoginScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code foodout.ui.views.LoginView}.
 * Injectable are all fields annotated with {@code @Inject} and constructor with {@code @Inject}
 * annotation.
 */
public final class LoginView$$InjectAdapter extends Binding<LoginView>
    implements MembersInjector<LoginView> {

  private Binding<LoginScreen.Presenter> presenter;
  private Binding<FractionalFrameLayout> supertype;

  @SuppressWarnings("unchecked")
  public LoginView$$InjectAdapter() {
    super(null, "members/co.solderel.android.foodout.ui.views.LoginView", false, LoginView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenter =
    (Binding<LoginScreen.Presenter>) linker.requestBinding(
        "co.solderel.android.foodout.ui.screens.LoginScreen$Presenter",
        LoginView.class, getClass().getClassLoader());
    supertype =
    (Binding<FractionalFrameLayout>) linker.requestBinding(
        "members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout",
        LoginView.class, getClass().getClassLoader(), false, true);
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
  public void injectMembers(LoginView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
