/*
 * Registers FoodOutModule's provider methods with the dependency graph by string key. getBindings
 * contributes one binding per key. Each binding's attach asks the linker for the bindings it
 * depends on, getDependencies reports them for graph checking, and get calls the module method
 * with their current values. For the adapters that hold dependency fields, attach must therefore
 * run before get.
 */
package co.solderel.android.foodout;

import android.app.Application;

import co.solderel.android.foodout.core.android.AndroidModule;
import co.solderel.android.foodout.data.DataModule;
import co.solderel.android.foodout.ui.UiModule;
import co.solderel.android.foodout.util.plurals.PluralResources;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Parcer;

import java.util.Locale;
import java.util.Set;

import javax.inject.Provider;

/**
 * Adapter exposing {@link co.solderel.android.foodout.FoodOutModule}'s injections and bindings.
 */
public final class FoodOutModule$$ModuleAdapter extends ModuleAdapter<FoodOutModule> {
  /**
   * Uses the members-injection key that FoodOutApp's adapter registers under, so
   * objectGraph.inject(app) is allowed.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.FoodOutApp", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Included modules whose bindings join this module's bindings in the same graph.
   */
  private static final Class<?>[] INCLUDES = { UiModule.class, DataModule.class, AndroidModule.class, };

  public FoodOutModule$$ModuleAdapter() {
    // Arguments in order are no overrides, the includes, complete true and library true. Complete
    // means every dependency must resolve within the graph, and library permits bindings that
    // nobody consumes.
    super(FoodOutModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, FoodOutModule module) {
    // Keys are fully qualified type names, with generic arguments written out as in the Parcer key
    // below.
    bindings.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    bindings.contributeProvidesBinding("co.solderel.android.foodout.util.plurals.PluralResources", new ProvidePluralResourcesProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    bindings.contributeProvidesBinding("flow.Parcer<java.lang.Object>", new ProvideParcerProvidesAdapter(module));
    bindings.contributeProvidesBinding("java.util.Locale", new ProvideLocaleProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.google.android.gms.analytics.Tracker", new ProvideTrackerProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final FoodOutModule module;

    public ProvideApplicationProvidesAdapter(FoodOutModule module) {
      // The second argument, true, makes the binding a singleton, matching the module's
      // @Singleton. The last two arguments name the module class and the method it calls.
      super("android.app.Application", true, "co.solderel.android.foodout.FoodOutModule", "provideApplication");
      this.module = module;
      // Library marks the binding as allowed to go unused without a graph error.
      setLibrary(true);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvidePluralResourcesProvidesAdapter extends ProvidesBinding<PluralResources> implements Provider<PluralResources> {
    private final FoodOutModule module;

    /**
     * Resolved in attach; null before the linker has run.
     */
    private Binding<Application> app;

    public ProvidePluralResourcesProvidesAdapter(FoodOutModule module) {
      // false means this is not a singleton, so each get calls providePluralResources again and
      // may return a fresh object or null.
      super("co.solderel.android.foodout.util.plurals.PluralResources", false, "co.solderel.android.foodout.FoodOutModule", "providePluralResources");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the same Application key that ProvideApplicationProvidesAdapter contributes; the
      // class argument records who required it.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", FoodOutModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override
    public PluralResources get() {
      // Passes the Application from its binding, which is the app held by the module.
      return module.providePluralResources(app.get());
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final FoodOutModule module;

    public ProvideGsonProvidesAdapter(FoodOutModule module) {
      super("com.google.gson.Gson", true, "co.solderel.android.foodout.FoodOutModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideParcerProvidesAdapter extends ProvidesBinding<Parcer<Object>> implements Provider<Parcer<Object>> {
    private final FoodOutModule module;

    /**
     * Gson binding; since both bindings are singletons, the one Parcer is built around the one
     * Gson instance.
     */
    private Binding<Gson> gson;

    public ProvideParcerProvidesAdapter(FoodOutModule module) {
      super("flow.Parcer<java.lang.Object>", true, "co.solderel.android.foodout.FoodOutModule", "provideParcer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", FoodOutModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported as a get dependency so that graph validation checks the Gson key resolves.
      getBindings.add(gson);
    }

    @Override
    public Parcer<Object> get() {
      return module.provideParcer(gson.get());
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideLocaleProvidesAdapter extends ProvidesBinding<Locale> implements Provider<Locale> {
    private final FoodOutModule module;

    public ProvideLocaleProvidesAdapter(FoodOutModule module) {
      super("java.util.Locale", true, "co.solderel.android.foodout.FoodOutModule", "provideLocale");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Locale get() {
      // Cached after the first call as a singleton, so later changes to the default locale are not
      // reflected.
      return module.provideLocale();
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideTrackerProvidesAdapter extends ProvidesBinding<Tracker> implements Provider<Tracker> {
    private final FoodOutModule module;

    private Binding<Application> app;

    public ProvideTrackerProvidesAdapter(FoodOutModule module) {
      super("com.google.android.gms.analytics.Tracker", true, "co.solderel.android.foodout.FoodOutModule", "provideTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same Application key as the plural-resources adapter; both resolve to the module's app.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", FoodOutModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override
    public Tracker get() {
      // Singleton, so newTracker runs once per graph.
      return module.provideTracker(app.get());
    }
  }
}
