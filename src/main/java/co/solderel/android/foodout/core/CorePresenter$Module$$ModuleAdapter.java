/*
 * Registers the single binding that CorePresenter.Module provides with Dagger's object graph: a
 * Flow keyed under the MainScope qualifier. getBindings contributes a ProvideFlowProvidesAdapter.
 * The linker then calls attach to resolve the Presenter binding, getDependencies reports that
 * binding, and get hands the presenter to the module's provideFlow. attach must run before get,
 * because until then the presenter field is null.
 */
package co.solderel.android.foodout.core;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for CorePresenter$Module.
 */
public final class CorePresenter$Module$$ModuleAdapter extends ModuleAdapter<CorePresenter.Module> {
  /**
   * The "members/" prefix registers field injection for CoreView.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.core.CoreView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CorePresenter$Module$$ModuleAdapter() {
    // These flags mirror the annotation: not overriding, complete, library.
    super(CorePresenter.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public CorePresenter.Module newModule() {
    return new CorePresenter.Module();
  }

  @Override
  public void getBindings(BindingsGroup bindings, CorePresenter.Module module) {
    // The key is the qualifier annotation followed by the type, so a plain Flow request without
    // @MainScope does not match this binding.
    bindings.contributeProvidesBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", new ProvideFlowProvidesAdapter(module));
  }

  /**
   * A {@code @Provides}-annotated method.
   */
  public static final class ProvideFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final CorePresenter.Module module;

    private Binding<CorePresenter.Presenter> presenter;

    public ProvideFlowProvidesAdapter(CorePresenter.Module module) {
      // Not singleton: each get asks the presenter for its current flow.
      super("@co.solderel.android.foodout.core.MainScope()/flow.Flow", false, "co.solderel.android.foodout.core.CorePresenter.Module", "provideFlow");
      this.module = module;
      // As a library binding, it is not reported as unused when the graph is validated.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Presenter is keyed by its binary name, with the dollar sign, and CorePresenter.Module is
      // named as the class that requires it.
      presenter = (Binding<CorePresenter.Presenter>) linker.requestBinding("co.solderel.android.foodout.core.CorePresenter$Presenter", CorePresenter.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the presenter binding lets the graph link and check it together with this one.
      getBindings.add(presenter);
    }

    @Override
    public Flow get() {
      // Presenter is @Singleton, so each call reaches the same presenter, while the flow it
      // returns is whatever that presenter currently holds.
      return module.provideFlow(presenter.get());
    }
  }
}
