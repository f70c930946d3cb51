/*
 * Builds and injects RestaurantDetailsScreen.Presenter for Dagger. attach resolves one binding for
 * each constructor argument, plus a members binding for Mortar's ViewPresenter. getDependencies
 * reports those bindings, and get constructs the presenter and then runs ViewPresenter's member
 * injection. attach must run before get, since every binding field is null until then.
 * RestaurantDetailsScreen.Module declares no providers, so each of the five dependencies must be
 * resolvable elsewhere in the graph.
 */
package co.solderel.android.foodout.ui.screens;

import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Restaurant;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class RestaurantDetailsScreen$Presenter$$InjectAdapter extends Binding<RestaurantDetailsScreen.Presenter> implements Provider<RestaurantDetailsScreen.Presenter>, MembersInjector<RestaurantDetailsScreen.Presenter> {
  private Binding<Restaurant> restaurant;
  private Binding<CurrencyParser> parser;
  private Binding<LocationHelper> locationHelper;
  private Binding<BasketPresenter> basketPresenter;
  private Binding<Picasso> picasso;
  private Binding<ViewPresenter> supertype;

  public RestaurantDetailsScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding as a singleton, in line with the presenter's @Singleton
    // annotation.
    super("co.solderel.android.foodout.ui.screens.RestaurantDetailsScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.RestaurantDetailsScreen$Presenter", true, RestaurantDetailsScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Restaurant is requested by its plain type with no qualifier, so the one unqualified
    // Restaurant binding in the graph is the restaurant this screen shows.
    restaurant = (Binding<Restaurant>) linker.requestBinding("co.solderel.android.foodout.data.models.Restaurant", RestaurantDetailsScreen.Presenter.class, getClass().getClassLoader());
    parser = (Binding<CurrencyParser>) linker.requestBinding("co.solderel.android.foodout.data.CurrencyParser", RestaurantDetailsScreen.Presenter.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("co.solderel.android.foodout.data.location.LocationHelper", RestaurantDetailsScreen.Presenter.class, getClass().getClassLoader());
    basketPresenter = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", RestaurantDetailsScreen.Presenter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", RestaurantDetailsScreen.Presenter.class, getClass().getClassLoader());
    // The false argument lets this members key resolve even if ViewPresenter declares no injected
    // fields.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", RestaurantDetailsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restaurant);
    getBindings.add(parser);
    getBindings.add(locationHelper);
    getBindings.add(basketPresenter);
    getBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override public RestaurantDetailsScreen.Presenter get() {
    // Arguments follow the constructor's parameter order, where locationHelper comes before
    // basketPresenter even though the constructor assigns its fields in another order.
    RestaurantDetailsScreen.Presenter result = new RestaurantDetailsScreen.Presenter(restaurant.get(), parser.get(), locationHelper.get(), basketPresenter.get(), picasso.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RestaurantDetailsScreen.Presenter object) {
    // Only ViewPresenter's members are injected after construction.
    supertype.injectMembers(object);
  }
}
