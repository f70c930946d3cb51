/*
 * Registers AndroidModule's two bindings with Dagger's object graph. The first is Context, which
 * passes the Application binding, resolved at link time, to provideContext. The second is
 * FragmentPresenter, which has no dependencies and calls provideFragmentPresenter. Because the
 * module is not complete, the Application binding has to come from another module in the same
 * graph, and attach must resolve it before get can run. Both adapters are marked library, so they
 * are not flagged when nothing injects them.
 */
package co.solderel.android.foodout.core.android;

import android.app.Application;
import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for AndroidModule.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AndroidModule$$ModuleAdapter() {
    // These flags mirror the annotation: not overriding, not complete, library.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public AndroidModule newModule() {
    return new AndroidModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, AndroidModule module) {
    // Context is keyed by type alone, with no qualifier, so any unqualified Context request
    // receives the Application that provideContext returns.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("co.solderel.android.foodout.core.android.FragmentPresenter", new ProvideFragmentPresenterProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final AndroidModule module;

    private Binding<Application> app;

    public ProvideContextProvidesAdapter(AndroidModule module) {
      // false means no singleton: each get calls provideContext again, and that call returns the
      // same Application each time.
      super("android.content.Context", false, "co.solderel.android.foodout.core.android.AndroidModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Until the linker calls this method, app is null and get would fail.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting app lets the graph link and validate the Application binding together with this
      // one.
      getBindings.add(app);
    }

    @Override
    public Context get() {
      return module.provideContext(app.get());
    }
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideFragmentPresenterProvidesAdapter extends ProvidesBinding<FragmentPresenter> implements Provider<FragmentPresenter> {
    private final AndroidModule module;

    public ProvideFragmentPresenterProvidesAdapter(AndroidModule module) {
      // Singleton, so the presenter the activity's view is taken by is the one the screens use.
      super("co.solderel.android.foodout.core.android.FragmentPresenter", true, "co.solderel.android.foodout.core.android.AndroidModule", "provideFragmentPresenter");
      this.module = module;
      setLibrary(true);
    }

    /**
     * There is no attach or getDependencies override, because provideFragmentPresenter takes no
     * arguments. The singleton flag makes the graph keep the first result instead of calling the
     * method again.
     */
    @Override
    public FragmentPresenter get() {
      return module.provideFragmentPresenter();
    }
  }
}
