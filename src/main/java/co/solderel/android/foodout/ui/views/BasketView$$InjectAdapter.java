package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.BasketScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that performs members injection for {@link BasketView}.
 */
@SuppressWarnings("unchecked")
public final class BasketView$$InjectAdapter extends Binding<BasketView> implements MembersInjector<BasketView> {
  private Binding<BasketScreen.Presenter> presenter;
  private Binding<FractionalFrameLayout> supertype;

  public BasketView$$InjectAdapter() {
    // Keyed as a members-only binding and not a singleton.
    super(null, "members/co.solderel.android.foodout.ui.views.BasketView", NOT_SINGLETON, BasketView.class);
  }

  /**
   * Used internally by Dagger to fetch and wire all its dependencies.
   */
  @Override public void attach(Linker linker) {
    // Resolves the presenter binding by its class key. The supertype binding lets
    // FractionalFrameLayout's own members be injected as well.
    presenter = (Binding<BasketScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.BasketScreen$Presenter", BasketView.class, getClass().getClassLoader());
    supertype = (Binding<FractionalFrameLayout>) linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout", BasketView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to collect all the related Bindings for this type.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally by Dagger to perform members injections.
   * Your code should not be invoking this method.
   */
  @Override public void injectMembers(BasketView object) {
    // The view's own field is set first, then the inherited members.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
