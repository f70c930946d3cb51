/*
 * Lets the Dagger object graph fill a RegistrationView's injected fields. attach looks up a
 * binding for the RegistrationScreen presenter and the members binding of FractionalFrameLayout,
 * and getDependencies lists both for members injection. injectMembers assigns a presenter instance
 * before the superclass binding injects the inherited fields. Both bindings stay null until attach
 * has run.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.RegistrationScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} to inject {@link RegistrationView}
 */
public final class RegistrationView$$InjectAdapter extends Binding<RegistrationView> implements MembersInjector<RegistrationView> {
  private Binding<RegistrationScreen.Presenter> presenter;
  private Binding<FractionalFrameLayout> supertype;

  public RegistrationView$$InjectAdapter() {
    super(null, "members/co.solderel.android.foodout.ui.views.RegistrationView", false, RegistrationView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<RegistrationScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.RegistrationScreen$Presenter", RegistrationView.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injection, not an instance, and the false
    // flag lets that binding have no injections of its own.
    supertype = (Binding<FractionalFrameLayout>) linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout", RegistrationView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(RegistrationView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
