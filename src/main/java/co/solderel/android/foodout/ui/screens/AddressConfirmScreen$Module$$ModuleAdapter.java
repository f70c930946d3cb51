/*
 * Registers this screen module's two providers with a dependency graph under string keys: one for
 * the action-bar title supplier and one for the screen's restaurant. The graph calls getBindings
 * once with the module instance, and each adapter keeps that instance and forwards get() to the
 * matching module method. The supplier adapter also needs a Context binding, which it resolves in
 * attach() and must have before get() is called.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;

import co.solderel.android.foodout.data.models.Restaurant;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link AddressConfirmScreen.Module}.
 */
public final class AddressConfirmScreen$Module$$ModuleAdapter extends ModuleAdapter<AddressConfirmScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection key, so a graph built with this module can
   * inject the fields of AddressConfirmView; no static injections or included modules are
   * declared.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.AddressConfirmView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AddressConfirmScreen$Module$$ModuleAdapter() {
    // Following the Dagger 1 ModuleAdapter signature, false is the overrides flag and the last two
    // flags are complete and library.
    super(AddressConfirmScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, AddressConfirmScreen.Module module) {
    // Keys are plain binary class names ("$" for the nested Supplies type), so any requester must
    // use exactly the same string to receive these providers.
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.AddressConfirmScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.models.Restaurant", new ProvideRestaurantProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideRestaurantProvidesAdapter extends ProvidesBinding<Restaurant> implements Provider<Restaurant> {
    private final AddressConfirmScreen.Module module;

    public ProvideRestaurantProvidesAdapter(AddressConfirmScreen.Module module) {
      // The arguments are the key, a non-singleton flag (each get() calls the module again), and
      // the module and method names used to describe the binding.
      super("co.solderel.android.foodout.data.models.Restaurant", false, "co.solderel.android.foodout.ui.screens.AddressConfirmScreen.Module", "provideRestaurant");
      this.module = module;
      // Library bindings may go unused by the graph without being reported.
      setLibrary(true);
    }

    @Override
    public Restaurant get() {
      return module.provideRestaurant();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<AddressConfirmScreen.Supplies> implements Provider<AddressConfirmScreen.Supplies> {
    private final AddressConfirmScreen.Module module;
    /**
     * Stays null until attach() runs; get() depends on it.
     */
    private Binding<Context> context;

    public ProvideSuppliesProvidesAdapter(AddressConfirmScreen.Module module) {
      super("co.solderel.android.foodout.ui.screens.AddressConfirmScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.AddressConfirmScreen.Module", "provideSupplies");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The module declares no Context provider, so it is looked up in the enclosing graph by its
      // plain key.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AddressConfirmScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding lets the linker order and check dependencies before get() is
      // reached.
      getBindings.add(context);
    }

    @Override
    public AddressConfirmScreen.Supplies get() {
      // Each call builds a new Supplies that keeps the Context current at that moment.
      return module.provideSupplies(context.get());
    }
  }
}
