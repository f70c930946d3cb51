/*
 * Dagger adapter for LicenseScreen.Module. The constructor declares that the module injects
 * LicenseView, has no includes or static injections, does not override, and is both complete and a
 * library. getBindings registers one provider per @Provides method, keyed by its type string, and
 * each nested provider forwards get() to the module instance it was built with.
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

public final class LicenseScreen$Module$$ModuleAdapter extends ModuleAdapter<LicenseScreen.Module> {
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.LicenseView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LicenseScreen$Module$$ModuleAdapter() {
    super(LicenseScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, LicenseScreen.Module module) {
    // These keys must match the strings dependents request, such as the Supplies key looked up in
    // the Presenter adapter.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.LicenseScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
  }

  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final LicenseScreen.Module module;

    public ProvideViewStateProvidesAdapter(LicenseScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.LicenseScreen.Module", "provideViewState");
      this.module = module;
      // Marked as library, so the graph does not report this binding when nothing uses it.
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      // Returns the SparseArray the module was built with, so every injection shares that one
      // view-state instance.
      return module.provideViewState();
    }
  }

  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<LicenseScreen.Supplies> implements Provider<LicenseScreen.Supplies> {
    private final LicenseScreen.Module module;
    private Binding<Context> context;

    public ProvideSuppliesProvidesAdapter(LicenseScreen.Module module) {
      super("co.solderel.android.foodout.ui.screens.LicenseScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.LicenseScreen.Module", "provideSupplies");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", LicenseScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public LicenseScreen.Supplies get() {
      // The binding is not singleton, so each call builds a new Supplies around the current
      // Context.
      return module.provideSupplies(context.get());
    }
  }
}
