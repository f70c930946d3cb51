/*
 * Registers the three values that ProfileScreen.Module contributes to the screen's object graph:
 * the saved view state, the action-bar Supplies and the from-login Boolean. getBindings gives the
 * graph one adapter per provider method, each keyed by the type string that injecting code asks
 * for. Each adapter's get forwards to the matching module method. Only the Supplies adapter
 * depends on another binding, a Context, which attach must link before get is called.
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

public final class ProfileScreen$Module$$ModuleAdapter extends ModuleAdapter<ProfileScreen.Module> {
  /**
   * ProfileView is listed as a members-injection entry point, so the graph can fill that view's
   * injected fields from these bindings.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.ProfileView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ProfileScreen$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings and as a library, so bindings
    // that nothing requests are not reported as unused.
    super(ProfileScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ProfileScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.ProfileScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
    // The key is the bare java.lang.Boolean with no qualifier, so every unqualified Boolean
    // requested from this graph receives the isFromLogin value.
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesIsFromLoginProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SparseArray<Parcelable>>} which implements
   * {@link javax.inject.Provider}.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final ProfileScreen.Module module;

    public ProvideViewStateProvidesAdapter(ProfileScreen.Module module) {
      // The false argument leaves the binding unscoped, so get calls the module each time; that
      // still returns the same SparseArray the module holds.
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.ProfileScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(true);
    }


    @Override
    public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  /**
   * A {@code Binding<ProfileScreen.Supplies>} which implements
   * {@link javax.inject.Provider}.
   */
  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<ProfileScreen.Supplies> implements Provider<ProfileScreen.Supplies> {
    private final ProfileScreen.Module module;
    private Binding<Context> context;

    public ProvideSuppliesProvidesAdapter(ProfileScreen.Module module) {
      super("co.solderel.android.foodout.ui.screens.ProfileScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.ProfileScreen.Module", "provideSupplies");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Context is not provided by this module, so the linker must find it elsewhere in the graph;
      // until attach runs the field is null and get would fail.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ProfileScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ProfileScreen.Supplies get() {
      // Because the binding is unscoped, each call builds a new Supplies around the linked
      // Context.
      return module.provideSupplies(context.get());
    }
  }

  /**
   * A {@code Binding<Boolean>} which implements
   * {@link javax.inject.Provider}.
   */
  public static final class ProvidesIsFromLoginProvidesAdapter extends ProvidesBinding<Boolean>
      implements Provider<Boolean> {
    private final ProfileScreen.Module module;

    public ProvidesIsFromLoginProvidesAdapter(ProfileScreen.Module module) {
      super("java.lang.Boolean", false, "co.solderel.android.foodout.ui.screens.ProfileScreen.Module", "providesIsFromLogin");
      this.module = module;
      setLibrary(true);
    }


    @Override
    public Boolean get() {
      return module.providesIsFromLogin();
    }
  }
}
