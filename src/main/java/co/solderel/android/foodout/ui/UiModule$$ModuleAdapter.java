/*
 * Registers UiModule's two provider methods with a Dagger object graph. Each is keyed by the full
 * name of the type it supplies. Each binding is a small adapter that holds the module instance and
 * calls its method in get(). The constructor passes the same injects and library settings that
 * UiModule declares in its annotation.
 */
package co.solderel.android.foodout.ui;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class UiModule$$ModuleAdapter extends ModuleAdapter<UiModule> {
  /**
   * Key for member injection of MainActivity, matching the module's injects list.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.MainActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public UiModule$$ModuleAdapter() {
    // Not an overriding module, not sealed, and a library, matching library = true on UiModule.
    super(UiModule.class, INJECTS, STATIC_INJECTIONS, /*overrides=*/false,
        INCLUDES, /*seal=*/false, /*library=*/ true);
  }

  @Override public UiModule newModule() {
    return new UiModule();
  }

  @Override public void getBindings(BindingsGroup map, UiModule module) {
    // Graph lookups for AppContainer or AppLifecycleHook resolve through these keys to the
    // adapters below.
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.AppContainer", new ProvideAppContainerProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.AppLifecycleHook", new ProvideAppLifecycleHookProvidesAdapter(module));
  }

  public static final class ProvideAppContainerProvidesAdapter extends ProvidesBinding<AppContainer>
      implements Provider<AppContainer> {
    private final UiModule module;

    public ProvideAppContainerProvidesAdapter(UiModule module) {
      // The true flag marks the binding as singleton, matching @Singleton, so the graph keeps the
      // first result. The last two arguments name the module and method.
      super("co.solderel.android.foodout.ui.AppContainer", true, "co.solderel.android.foodout.ui.UiModule", "provideAppContainer");
      this.module = module;
      setLibrary(true);
    }

    @Override public AppContainer get() {
      // Delegates to the module, which returns the shared DEFAULT container.
      return module.provideAppContainer();
    }
  }

  public static final class ProvideAppLifecycleHookProvidesAdapter extends ProvidesBinding<AppLifecycleHook>
      implements Provider<AppLifecycleHook> {
    private final UiModule module;

    public ProvideAppLifecycleHookProvidesAdapter(UiModule module) {
      super("co.solderel.android.foodout.ui.AppLifecycleHook", true, "co.solderel.android.foodout.ui.UiModule", "provideAppLifecycleHook");
      this.module = module;
      setLibrary(true);
    }

    @Override public AppLifecycleHook get() {
      // Each call to the module creates a new hook, so single-instance behaviour relies on the
      // singleton flag set in the constructor.
      return module.provideAppLifecycleHook();
    }
  }
}
