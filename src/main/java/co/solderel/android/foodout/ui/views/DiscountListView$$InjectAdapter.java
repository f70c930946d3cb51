/*
 * A Dagger binding that fills the injected fields of a DiscountListView. attach must run first,
 * because it looks up the presenter binding and the FractionalFrameLayout members binding that
 * injectMembers later reads. Both are reported as members-injection dependencies, so the linker
 * resolves them before injection.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.DiscountScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<DiscountListView>} implementation which satisfies the Dagger
 * requirement for injecting the fields of a {@code DiscountListView}.
 */
public final class DiscountListView$$InjectAdapter extends Binding<DiscountListView>
    implements MembersInjector<DiscountListView> {
  private Binding<DiscountScreen.Presenter> presenter;

  private Binding<FractionalFrameLayout> supertype;

  public DiscountListView$$InjectAdapter() {
    // The key carries the "members/" prefix, so this binding injects fields of an existing
    // instance rather than constructing one. NOT_SINGLETON means nothing is cached between
    // injections.
    super(null, "members/co.solderel.android.foodout.ui.views.DiscountListView", NOT_SINGLETON,
        DiscountListView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<DiscountScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.DiscountScreen$Presenter",
        DiscountListView.class, getClass().getClassLoader());
    supertype = (Binding<FractionalFrameLayout>)
        linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout",
            DiscountListView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DiscountListView object) {
    object.presenter = presenter.get();
    // The presenter field is set first, then the superclass binding injects whatever
    // FractionalFrameLayout declares on the same object.
    supertype.injectMembers(object);
  }
}
