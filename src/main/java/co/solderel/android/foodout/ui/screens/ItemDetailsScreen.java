/*
 * Shows a single menu item so the user can pick a size, options and a count, see a running price,
 * and add the item to the basket or update an existing basket entry. The screen object carries the
 * menu item summary, an optional basket entry and the restaurant-open flag into a per-screen
 * Dagger module. The module hands these values to the Presenter's constructor. On load the
 * Presenter restores its selection state, binds the header from the summary, and fetches the full
 * item from the API. Each change of size, options or count recomputes the price through an Rx
 * pipeline. A non-null basket entry puts the Presenter in edit mode, which updates that entry
 * instead of adding a new one and hides the basket.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.View;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.ChildScope;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.BasketItem;
import co.solderel.android.foodout.data.models.ErrorResponse;
import co.solderel.android.foodout.data.models.MenuItem;
import co.solderel.android.foodout.data.models.Option;
import co.solderel.android.foodout.data.models.PricedBasketItem;
import co.solderel.android.foodout.data.rx.EndlessObserver;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.ItemDetailsView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.GroupedObservable;
import rx.observables.MathObservable;

/**
 * The layout is inflated as the screen's view; the transition annotation lists the four slide
 * animators used when entering and leaving the screen.
 */
@Layout(R.layout.item_details_view) @Transition({ R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right })
public class ItemDetailsScreen extends TransitionScreen implements Trackable {


    // A summary of the item; the full MenuItem with its options is fetched later by the Presenter.
    private final BaseMenuItem menuItem;
    private final PricedBasketItem basketItem;
    private final boolean isWorking;


    // A non-null basketItem opens the screen in edit mode for that basket entry.
    public ItemDetailsScreen(BaseMenuItem item, PricedBasketItem basketItem, boolean isWorking) {

        this.menuItem = item;
        this.basketItem = basketItem;
        this.isWorking = isWorking;

    }


    // Passes a null basket entry, so the screen opens in add mode.
    public ItemDetailsScreen(BaseMenuItem item, boolean isWorking) {
        this(item, null, isWorking);

    }


    @Override
    public String getMortarScopeName() {
        // The name is the class name, so it is the same for every instance whatever item it shows.
        return getClass().getName();
    }


    @Override
    public Object getDaggerModule() {
        // A new module is built on each call from the screen's fields and its saved view state, so
        // the graph always sees this screen's values.
        return new ItemDetailsScreen.Module(menuItem, basketItem, isWorking, getViewState());
    }


    // addsTo makes services not provided here, such as Flow, Picasso and the API, come from the
    // CorePresenter graph this module extends.
    @dagger.Module(library = true, addsTo = CorePresenter.Module.class, injects = ItemDetailsView.class)
    public static class Module {


        private final BaseMenuItem menuItem;
        private final PricedBasketItem basketItem;
        private final boolean isRestaurantWorking;

        private final SparseArray<Parcelable> viewState;


        /**
         * Values are stored as given and each provide method returns them unchanged, including a
         * null basketItem.
         */
        public Module(BaseMenuItem menuItem, PricedBasketItem basketItem, boolean isWorking, SparseArray<Parcelable> viewState) {

            this.menuItem = menuItem;
            this.basketItem = basketItem;
            this.isRestaurantWorking = isWorking;
            this.viewState = viewState;

        }


        @Provides SparseArray<Parcelable> provideViewState() {
            return viewState;
        }


        @Provides BaseMenuItem provideMenuItem() {
            return menuItem;
        }


        @Provides PricedBasketItem provideBasketItem() {
            return basketItem;
        }


        /**
         * The ChildScope qualifier keeps this Boolean apart from any unqualified Boolean binding
         * in the graph.
         */
        @Provides @ChildScope Boolean provideRestaurantWorking() {
            return isRestaurantWorking;
        }

    }


    @Override
    public String getTrackerScreenName() {
        return "item_details";
    }


    // One instance per object graph that builds it, so the screen's graph reuses the same
    // presenter across view re-creation.
    @Singleton
    public static class Presenter extends BetterViewPresenter<ItemDetailsView> {


        /**
         * Unlike the four keys below, this key carries no per-item suffix.
         */
        private final static String ACTION_BAR_ALPHA = "item_action_bar_alpha";

        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;
        private final BasketPresenter basketPresenter;
        private final BasketService basketService;
        private final FoodOutApi api;
        private final CurrencyParser currencyParser;
        private final Picasso picasso;

        private final Flow flow;
        /**
         * Once set, this flag is never cleared in this class, so goBack navigates at most once per
         * presenter instance.
         */
        private final AtomicBoolean transitioning = new AtomicBoolean(false);
        private final Tracker tracker;

        private final BaseMenuItem baseMenuItem;
        private final PricedBasketItem basketItem;
        private final boolean isRestaurantWorking;
        private final boolean isEditMode;

        /**
         * Null until the API call succeeds; updateOptions and updateCount pass it to
         * updateBasketPrice, which throws IllegalArgumentException while it is null.
         */
        private MenuItem menuItem;
        /**
         * -1 is the marker for "no saved alpha", checked in initActionBar.
         */
        private float savedActionBarAlpha = -1.0f;
        private int itemCount = 1;
        /**
         * The last total computed by updateBasketPrice; it is saved on rotation and shown again by
         * onFailure.
         */
        private int itemPrice = 0;
        private ArrayList<Integer> selectedOptions = new ArrayList<Integer>();
        /**
         * Compared against each size choice's optionId; 1 is used until the user picks a size or a
         * saved value is restored.
         */
        private int selectedSize = 1;

        private final String SELECTED_SIZE;
        private final String SELECTED_OPTIONS_KEY;
        private final String ITEM_COUNT_KEY;
        private final String ITEM_PRICE_KEY;


        @Inject Presenter(ActionBarPresenter actionBar, DrawerPresenter drawer, BasketPresenter basketPresenter, @MainScope Flow flow, BasketService basketService,
                          FoodOutApi api, Picasso picasso, CurrencyParser currencyParser, BaseMenuItem item, PricedBasketItem basketItem,
                          @ChildScope Boolean isRestaurantWorking, SparseArray<Parcelable> viewState, Tracker tracker) {
            super(viewState);
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.basketPresenter = basketPresenter;
            this.flow = flow;
            this.basketService = basketService;
            this.api = api;
            this.picasso = picasso;
            this.currencyParser = currencyParser;

            this.baseMenuItem = item;
            this.basketItem = basketItem;
            this.isRestaurantWorking = isRestaurantWorking;
            this.tracker = tracker;

            // Edit mode depends only on whether a basket entry was supplied.
            this.isEditMode = basketItem != null;

            // State keys are unique per restaurant and item
            String suffix = item.restaurantId + "_" + item.itemId;
            // For example, restaurantId 7 and itemId 42 give suffix "7_42" and keys such as
            // "item_selected_size_7_42" and "item_count_7_42".
            SELECTED_SIZE = String.format("item_selected_size_%s", suffix);
            SELECTED_OPTIONS_KEY = String.format("item_selected_options_%s", suffix);
            ITEM_COUNT_KEY = String.format("item_count_%s", suffix);
            ITEM_PRICE_KEY = String.format("item_price_%s", suffix);
        }


        @Override public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);


            // The basket entry is applied first and the saved bundle second, so after a restore
            // the user's unsaved edits replace the entry's original values; the entry does not set
            // selectedSize.
            if (basketItem != null) {
                selectedOptions = BasketItem.BasketItemOption.toIntegerArray(basketItem.options);
                itemCount = basketItem.count;
                itemPrice = basketItem.price.amount;
            }


            if (savedInstanceState != null) {
                savedActionBarAlpha = savedInstanceState.getFloat(ACTION_BAR_ALPHA, -1.0f);
                selectedOptions = savedInstanceState.getIntegerArrayList(SELECTED_OPTIONS_KEY);
                itemCount = savedInstanceState.getInt(ITEM_COUNT_KEY, 1);
                selectedSize = savedInstanceState.getInt(SELECTED_SIZE, 1);
                itemPrice = savedInstanceState.getInt(ITEM_PRICE_KEY, 0);
            }

            // The header is drawn from the summary at once, before the network call returns.
            getView().bindHeaderTo(baseMenuItem, picasso);

            // The callback runs asynchronously and may arrive after the view has been dropped,
            // which is why each branch checks getView().
            api.getMenuItem(baseMenuItem.restaurantId, baseMenuItem.itemId, new Callback<MenuItem>() {

                @Override public void success(final MenuItem fullMenuItem, Response response) {
                    // Stored even when no view is attached, so later price and basket calls have
                    // the full item.
                    menuItem = fullMenuItem;

                    if (getView() != null) {

                        // A missing or empty item shows an error toast and leaves the screen.
                        if (menuItem == null || menuItem.isNull()) {
                            Toaster.showError(getView().getContext(), R.string.error_unknown);
                            flow.goBack();
                            return;
                        }

                        // A summary without a title is rebound from the full item, and only in
                        // this branch is an initial price computed here.
                        if (baseMenuItem.title == null) {
                            getView().bindHeaderTo(menuItem, picasso);
                            updateBasketPrice(menuItem).subscribe();
                        }
                        // The basket entry is passed along, and it is null outside edit mode.
                        getView().bindTo(fullMenuItem, basketItem, currencyParser);
                    }
                }


                @Override public void failure(RetrofitError error) {
                    if (getView() != null) {
                        // On a network failure the screen stays open and shows a generic error.
                        getView().error(ErrorResponse.UNKNOWN());
                    }
                }
            });
        }


        @Override public void onReload() {
            // Runs on every reload, so the basket's visibility always follows the mode: hidden
            // while editing, shown while adding.
            if (isEditMode) {
                basketPresenter.hideBasket();
            } else {
                basketPresenter.showBasket();
            }
        }


        @Override public void onSave(Bundle outState) {
            // The alpha is read live from the action bar, not from savedActionBarAlpha, so the
            // current fade is kept.
            outState.putFloat(ACTION_BAR_ALPHA, actionBar.getAlpha());
            outState.putIntegerArrayList(SELECTED_OPTIONS_KEY, selectedOptions);
            outState.putInt(ITEM_COUNT_KEY, itemCount);
            outState.putInt(SELECTED_SIZE, selectedSize);
            outState.putInt(ITEM_PRICE_KEY, itemPrice);
            super.onSave(outState);
        }


        @Override public void dropView(ItemDetailsView view) {
            super.dropView(view);
        }


        @Override public void onExitScope() {
            super.onExitScope();
        }


        public void initActionBar(View customView) {
            actionBar.setConfig(new ActionBarPresenter.Config(true, true, "", null));
            // The drawer is locked closed while this screen is shown.
            drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
            actionBar.fadeBackground(false, true);
            actionBar.setCustomView(customView, true);

            // An exact float comparison works here because -1 is only ever the default or a value
            // written back unchanged.
            if (savedActionBarAlpha != -1) {
                actionBar.setAlpha(savedActionBarAlpha);
            } else {
                actionBar.fadeBackground(false, true);
            }

        }


        public boolean getIsRestaurantWorking() {
            return isRestaurantWorking;
        }


        public void updateOptions(int sizeID, List<Integer> options) {
            // Copies the list so later changes by the caller do not alter the presenter's
            // selection.
            selectedOptions = new ArrayList<Integer>(options);
            selectedSize = sizeID;

            // subscribe() is what triggers the calculation, because the returned Observable does
            // nothing until it is subscribed.
            updateBasketPrice(menuItem).subscribe();
        }


        public void updateCount(int newCount) {
            itemCount = newCount;
            updateBasketPrice(menuItem).subscribe();
        }


        /**
         * Returns true when the requested quantity would exceed the item's maxQuantity; a null or
         * zero maxQuantity means no limit, so the result is false. Example: maxQuantity 5, three
         * already in other basket entries and itemCount 3 gives 3 + 3 = 6 > 5, so true.
         */
        public boolean checkCount() {
            boolean result = false;


            // With nothing in the basket the else branch runs the same comparison without the
            // basket count, so both branches agree when that count is 0.
            if (getCountInBasket() != 0 && menuItem.maxQuantity != null && menuItem.maxQuantity != 0) {


                if (getCountInBasket() + itemCount > menuItem.maxQuantity) {
                    result = true;
                }


            } else if (menuItem.maxQuantity != null && menuItem.maxQuantity != 0) {
                if (itemCount > menuItem.maxQuantity) {
                    result = true;
                }
            }


            return result;
        }


        public boolean addItemToBasket(String specialInstructions) {
            boolean result = false;

            // In add mode the result is whatever addToBasket returns; in edit mode it is always
            // true. In both modes success or failure is reported later through the callback.
            if (!isEditMode) {
                if (basketService.addToBasket(menuItem, itemCount, selectedSize, selectedOptions, specialInstructions,
                        new BasketService.BasketCallback() {
                            @Override public void success() {
                                // Only a successful add shows the basket and sends the analytics
                                // event; a successful edit just notifies the view.
                                basketPresenter.showBasket();
                                track();
                                if (getView() != null) {
                                    getView().success();
                                }

                            }


                            @Override public void failure(RetrofitError error, boolean mustClearBasket) {
                                onFailure(mustClearBasket);
                            }
                        })) {
                    result = true;
                }
            } else {
                result = true;
                basketService.updateBasketItem(basketItem.basketItemId, menuItem, itemCount, selectedSize, selectedOptions,
                        specialInstructions, new BasketService.BasketCallback() {
                    @Override public void success() {
                        if (getView() != null) {
                            getView().success();
                        }
                    }


                    @Override public void failure(RetrofitError error, boolean mustClearBasket) {
                        // Edit failures are also logged to Crashlytics, while add failures go
                        // straight to onFailure.
                        Crashlytics.logException(error);
                        onFailure(mustClearBasket);
                    }
                });
            }

            return result;
        }


        public void clearBasket() {
            basketService.clearBasket();
        }


        /**
         * Sums the counts of every basket entry with this item id, whatever its options, but the
         * entry being edited. Only values delivered to onNext before getBasketCache returns are
         * counted.
         */
        private int getCountInBasket() {
            // A one-element array lets the anonymous observer write a count that the enclosing
            // method can still return.
            final int[] count = { 0 };
            basketService.getBasketCache(new EndlessObserver<BasketService.BasketCache>() {
                @Override public void onNext(BasketService.BasketCache wrapper) {
                    // Skipping the entry being edited keeps its old count from being added on top
                    // of itemCount. Example: editing an entry of 2 while another entry holds 3
                    // counts only 3.
                    for (int i = 0; i < wrapper.basket.items.size(); i++) {
                        if (wrapper.basket.items.get(i).itemId == menuItem.itemId
                                && (basketItem == null || wrapper.basket.items.get(i).basketItemId != basketItem.basketItemId)) {
                            count[0] += wrapper.basket.items.get(i).count;
                        }
                    }
                }
            });

            return count[0];

        }


        /**
         * Sums itemCount times priceModifier over every selected choice: the size choice whose
         * optionId equals selectedSize, plus any choice in selectedOptions. Only modifiers are
         * summed. Example: itemCount 2, chosen size modifier 500 and one selected extra of 150
         * give 2*500 + 2*150 = 1300. The result is cold, so callers must subscribe.
         */
        public Observable<Integer> updateBasketPrice(final MenuItem menuItem) {
            if (menuItem == null) {
                throw new IllegalArgumentException("MenuItem can't be null");
            }


            return MathObservable.sumInteger(Observable.from(menuItem.options).map(new Func1<Option, GroupedObservable<String, Option.OptionChoice>>() {
                @Override public GroupedObservable<String, Option.OptionChoice> call(Option option) {
                    // Each Option becomes a group keyed by its type string, whose items are its
                    // choices.
                    return GroupedObservable.from(option.type, Observable.from(option.items));
                }
            }).flatMap(new Func1<GroupedObservable<String, Option.OptionChoice>, Observable<Integer>>() {
                @Override public Observable<Integer> call(GroupedObservable<String, Option.OptionChoice> optionGroup) {

                    // The key is compared with the name of the sizes enum constant, so only that
                    // group uses the single-size rule.
                    if (optionGroup.getKey().equals(Option.OptionType.sizes.name())) {

                        return optionGroup.map(new Func1<Option.OptionChoice, Integer>() {
                            @Override public Integer call(Option.OptionChoice optionChoice) {
                                if (selectedSize == optionChoice.optionId) {

                                    return itemCount * optionChoice.priceModifier;
                                } else {

                                    return 0;
                                }
                            }
                        });

                    } else {

                        return optionGroup.map(new Func1<Option.OptionChoice, Integer>() {
                            @Override public Integer call(Option.OptionChoice optionChoice) {
                                // selectedOptions holds boxed Integers, so contains matches
                                // choices by equals on the id value.
                                if (selectedOptions.contains(optionChoice.optionId)) {

                                    return itemCount * optionChoice.priceModifier;
                                } else {
                                    return 0;
                                }
                            }
                        });
                    }


                }
            })).doOnNext(new Action1<Integer>() {
                @Override public void call(Integer sum) {
                    // The total is stored before the view check, so onSave and onFailure have it
                    // even when no view is attached.
                    itemPrice = sum;

                    if (getView() != null) {

                        // The currency comes from the summary's price range, or from the full
                        // item's when the summary has none.
                        if (baseMenuItem.priceRange == null) {
                            getView().updateBasketPrice(currencyParser.getFormattedCurrency(menuItem.priceRange.currency, sum, false));
                        } else {
                            getView().updateBasketPrice(currencyParser.getFormattedCurrency(baseMenuItem.priceRange.currency, sum, false));
                        }

                    }


                }
            });

        }


        public ActionBarPresenter getActionBarPresenter() {
            return actionBar;
        }


        public void goBack() {
            // Navigates only while the top of the back stack is still an ItemDetailsScreen, and
            // the atomic flag lets just the first call through.
            Object screen = flow.getBackstack().current().getScreen();

            if (screen instanceof ItemDetailsScreen) {

                if (!transitioning.getAndSet(true)) {
                    flow.goBack();
                }

            }
        }


        /**
         * The error shows the last computed price in the passed-in item's currency, or the full
         * item's when the passed-in item has no price range.
         */
        private void onFailure(boolean clearBasket) {
            if(getView() != null) {
                String currentPrice = currencyParser.getFormattedCurrency((baseMenuItem.priceRange == null ? menuItem : baseMenuItem).priceRange.currency, itemPrice, false);
                getView().error(currentPrice);
                // The basket is hidden only when the service reports that it must be cleared, and
                // only while a view is attached.
                if (clearBasket) {
                    basketPresenter.hideBasket();
                }
            }
        }


        private void track() {
            // Sends a basket/add_item event labelled with the summary's title; it is called only
            // after a successful add.
            tracker.send(new HitBuilders.EventBuilder().setCategory("basket").setAction("add_item").setLabel(baseMenuItem.title).build());
        }
    }

}
