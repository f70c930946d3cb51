/*
 * Dagger binding that fills AboutView's injected fields. attach must run first, resolving the
 * presenter by its key and the members binding of FractionalLinearLayout. getDependencies reports
 * both, and injectMembers sets presenter before handing the object to the superclass binding for
 * its own fields.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.AboutScreen;
import co.solderel.android.foodout.ui.views.base.FractionalLinearLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AboutView$$InjectAdapter extends Binding<AboutView> implements MembersInjector<AboutView> {
  private Binding<AboutScreen.Presenter> presenter;
  private Binding<FractionalLinearLayout> supertype;

  public AboutView$$InjectAdapter() {
    // There is no provide key, only a members key, and the binding is not a singleton, so it
    // injects into existing views rather than creating them.
    super(null, "members/co.solderel.android.foodout.ui.views.AboutView", false, co.solderel.android.foodout.ui.views.AboutView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<AboutScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.AboutScreen$Presenter", co.solderel.android.foodout.ui.views.AboutView.class, getClass().getClassLoader());
    supertype = (Binding<FractionalLinearLayout>) linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalLinearLayout", co.solderel.android.foodout.ui.views.AboutView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AboutView object) {
    object.presenter = presenter.get();
    // Without this call, fields injected into FractionalLinearLayout would stay unset.
    supertype.injectMembers(object);
  }

}
