/*
 * Registers three providers with the object graph for the location picker screen's module: the
 * restaurant, the saved view state, and the action-bar `Supplies`. Each provider holds the module
 * instance and calls the matching module method on every `get()`. Only the `Supplies` provider
 * depends on another binding. Its `attach` must run before `get()`, because `get()` reads the
 * `Context` binding that `attach` stores.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.data.models.Restaurant;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link LocationPickerScreen.Module}.
 */
public final class LocationPickerScreen$Module$$ModuleAdapter extends ModuleAdapter<LocationPickerScreen.Module> {
  /**
   * Declares that this module is allowed to inject the members of `LocationPickerView`. `INCLUDES`
   * is empty, so no other modules are pulled in from here.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.LocationPickerView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LocationPickerScreen$Module$$ModuleAdapter() {
    // The three booleans are Dagger's overrides, complete and library flags, in that order.
    super(LocationPickerScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key string must match, character for character, the key that a consumer passes to
   * `requestBinding`. If a key differs, the consumer's binding is left unresolved.
   */
  @Override public void getBindings(BindingsGroup map, LocationPickerScreen.Module module) {
    map.contributeProvidesBinding("co.solderel.android.foodout.data.models.Restaurant", new ProvideRestaurantProvidesAdapter(module));
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.LocationPickerScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
  }

  /**
   * Loader for "android.util.SparseArray<android.os.Parcelable>".
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final LocationPickerScreen.Module module;

    public ProvideViewStateProvidesAdapter(LocationPickerScreen.Module module) {
      // The `false` argument marks the binding as non-singleton, so every `get()` calls the module
      // method again. Here that just returns the same array the module holds.
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.LocationPickerScreen.Module", "provideViewState");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph requests them.
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  /**
   * Loader for "co.solderel.android.foodout.data.models.Restaurant".
   */
  public static final class ProvideRestaurantProvidesAdapter extends ProvidesBinding<Restaurant> implements Provider<Restaurant> {
    private final LocationPickerScreen.Module module;

    public ProvideRestaurantProvidesAdapter(LocationPickerScreen.Module module) {
      super("co.solderel.android.foodout.data.models.Restaurant", false, "co.solderel.android.foodout.ui.screens.LocationPickerScreen.Module", "provideRestaurant");
      this.module = module;
      setLibrary(true);
    }

    @Override public Restaurant get() {
      return module.provideRestaurant();
    }
  }

  /**
   * Loader for "co.solderel.android.foodout.ui.screens.LocationPickerScreen$Supplies".
   */
  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<LocationPickerScreen.Supplies> implements Provider<LocationPickerScreen.Supplies> {
    private final LocationPickerScreen.Module module;
    /**
     * Set by `attach`. It stays null until linking has happened.
     */
    private Binding<Context> context;

    public ProvideSuppliesProvidesAdapter(LocationPickerScreen.Module module) {
      super("co.solderel.android.foodout.ui.screens.LocationPickerScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.LocationPickerScreen.Module", "provideSupplies");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // `Context` is not provided by this module, so the linker must find it elsewhere in the
      // graph that this module is added to.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", LocationPickerScreen.Module.class, getClass().getClassLoader());
    }

    /**
     * Listing `context` here lets the graph check and link it together with this provider.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public LocationPickerScreen.Supplies get() {
      // Builds a new `Supplies` on every call, wrapping whatever `Context` the linked binding
      // currently returns.
      return module.provideSupplies(context.get());
    }
  }
}
