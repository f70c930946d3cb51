/*
 * Lets the Dagger object graph fill a ProfileView's injected fields. attach resolves the presenter
 * binding and the members binding of FractionalFrameLayout, and getDependencies reports both as
 * members-injection dependencies. injectMembers sets the presenter, then lets the superclass
 * binding inject the inherited fields. attach must run before injectMembers, since both bindings
 * start out null.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.ProfileScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} to inject {@link ProfileView}
 */
public final class ProfileView$$InjectAdapter extends Binding<ProfileView> implements MembersInjector<ProfileView> {
  private Binding<ProfileScreen.Presenter> presenter;
  private Binding<FractionalFrameLayout> supertype;

  public ProfileView$$InjectAdapter() {
    // A null provide key means this binding only injects members into a ProfileView and never
    // creates one itself.
    super(null, "members/co.solderel.android.foodout.ui.views.ProfileView", false, ProfileView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<ProfileScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.ProfileScreen$Presenter", ProfileView.class, getClass().getClassLoader());
    supertype = (Binding<FractionalFrameLayout>) linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout", ProfileView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ProfileView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
