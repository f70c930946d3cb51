package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.data.api.services.BasketService;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and distributor of Dagger method calls.
 */
@SuppressWarnings("unchecked")
public final class BasketScreen$Module$$ModuleAdapter extends ModuleAdapter<BasketScreen.Module> {
  /**
   * Only BasketView members may be injected through this module.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.BasketView", };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public BasketScreen$Module$$ModuleAdapter() {
    // Arguments are overrides false, complete true and library true, matching the Module
    // annotation.
    super(BasketScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, BasketScreen.Module module) {
    // The binding keys must match the provider keys the presenter's adapter requests. A change to
    // a Provides return type must be made in both places.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.api.services.BasketService$BasketWrapper", new ProvideBasketWrapperProvidesAdapter(module));
  }

  /**
   * Provides a unique {@link Binding} for a framework caller to satisfy a {@code Provides} method
   * in a module. This Binder and its internal Binding implementation handle caching in-scope
   * instances of the {@code Provides} type as well as injecting the {@code Provides} method with
   * the correctly bound dependencies.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final BasketScreen.Module module;

    public ProvideViewStateProvidesAdapter(BasketScreen.Module module) {
      // Not a singleton, so each get() calls provideViewState. That method returns the same
      // SparseArray held by the module instance.
      super("android.util.SparseArray<android.os.Parcelable>", false,"co.solderel.android.foodout.ui.screens.BasketScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  /**
   * Provides a unique {@link Binding} for a framework caller to satisfy a {@code Provides} method
   * in a module. This Binder and its internal Binding implementation handle caching in-scope
   * instances of the {@code Provides} type as well as injecting the {@code Provides} method with
   * the correctly bound dependencies.
   */
  public static final class ProvideBasketWrapperProvidesAdapter extends ProvidesBinding<BasketService.BasketWrapper>
      implements Provider<BasketService.BasketWrapper> {
    private final BasketScreen.Module module;

    public ProvideBasketWrapperProvidesAdapter(BasketScreen.Module module) {
      // Not a singleton. Each get() returns the wrapper instance held by the module.
      super("co.solderel.android.foodout.data.api.services.BasketService$BasketWrapper", false,"co.solderel.android.foodout.ui.screens.BasketScreen.Module", "provideBasketWrapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BasketService.BasketWrapper get() {
      return module.provideBasketWrapper();
    }
  }
}
