/*
 * Registers the two values held by a MyOrdersScreen.Module, the order list and the saved view
 * state, as injectable bindings, and names MyOrdersView as a type this module can inject.
 * getBindings adds one adapter per value. Each adapter's get forwards to the matching provide
 * method on the module instance it was given.
 */
package co.solderel.android.foodout.ui.screens;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class MyOrdersScreen$Module$$ModuleAdapter extends ModuleAdapter<MyOrdersScreen.Module> {
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.MyOrdersView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MyOrdersScreen$Module$$ModuleAdapter() {
    // The empty static-injection and include arrays mean this module adds only its own two provide
    // methods to the graph.
    super(MyOrdersScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true );
  }

  @Override public void getBindings(BindingsGroup map,
      MyOrdersScreen.Module module) {
    // The binding keys are the types spelled out as strings, so they must match character for
    // character the keys a requester asks for, such as those in the presenter adapter's attach.
    map.contributeProvidesBinding("java.util.List<co.solderel.android.foodout.data.models.Order>", new ProvideOrdersProvidesAdapter(module));
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.ProvidesBinding provides binding} for {@link android.util.SparseArray<android.os.Parcelable>}.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<android.util.SparseArray<android.os.Parcelable>> implements javax.inject.Provider<android.util.SparseArray<android.os.Parcelable>> {
    private final MyOrdersScreen.Module module;

    public ProvideViewStateProvidesAdapter(MyOrdersScreen.Module module) {
      // The false argument marks the binding as not a singleton, so each get reaches
      // provideViewState again; the module still returns the same stored array every time.
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.MyOrdersScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override public android.util.SparseArray<android.os.Parcelable> get() {
      // The result comes from the module instance passed at construction, so it is whatever
      // SparseArray the screen handed to that module.
      return module.provideViewState();
    }
  }

  /**
   * A {@link dagger.internal.ProvidesBinding provides binding} for {@link java.util.List<co.solderel.android.foodout.data.models.Order>}.
   */
  public static final class ProvideOrdersProvidesAdapter extends ProvidesBinding<java.util.List<co.solderel.android.foodout.data.models.Order>> implements javax.inject.Provider<java.util.List<co.solderel.android.foodout.data.models.Order>> {
    private final MyOrdersScreen.Module module;

    public ProvideOrdersProvidesAdapter(MyOrdersScreen.Module module) {
      super("java.util.List<co.solderel.android.foodout.data.models.Order>", false, "co.solderel.android.foodout.ui.screens.MyOrdersScreen.Module", "provideOrders");
      this.module = module;
      setLibrary(true);
    }

    @Override public java.util.List<co.solderel.android.foodout.data.models.Order> get() {
      // Returns the module's stored list itself, so any edit a consumer makes to it is seen by
      // every other holder of that list.
      return module.provideOrders();
    }
  }
}
