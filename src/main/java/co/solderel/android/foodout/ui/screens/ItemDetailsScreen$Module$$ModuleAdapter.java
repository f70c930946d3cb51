/*
 * Registers the four values held by an ItemDetailsScreen.Module with Dagger's runtime binding map.
 * Each value gets its own string key and a small provider class whose get() calls the matching
 * module method. getBindings passes the one module instance to every provider, so each get()
 * returns whatever that instance holds. The keys are type names, with the Boolean also carrying
 * the ChildScope qualifier. They must match the keys the presenter's inject adapter asks its
 * linker for.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.PricedBasketItem;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ItemDetailsScreen$Module$$ModuleAdapter extends ModuleAdapter<ItemDetailsScreen.Module> {
  /**
   * ItemDetailsView is the only members-injection entry point this module declares, matching the
   * injects value on the module annotation.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.ItemDetailsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ItemDetailsScreen$Module$$ModuleAdapter() {
    super(ItemDetailsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ItemDetailsScreen.Module module) {
    // Each key must equal the string that consumers request, character for character; a mismatch
    // leaves the dependency unresolved when the graph links.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.models.BaseMenuItem", new ProvideMenuItemProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.models.PricedBasketItem", new ProvideBasketItemProvidesAdapter(module));
    // The qualifier prefix makes this a different key from a plain java.lang.Boolean, so an
    // unqualified Boolean elsewhere in the graph does not collide with it.
    map.contributeProvidesBinding("@co.solderel.android.foodout.core.ChildScope()/java.lang.Boolean", new ProvideRestaurantWorkingProvidesAdapter(module));
  }

  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final ItemDetailsScreen.Module module;

    public ProvideViewStateProvidesAdapter(ItemDetailsScreen.Module module) {
      // Arguments are the binding key, false for not a singleton, and the module class and method
      // name that identify where the value comes from; setLibrary(true) keeps the binding from
      // being flagged as unused.
      super("android.util.SparseArray<android.os.Parcelable>", false, "co.solderel.android.foodout.ui.screens.ItemDetailsScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SparseArray<Parcelable> get() {
      // The module only returns its field, so every call hands back the same SparseArray instance
      // the screen passed in.
      return module.provideViewState();
    }
  }

  public static final class ProvideMenuItemProvidesAdapter extends ProvidesBinding<BaseMenuItem> implements Provider<BaseMenuItem> {
    private final ItemDetailsScreen.Module module;

    public ProvideMenuItemProvidesAdapter(ItemDetailsScreen.Module module) {
      super("co.solderel.android.foodout.data.models.BaseMenuItem", false, "co.solderel.android.foodout.ui.screens.ItemDetailsScreen.Module", "provideMenuItem");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BaseMenuItem get() {
      return module.provideMenuItem();
    }
  }

  public static final class ProvideBasketItemProvidesAdapter extends ProvidesBinding<PricedBasketItem> implements Provider<PricedBasketItem> {
    private final ItemDetailsScreen.Module module;

    public ProvideBasketItemProvidesAdapter(ItemDetailsScreen.Module module) {
      super("co.solderel.android.foodout.data.models.PricedBasketItem", false, "co.solderel.android.foodout.ui.screens.ItemDetailsScreen.Module", "provideBasketItem");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PricedBasketItem get() {
      // Can be null when the screen was built without a basket entry; the presenter reads null as
      // "adding a new item".
      return module.provideBasketItem();
    }
  }

  public static final class ProvideRestaurantWorkingProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final ItemDetailsScreen.Module module;

    public ProvideRestaurantWorkingProvidesAdapter(ItemDetailsScreen.Module module) {
      super("@co.solderel.android.foodout.core.ChildScope()/java.lang.Boolean", false, "co.solderel.android.foodout.ui.screens.ItemDetailsScreen.Module", "provideRestaurantWorking");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Boolean get() {
      // The module stores a primitive boolean, so the value is autoboxed here.
      return module.provideRestaurantWorking();
    }
  }

}
