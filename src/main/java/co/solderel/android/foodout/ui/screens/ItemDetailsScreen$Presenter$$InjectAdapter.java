/*
 * Builds ItemDetailsScreen.Presenter for Dagger's runtime graph and fills its inherited members.
 * attach must run first: it asks the Linker for thirteen constructor dependencies by key, plus the
 * members binding of BetterViewPresenter. getDependencies then reports those bindings so the
 * linker can resolve them before any instance is made. get() reads every binding in
 * constructor-parameter order, constructs the presenter, and calls injectMembers so superclass
 * fields are set. The adapter is both the presenter's Provider and its MembersInjector.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.PricedBasketItem;

import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

public final class ItemDetailsScreen$Presenter$$InjectAdapter extends Binding<ItemDetailsScreen.Presenter> implements Provider<ItemDetailsScreen.Presenter>, MembersInjector<ItemDetailsScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<BasketPresenter> basketPresenter;
  private Binding<Flow> flow;
  private Binding<BasketService> basketService;
  private Binding<FoodOutApi> api;
  private Binding<Picasso> picasso;
  private Binding<CurrencyParser> currencyParser;
  private Binding<BaseMenuItem> baseMenuItem;
  private Binding<PricedBasketItem> basketItem;
  private Binding<Boolean> isRestaurantWorking;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Tracker> tracker;
  private Binding<BetterViewPresenter> supertype;

  public ItemDetailsScreen$Presenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, true for singleton to match @Singleton on
    // the presenter, and the class reported as requiring the bindings.
    super("co.solderel.android.foodout.ui.screens.ItemDetailsScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.ItemDetailsScreen$Presenter", true, ItemDetailsScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    basketPresenter = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    // The MainScope-qualified key selects one particular Flow; it must match the key under which
    // some module in the parent graph provides it.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    basketService = (Binding<BasketService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.BasketService", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    currencyParser = (Binding<CurrencyParser>) linker.requestBinding("co.solderel.android.foodout.data.CurrencyParser", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    // This binding and the next three are supplied by ItemDetailsScreen.Module, which is built per
    // screen from the screen's own fields.
    baseMenuItem = (Binding<BaseMenuItem>) linker.requestBinding("co.solderel.android.foodout.data.models.BaseMenuItem", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    basketItem = (Binding<PricedBasketItem>) linker.requestBinding("co.solderel.android.foodout.data.models.PricedBasketItem", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    // Uses the same ChildScope-qualified key string that the module adapter registers.
    isRestaurantWorking = (Binding<Boolean>) linker.requestBinding("@co.solderel.android.foodout.core.ChildScope()/java.lang.Boolean", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", ItemDetailsScreen.Presenter.class, getClass().getClassLoader());
    // A members-only request: false means BetterViewPresenter need not declare injectable members,
    // and true marks the request as library so it is not reported as unused.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", ItemDetailsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(basketPresenter);
    getBindings.add(flow);
    getBindings.add(basketService);
    getBindings.add(api);
    getBindings.add(picasso);
    getBindings.add(currencyParser);
    getBindings.add(baseMenuItem);
    getBindings.add(basketItem);
    getBindings.add(isRestaurantWorking);
    getBindings.add(viewState);
    getBindings.add(tracker);
    // The supertype binding goes into the members set because it is used only to inject fields,
    // never to construct a value.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ItemDetailsScreen.Presenter get() {
    // Argument order must follow the @Inject constructor exactly; swapping two bindings of
    // different types fails to compile, but two of the same type would not.
    ItemDetailsScreen.Presenter result = new ItemDetailsScreen.Presenter(actionBar.get(), drawer.get(), basketPresenter.get(), flow.get(), basketService.get(), api.get(), picasso.get(), currencyParser.get(), baseMenuItem.get(), basketItem.get(), isRestaurantWorking.get(), viewState.get(), tracker.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ItemDetailsScreen.Presenter object) {
    // Presenter sets all of its own fields through the constructor, so only the inherited members
    // need injecting here.
    supertype.injectMembers(object);
  }

}
