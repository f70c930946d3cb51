/*
 * Registers DiscountScreen.Module's two provider methods with Dagger. getBindings contributes a
 * binding for the SparseArray<Parcelable> view state and one for DiscountScreen.Supplies, and each
 * binding's get delegates to the module instance it was built with. The supplies binding needs a
 * Context, which it resolves in attach and reports in getDependencies before get can run. The
 * view-state binding has no dependencies.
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

public final class DiscountScreen$Module$$ModuleAdapter extends ModuleAdapter<DiscountScreen.Module> {
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.DiscountListView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DiscountScreen$Module$$ModuleAdapter() {
    super(DiscountScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, DiscountScreen.Module module) {
    // Keys are type names as strings; a consumer must request the identical string, as the
    // presenter adapter does.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.DiscountScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
  }

  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final DiscountScreen.Module module;

    public ProvideViewStateProvidesAdapter(DiscountScreen.Module module) {
      // False means not a singleton, so each get calls the module method again; for the view state
      // that still returns the one array the module holds.
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.DiscountScreen.Module", "provideViewState");
      this.module = module;
      // Library bindings may go unused in the graph without failing validation.
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<DiscountScreen.Supplies> implements Provider<DiscountScreen.Supplies> {
    private final DiscountScreen.Module module;
    private Binding<Context> context;

    public ProvideSuppliesProvidesAdapter(DiscountScreen.Module module) {
      super("co.solderel.android.foodout.ui.screens.DiscountScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.DiscountScreen.Module", "provideSupplies");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Context is not bound by this module, so it must resolve from the graph the module is added
      // to.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", DiscountScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public DiscountScreen.Supplies get() {
      // Each call yields a new Supplies object that captures the resolved Context.
      return module.provideSupplies(context.get());
    }
  }
}
