/*
 * Registers the two bindings supplied by RegistrationScreen.Module with Dagger's object graph, and
 * lists RegistrationView as a type the module can inject. getBindings adds one provider for each
 * provider method of the module instance it is given. Each provider is filed under a string key
 * that must match, character for character, the key other bindings request. The view-state
 * provider returns the module's stored array directly. The Supplies provider needs the linker to
 * call attach first, so that its Context binding is resolved before get runs.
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

public final class RegistrationScreen$Module$$ModuleAdapter extends ModuleAdapter<RegistrationScreen.Module> {
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.RegistrationView" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {  };

  public RegistrationScreen$Module$$ModuleAdapter() {
    // The empty static-injection and include arrays mean this module pulls in no other modules and
    // sets no static fields.
    super(RegistrationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, RegistrationScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.RegistrationScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
  }

  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final RegistrationScreen.Module module;

    public ProvideViewStateProvidesAdapter(RegistrationScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.RegistrationScreen.Module", "provideViewState");
      this.module = module;
      // Marked as a library binding, so it may go unused in a graph without failing that graph's
      // validation.
      setLibrary(true);
    }

    @Override public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<RegistrationScreen.Supplies> implements Provider<RegistrationScreen.Supplies> {
    private final RegistrationScreen.Module module;
    private Binding<Context> context;

    public ProvideSuppliesProvidesAdapter(RegistrationScreen.Module module) {
      super("co.solderel.android.foodout.ui.screens.RegistrationScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.RegistrationScreen.Module", "provideSupplies");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resolves the Context dependency; until this runs the field stays null and get would throw
      // a NullPointerException.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", RegistrationScreen.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding lets the linker include it when checking and linking this
      // provider.
      getBindings.add(context);
    }

    @Override public RegistrationScreen.Supplies get() {
      return module.provideSupplies(context.get());
    }
  }
}
