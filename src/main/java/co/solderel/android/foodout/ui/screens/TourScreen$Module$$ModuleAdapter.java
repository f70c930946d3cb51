/*
 * Registers TourScreen.Module with Dagger's runtime. The adapter declares that the module injects
 * members of TourView and contributes one binding, keyed by the SparseArray<Parcelable> type
 * string, whose provider asks the module for its stored view state each time get is called.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TourScreen$Module$$ModuleAdapter extends ModuleAdapter<TourScreen.Module> {
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.TourView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public TourScreen$Module$$ModuleAdapter() {
    // The arguments are the module class, its injectable keys, no static injections, overrides
    // off, no includes, complete on and library on, matching the annotation on TourScreen.Module.
    super(co.solderel.android.foodout.ui.screens.TourScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, co.solderel.android.foodout.ui.screens.TourScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
  }

  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final TourScreen.Module module;

    public ProvideViewStateProvidesAdapter(TourScreen.Module module) {
      // A false singleton flag means each get calls provideViewState again, but that method
      // returns the one array the module was built with.
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.TourScreen.Module", "provideViewState");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph requests them.
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }
}
