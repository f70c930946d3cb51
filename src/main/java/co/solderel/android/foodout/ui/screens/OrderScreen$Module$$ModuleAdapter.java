/*
 * Registers the four providing methods of OrderScreen.Module with Dagger's binding graph under
 * string keys. Each is wrapped in a ProvidesBinding subclass that keeps the module instance and
 * forwards get() to the matching method. Only the Supplies adapter has a dependency of its own, a
 * Context binding, which the linker resolves in attach before get is used. The key strings must
 * match exactly what consumers request, such as the presenter's inject adapter.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.data.models.Restaurant;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies the bindings of {@link OrderScreen.Module} to the object graph.
 */
public final class OrderScreen$Module$$ModuleAdapter extends ModuleAdapter<OrderScreen.Module> {
  /**
   * The single entry lets this graph inject OrderView members, matching injects = OrderView.class
   * on the module annotation.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.OrderView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public OrderScreen$Module$$ModuleAdapter() {
    // The trailing flags follow the module annotation, whose library = true keeps unused provides
    // bindings from failing graph validation.
    super(OrderScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, OrderScreen.Module module) {
    // Keys are fully qualified type names, and nested types use the binary name with $; the
    // presenter adapter requests these exact strings.
    map.contributeProvidesBinding("co.solderel.android.foodout.data.models.Order", new ProvideOrderProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.models.Restaurant", new ProvideRestaurantProvidesAdapter(module));
    // Generic types are keyed by their full parameterised name, so only a request for
    // SparseArray<Parcelable> matches this binding.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.OrderScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Supplies>} with a {@code @Provides} method.
   */
  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<OrderScreen.Supplies> implements Provider<OrderScreen.Supplies> {
    private final OrderScreen.Module module;
    /**
     * Null until attach runs, so calling get before linking would fail.
     */
    private Binding<Context> context;

    public ProvideSuppliesProvidesAdapter(OrderScreen.Module module) {
      // The arguments are the key, false so the binding is not a singleton, and the module class
      // and method names that the graph uses when reporting this binding.
      super("co.solderel.android.foodout.ui.screens.OrderScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.OrderScreen.Module", "provideSupplies");
      this.module = module;
      // Marks the binding as a library binding, so the graph does not report it as an error if
      // nothing uses it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Context is not provided by this module, so it must come from the graph this one adds to;
      // the cast is unchecked.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", OrderScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting Context lets graph validation see this dependency.
      getBindings.add(context);
    }

    @Override
    public OrderScreen.Supplies get() {
      // The binding is not a singleton, so each call builds a new Supplies around the current
      // Context.
      return module.provideSupplies(context.get());
    }
  }
  /**
   * A {@code Binding<SparseArray<Parcelable>>} with a {@code @Provides} method.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final OrderScreen.Module module;

    public ProvideViewStateProvidesAdapter(OrderScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.OrderScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      // Returns the array captured when the module was built, so every call yields the same
      // instance.
      return module.provideViewState();
    }
  }
  /**
   * A {@code Binding<Restaurant>} with a {@code @Provides} method.
   */
  public static final class ProvideRestaurantProvidesAdapter extends ProvidesBinding<Restaurant> implements Provider<Restaurant> {
    private final OrderScreen.Module module;

    public ProvideRestaurantProvidesAdapter(OrderScreen.Module module) {
      super("co.solderel.android.foodout.data.models.Restaurant", false, "co.solderel.android.foodout.ui.screens.OrderScreen.Module", "provideRestaurant");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Restaurant get() {
      // Always the restaurant passed to the module's constructor.
      return module.provideRestaurant();
    }
  }
  /**
   * A {@code Binding<Order>} with a {@code @Provides} method.
   */
  public static final class ProvideOrderProvidesAdapter extends ProvidesBinding<Order> implements Provider<Order> {
    private final OrderScreen.Module module;

    public ProvideOrderProvidesAdapter(OrderScreen.Module module) {
      super("co.solderel.android.foodout.data.models.Order", false, "co.solderel.android.foodout.ui.screens.OrderScreen.Module", "provideOrder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Order get() {
      // Always the order passed to the module's constructor.
      return module.provideOrder();
    }
  }
}
