/*
 * Registers the login screen module's two providers with the dependency graph: the screen's view
 * state and the action-bar Supplies. getBindings wraps each provider method in an adapter keyed by
 * its type string. The Supplies adapter has to be attached to a Linker to obtain its Context
 * binding before get is called. The view-state adapter has no dependencies and can be used as soon
 * as it is built.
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
 * A manifest of {@code @Provides} methods for {@link LoginScreen.Module}.
 */
public final class LoginScreen$Module$$ModuleAdapter extends ModuleAdapter<LoginScreen.Module> {
  /**
   * Members-injection key for LoginView, the one class this module declares it injects.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.LoginView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LoginScreen$Module$$ModuleAdapter() {
    // The booleans say this module overrides nothing, is complete and is a library module; the
    // last one matches library = true on LoginScreen.Module.
    super(LoginScreen.Module.class, INJECTS, STATIC_INJECTIONS, 
        false /*overrides*/, 
        INCLUDES, 
        true /*complete*/,
        true /*library*/);
  }

  @Override 
  public void getBindings(BindingsGroup map, LoginScreen.Module module) {
    // Keys are plain type strings, so a consumer that requests exactly one of these strings is
    // served by the matching adapter.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.LoginScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link LoginScreen.Module#provideViewState()}.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final LoginScreen.Module module;

    public ProvideViewStateProvidesAdapter(LoginScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.LoginScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  /**
   * A {@code @Provides} method for {@link LoginScreen.Module#provideSupplies(Context)}.
   */
  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<LoginScreen.Supplies>
      implements Provider<LoginScreen.Supplies> {
    private final LoginScreen.Module module;
    private Binding<Context> context;

    public ProvideSuppliesProvidesAdapter(LoginScreen.Module module) {
      super("co.solderel.android.foodout.ui.screens.LoginScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.LoginScreen.Module", "provideSupplies");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
      // attach must run before get. Until then context is null, and get would throw
      // NullPointerException.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", LoginScreen.Module.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting context here lets the graph check and link the Context binding before any
      // Supplies is provided.
      getBindings.add(context);
    }

    @Override 
    public LoginScreen.Supplies get() {
      // Each call builds a new Supplies from the resolved Context; this adapter keeps no reference
      // to the result.
      return module.provideSupplies(context.get());
    }
  }
}
