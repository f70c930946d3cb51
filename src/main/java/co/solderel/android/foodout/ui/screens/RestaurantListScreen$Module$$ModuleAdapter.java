/*
 * Exposes the five @Provides methods of RestaurantListScreen.Module to Dagger's runtime graph.
 * Each method sits under a string key, wrapped in a small binding that calls back into one module
 * instance. The graph calls getBindings to collect them. A binding with inputs gets them from the
 * Linker in attach and lists them in getDependencies so the graph can check them; only after that
 * can get() pass their values to the module method. A key written as "@Qualifier()/type" carries
 * its qualifier, so the ChildScope Flow here and the MainScope Flow requested elsewhere do not
 * collide.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.data.prefs.BooleanPreference;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Backstack;
import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class RestaurantListScreen$Module$$ModuleAdapter extends ModuleAdapter<RestaurantListScreen.Module> {
  /**
   * Members-injection key of RestaurantListView, mirroring injects = RestaurantListView.class on
   * the module; the "members/" prefix marks a key used to fill fields, not to construct.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.RestaurantListView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RestaurantListScreen$Module$$ModuleAdapter() {
    // The two trailing true flags mark the module complete and a library, the latter matching
    // library = true on the module annotation; the false before INCLUDES means it overrides no
    // other bindings.
    super(RestaurantListScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, RestaurantListScreen.Module module) {
    // Each key must match, character for character, the string another binding passes to
    // Linker.requestBinding; for example the presenter adapter asks for
    // "android.util.SparseArray<android.os.Parcelable>" and is given
    // ProvideViewStateProvidesAdapter.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.ui.screens.RestaurantListScreen$Supplies", new ProvideSuppliesProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.core.ChildScope()/flow.Flow", new ProvideChildFlowProvidesAdapter(module));
    map.contributeProvidesBinding("flow.Backstack", new ProvideChildBackstackProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.ui.util.AddressHintSeen()/co.solderel.android.foodout.data.prefs.BooleanPreference", new ProvideAddressHintSeenProvidesAdapter(module));
  }

  /**
   * A provides reference to co.solderel.android.foodout.ui.screens.RestaurantListScreen$Module.provideSupplies(android.content.Context)
   */
  public static final class ProvideSuppliesProvidesAdapter extends ProvidesBinding<RestaurantListScreen.Supplies>
      implements Provider<RestaurantListScreen.Supplies> {
    /**
     * Set in attach; until the Linker has run it is null and get() would fail.
     */
    private Binding<Context> context;
    private final RestaurantListScreen.Module module;

    public ProvideSuppliesProvidesAdapter(RestaurantListScreen.Module module) {
      // The false makes the binding unscoped, so each get() calls provideSupplies again and
      // returns a new Supplies; the last two strings name the provider method for reports.
      super("co.solderel.android.foodout.ui.screens.RestaurantListScreen$Supplies", false, "co.solderel.android.foodout.ui.screens.RestaurantListScreen.Module", "provideSupplies");
      this.module = module;
      // Marks the binding as a library one, so the graph does not flag it when nothing requests
      // it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", RestaurantListScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed as a get-binding because the resolved Context is passed to provideSupplies as an
      // argument, not injected into fields.
      getBindings.add(context);
    }

    @Override
    public RestaurantListScreen.Supplies get() {
      return module.provideSupplies(context.get());
    }
  }

  /**
   * A provides reference to co.solderel.android.foodout.ui.screens.RestaurantListScreen$Module.provideChildFlow(co.solderel.android.foodout.ui.screens.RestaurantListScreen$Presenter)
   */
  public static final class ProvideChildFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private Binding<RestaurantListScreen.Presenter> presenter;
    private final RestaurantListScreen.Module module;

    public ProvideChildFlowProvidesAdapter(RestaurantListScreen.Module module) {
      super("@co.solderel.android.foodout.core.ChildScope()/flow.Flow", false, "co.solderel.android.foodout.ui.screens.RestaurantListScreen.Module", "provideChildFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The presenter comes from its own @Singleton binding, so the child Flow below is the Flow
      // that single presenter owns.
      presenter = (Binding<RestaurantListScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.RestaurantListScreen$Presenter", RestaurantListScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override
    public Flow get() {
      return module.provideChildFlow(presenter.get());
    }
  }

  /**
   * A provides reference to co.solderel.android.foodout.ui.screens.RestaurantListScreen$Module.provideChildBackstack()
   */
  public static final class ProvideChildBackstackProvidesAdapter extends ProvidesBinding<Backstack>
      implements Provider<Backstack> {
    /**
     * No inputs, so there is no attach or getDependencies to link.
     */
    private final RestaurantListScreen.Module module;

    public ProvideChildBackstackProvidesAdapter(RestaurantListScreen.Module module) {
      super("flow.Backstack", false, "co.solderel.android.foodout.ui.screens.RestaurantListScreen.Module", "provideChildBackstack");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Backstack get() {
      // Returns the Backstack the screen handed to the module's constructor, unchanged on every
      // call.
      return module.provideChildBackstack();
    }
  }

  /**
   * A provides reference to co.solderel.android.foodout.ui.screens.RestaurantListScreen$Module.provideViewState()
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final RestaurantListScreen.Module module;

    public ProvideViewStateProvidesAdapter(RestaurantListScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.RestaurantListScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  /**
   * A provides reference to co.solderel.android.foodout.ui.screens.RestaurantListScreen$Module.provideAddressHintSeen(android.content.SharedPreferences)
   */
  public static final class ProvideAddressHintSeenProvidesAdapter extends ProvidesBinding<BooleanPreference>
      implements Provider<BooleanPreference> {
    private Binding<SharedPreferences> preferences;
    private final RestaurantListScreen.Module module;

    public ProvideAddressHintSeenProvidesAdapter(RestaurantListScreen.Module module) {
      super("@co.solderel.android.foodout.ui.util.AddressHintSeen()/co.solderel.android.foodout.data.prefs.BooleanPreference", false, "co.solderel.android.foodout.ui.screens.RestaurantListScreen.Module", "provideAddressHintSeen");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolved to whatever SharedPreferences binding the enclosing graph supplies; the module
      // itself provides none.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", RestaurantListScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public BooleanPreference get() {
      // Unscoped like the others, so each get() wraps the resolved preferences in a new
      // BooleanPreference.
      return module.provideAddressHintSeen(preferences.get());
    }
  }
}
