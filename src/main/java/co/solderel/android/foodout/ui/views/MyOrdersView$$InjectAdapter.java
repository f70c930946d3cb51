/*
 * Lets Dagger fill MyOrdersView's injected fields. attach asks the Linker for a
 * MyOrdersScreen.Presenter binding and for FractionalFrameLayout's members binding. injectMembers
 * then sets presenter and passes the same object on to the superclass binding. attach must run
 * before injectMembers, because both bindings stay null until then.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.MyOrdersScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MyOrdersView$$InjectAdapter extends Binding<MyOrdersView> implements MembersInjector<MyOrdersView> {
  private Binding<MyOrdersScreen.Presenter> presenter;
  private Binding<FractionalFrameLayout> supertype;

  public MyOrdersView$$InjectAdapter() {
    // A null provide key and a members/ key make this a members-only binding that fills fields and
    // never constructs the view; false marks it non-singleton.
    super(null, "members/co.solderel.android.foodout.ui.views.MyOrdersView", false, co.solderel.android.foodout.ui.views.MyOrdersView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<MyOrdersScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.MyOrdersScreen$Presenter", co.solderel.android.foodout.ui.views.MyOrdersView.class, getClass().getClassLoader());
    // The supertype is requested by its members/ key so that fields declared in
    // FractionalFrameLayout are filled too.
    supertype = (Binding<FractionalFrameLayout>) linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout", co.solderel.android.foodout.ui.views.MyOrdersView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as members-injection dependencies, and nothing is added to
    // getBindings.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(co.solderel.android.foodout.ui.views.MyOrdersView object) {
    // The view's own field is set first; then the superclass binding fills the fields
    // FractionalFrameLayout declares.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
