/*
 * Registers the six values of RestaurantScreen.Module in a Dagger object graph under string keys,
 * with one binding object per provider method. getBindings hands every adapter the same module
 * instance, so each get call returns what that module was built with. Five adapters forward
 * straight to their module method. The child Flow adapter must first be attached to a linker,
 * which resolves the Presenter binding it calls through, and it reports that binding as a
 * dependency so the graph can check it.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.data.models.Restaurant;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Backstack;
import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides their bindings.
 */
public final class RestaurantScreen$Module$$ModuleAdapter extends ModuleAdapter<RestaurantScreen.Module> {
  /**
   * Lists the members key of RestaurantView, the one class this module declares it can inject; the
   * "members/" prefix marks a members-injection key rather than a provided type.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.RestaurantView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RestaurantScreen$Module$$ModuleAdapter() {
    // The flags after the arrays say the module does not override other bindings, is complete, and
    // is a library, matching the annotation on RestaurantScreen.Module.
    super(RestaurantScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }
  
  @Override public void getBindings(BindingsGroup map, RestaurantScreen.Module module) {
    // Keys are the canonical type names, so a lookup must spell them exactly this way. The int and
    // boolean providers are boxed and registered under the plain Integer and Boolean keys, which
    // any other unqualified Integer or Boolean binding in the same graph would share.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.models.Restaurant", new ProvideRestaurantProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Integer", new ProvideActiveCategoryIdProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Boolean", new ProvideFromDeliveryTabProvidesAdapter(module));
    map.contributeProvidesBinding("flow.Backstack", new ProvideChildBackstackProvidesAdapter(module));
    // The qualifier is part of the key, which keeps this child Flow apart from the MainScope Flow
    // the presenter asks for.
    map.contributeProvidesBinding("@co.solderel.android.foodout.core.ChildScope()/flow.Flow", new ProvideChildFlowProvidesAdapter(module));
  }
  
  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final RestaurantScreen.Module module;
    
    public ProvideViewStateProvidesAdapter(RestaurantScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.RestaurantScreen.Module", "provideViewState");
      this.module = module;
      // As a library binding it is not reported as unused when nothing in the graph requests it.
      setLibrary(true);
    }
    
    @Override public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideRestaurantProvidesAdapter extends ProvidesBinding<Restaurant> implements Provider<Restaurant> {
    private final RestaurantScreen.Module module;
    
    public ProvideRestaurantProvidesAdapter(RestaurantScreen.Module module) {
      super("co.solderel.android.foodout.data.models.Restaurant", false, "co.solderel.android.foodout.ui.screens.RestaurantScreen.Module", "provideRestaurant");
      this.module = module;
      setLibrary(true);
    }
    
    @Override public Restaurant get() {
      return module.provideRestaurant();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideActiveCategoryIdProvidesAdapter extends ProvidesBinding<Integer> implements Provider<Integer> {
    private final RestaurantScreen.Module module;
    
    public ProvideActiveCategoryIdProvidesAdapter(RestaurantScreen.Module module) {
      super("java.lang.Integer", false, "co.solderel.android.foodout.ui.screens.RestaurantScreen.Module", "provideActiveCategoryId");
      this.module = module;
      setLibrary(true);
    }
    
    @Override public Integer get() {
      return module.provideActiveCategoryId();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideFromDeliveryTabProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final RestaurantScreen.Module module;
    
    public ProvideFromDeliveryTabProvidesAdapter(RestaurantScreen.Module module) {
      super("java.lang.Boolean", false, "co.solderel.android.foodout.ui.screens.RestaurantScreen.Module", "provideFromDeliveryTab");
      this.module = module;
      setLibrary(true);
    }
    
    @Override public Boolean get() {
      return module.provideFromDeliveryTab();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideChildBackstackProvidesAdapter extends ProvidesBinding<Backstack> implements Provider<Backstack> {
    private final RestaurantScreen.Module module;
    
    public ProvideChildBackstackProvidesAdapter(RestaurantScreen.Module module) {
      super("flow.Backstack", false, "co.solderel.android.foodout.ui.screens.RestaurantScreen.Module", "provideChildBackstack");
      this.module = module;
      setLibrary(true);
    }
    
    @Override public Backstack get() {
      return module.provideChildBackstack();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideChildFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
    private final RestaurantScreen.Module module;
    private Binding<RestaurantScreen.Presenter> presenter;
    
    public ProvideChildFlowProvidesAdapter(RestaurantScreen.Module module) {
      super("@co.solderel.android.foodout.core.ChildScope()/flow.Flow", false, "co.solderel.android.foodout.ui.screens.RestaurantScreen.Module", "provideChildFlow");
      this.module = module;
      setLibrary(true);
    }
    
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resolved here rather than in the constructor because the Presenter binding can only be
      // looked up through the linker; get before attach would fail, since presenter is still null.
      presenter = (Binding<RestaurantScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.RestaurantScreen$Presenter", RestaurantScreen.Module.class, getClass().getClassLoader());
    }
    
    @Override public Flow get() {
      // Presenter is bound as a singleton, so this returns the child flow of the one shared
      // presenter.
      return module.provideChildFlow(presenter.get());
    }
    
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing the presenter lets the graph validate it and link it before this binding is used.
      getBindings.add(presenter);
    }
  }
}
