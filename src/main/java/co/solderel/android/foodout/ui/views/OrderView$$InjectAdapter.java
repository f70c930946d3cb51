package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.OrderScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<OrderView>} implementation which satisfies
 * Dagger's required API while delegating
 * injection requests to the {@code @Inject} annotated members
 * of OrderView.
 */
public final class OrderView$$InjectAdapter extends Binding<OrderView>
    implements MembersInjector<OrderView> {
  /**
   * Dagger members injector for OrderView. It sets presenter and then injects any members declared
   * by FractionalFrameLayout.
   */
  private Binding<OrderScreen.Presenter> presenter;
  private Binding<FractionalFrameLayout> supertype;

  public OrderView$$InjectAdapter() {
    // There is no provide key because OrderView is never constructed by Dagger, only
    // member-injected. The binding is not a singleton.
    super(null, "members/co.solderel.android.foodout.ui.views.OrderView", false, OrderView.class);
  }

  /**
   * Links the bindings associated with the object graph being
   * injected by this {@code OrderView}.
   *
   * @param linker the linker used to resolve the bindings associated
   * with this {@code OrderView}
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<OrderScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.OrderScreen$Presenter", OrderView.class, getClass().getClassLoader());
    // The last two flags allow the superclass to have no injectable members and mark the binding
    // as a library binding.
    supertype = (Binding<FractionalFrameLayout>) linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout", OrderView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of this {@code OrderView} to the
   * specified set.
   *
   * @param getBindings the mutable {@link Set} which will
   * hold the dependencies of this binding.
   * @param injectMembersBindings the mutable {@link Set} which will
   * hold the injectMembers dependencies of this binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code OrderView}.
   *
   * @param object the {@code OrderView} in which to inject the requested
   * dependencies
   */
  @Override public void injectMembers(OrderView object) {
    // The view's own field is set before the superclass members are injected.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
