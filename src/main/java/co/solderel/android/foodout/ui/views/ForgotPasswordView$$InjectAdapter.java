/*
 * A Dagger binding that fills the injected fields of a ForgotPasswordView. attach looks up the
 * ForgotPasswordScreen presenter binding and the FractionalRelativeLayout members binding, and
 * getDependencies reports both for members injection. injectMembers then sets the presenter field
 * before the superclass binding injects its own fields into the same object. Each injection is
 * NOT_SINGLETON, keyed by the "members/" prefix.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.ForgotPasswordScreen;
import co.solderel.android.foodout.ui.views.base.FractionalRelativeLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ForgotPasswordView>} implementation which satisfies the Dagger
 * requirement for injecting the fields of a {@code ForgotPasswordView}.
 */
public final class ForgotPasswordView$$InjectAdapter extends Binding<ForgotPasswordView>
    implements MembersInjector<ForgotPasswordView> {
  private Binding<ForgotPasswordScreen.Presenter> presenter;

  private Binding<FractionalRelativeLayout> supertype;

  public ForgotPasswordView$$InjectAdapter() {
    super(null, "members/co.solderel.android.foodout.ui.views.ForgotPasswordView", NOT_SINGLETON,
        ForgotPasswordView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ForgotPasswordScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.ForgotPasswordScreen$Presenter",
        ForgotPasswordView.class, getClass().getClassLoader());
    supertype = (Binding<FractionalRelativeLayout>)
        linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalRelativeLayout",
            ForgotPasswordView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ForgotPasswordView object) {
    object.presenter = presenter.get();
    // Runs after the presenter field is set, letting FractionalRelativeLayout's fields be injected
    // into the same instance.
    supertype.injectMembers(object);
  }
}
