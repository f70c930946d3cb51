/*
 * Registers AboutScreen.Module's two provider methods with Dagger: getBindings adds a binding for
 * the SparseArray<Parcelable> view state and one for AboutScreen$Supplies, and each delegates
 * get() to the module instance it was given. INJECTS lists AboutView as a members-injection entry
 * point, with no static injections or included modules. The Supplies binding must be attached
 * before use: attach looks up a Context binding, getDependencies reports it, and get passes its
 * value to provideSupplies. The key strings must match exactly those that consumers such as the
 * Presenter binding request.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link AboutScreen.Module}.
 */
public final class AboutScreen$Module$$ModuleAdapter extends ModuleAdapter<AboutScreen.Module> {
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.AboutView", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public AboutScreen$Module$$ModuleAdapter() {
    super(AboutScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, AboutScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    // This key string has no qualifier prefix, and it is the same key the Presenter binding
    // requests for its supplies argument.
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.AboutScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
  }

  /**
   * Provides the {@code AboutScreen.Module#provideSupplies} method.
   */
  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<AboutScreen.Supplies> implements Provider<AboutScreen.Supplies> {
    private final AboutScreen.Module module;
    private Binding<Context> context;

    public ProvideSuppliesProvidesAdapter(AboutScreen.Module module) {
      // The false flag makes this binding non-singleton, so each get() calls provideSupplies again
      // and returns a new anonymous Supplies.
      super("co.solderel.android.foodout.ui.screens.AboutScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.AboutScreen.Module", "provideSupplies");
      this.module = module;
      // Library bindings are not reported as unused when no graph member consumes them.
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The module class is passed as the requester so that graph errors name it.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AboutScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public AboutScreen.Supplies get() {
      return module.provideSupplies(context.get());
    }
  }

  /**
   * Provides the {@code AboutScreen.Module#provideViewState} method.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final AboutScreen.Module module;

    public ProvideViewStateProvidesAdapter(AboutScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.AboutScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      // Returns the same array held by the module on every call, so everything injected from this
      // graph shares one view state.
      return module.provideViewState();
    }
  }
}
