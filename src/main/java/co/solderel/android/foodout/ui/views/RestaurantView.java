/*
 * Shows one restaurant: a parallax header with a photo slideshow, an info block, a menu list with
 * pinned sections, and a popup for jumping to a menu category. The presenter, injected through
 * Mortar in the constructor, feeds data in through bindTo and setMenuItems and is told about
 * clicks, refreshes and visibility changes; the view hands itself to the presenter at the end of
 * onFinishInflate and drops it on detach. Scroll fractions reported by ParallaxHeaderHelper drive
 * the action bar icon, both titles and a sticky category bar. A child details screen slides in and
 * out on a rebound spring, and the skipOnHeaderVisibilityChanges flag suppresses scroll effects
 * meanwhile. Menu padding and scroll position survive recreation through SavedState.
 */
package co.solderel.android.foodout.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.util.CanSpawnChild;
import co.solderel.android.foodout.core.util.ChildScreenConductor;
import co.solderel.android.foodout.core.util.HasFlow;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.MenuService;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.Menu;
import co.solderel.android.foodout.data.models.MenuCategory;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.adapters.MenuAdapter;
import co.solderel.android.foodout.ui.adapters.PinnedAlphaInListAdapter;
import co.solderel.android.foodout.ui.screens.RestaurantScreen;
import co.solderel.android.foodout.ui.util.ParallaxHeaderHelper;
import co.solderel.android.foodout.ui.util.ScreenHelper;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.base.Fractional;
import co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout;
import co.solderel.android.foodout.ui.views.base.PinnedSectionListView;
import co.solderel.android.foodout.ui.views.widget.SlideShowViewPager;
import co.solderel.android.foodout.util.Num;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.squareup.picasso.Picasso;

import flow.Backstack;
import flow.Flow;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;

public class RestaurantView extends ParallaxFrameLayout
        implements CanSpawnChild<Blueprint>, HasFlow, ChildScreenConductor.OnChildrenScopeChange, ParallaxHeaderHelper.OnHeaderChangeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scroll fractions, as passed to onHeaderVisibilityChange, at which each effect starts and
     * completes; the icon's end value is larger before KitKat.
     */
    private static final float ACTION_BAR_ICON_START = 0.85f;
    private static final float ACTION_BAR_ICON_END = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? 1.16f : 1.12f;
    private static final float HEADER_TITLE_START = 0.57f;
    private static final float HEADER_TITLE_END = 0.86f;
    private static final float ACTION_BAR_TITLE_START = 0.86f;
    private static final float ACTION_BAR_TITLE_END = 0.91f;

    /**
     * Passed this view as its listener; spawning, destroying and flow state are delegated to it,
     * and the onChildScope callbacks below are its hooks.
     */
    private final ChildScreenConductor screenMaestro;

    /**
     * Set by Mortar.inject in the constructor, so it is usable from onFinishInflate onward; the
     * view fields below stay null until ButterKnife.inject runs there.
     */
    @Inject RestaurantScreen.Presenter presenter;
    @InjectView(R.id.restaurant_info_payment_card_icon) ImageView cardIcon;
    @InjectView(R.id.restaurant_info_payment_cash_icon) ImageView cashIcon;
    @InjectView(R.id.menu_category_picker_overlay) View categoryOverlay;
    @InjectView(R.id.restaurant_info_delivery_pickup_icon) ImageView pickupIcon;
    @InjectView(R.id.restaurant_info_delivery_delivery_icon) ImageView deliveryIcon;
    @InjectView(R.id.restaurant_info_duration) TextView duration;
    @InjectView(R.id.restaurant_info_min_order) TextView minOrder;
    @InjectView(R.id.restaurant_info_delivery_price) TextView deliveryPrice;
    @InjectView(R.id.restaurant_info_delivery_divider) View pickupDeliveryDivider;
    @InjectView(R.id.restaurant_info_delivery_price_label) TextView deliveryPriceLabel;
    @InjectView(R.id.restaurant_title) TextView title;
    @InjectView(R.id.parallax_list) PinnedSectionListView menu;
    @InjectView(R.id.parallax_header_pager) SlideShowViewPager headerPager;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onAttachedToWindow and destroyed on detach, so both child transitions depend on
     * the view being attached.
     */
    private Spring spring; //for details screen entrance
    private ListView categoryList;
    private MenuAdapter adapter;
    private TextView actionBarTitle;
    private ParallaxHeaderHelper parallaxHeaderHelper;
    /**
     * Keyed by category picker position plus one, giving that category's adapter position; null
     * until setMenuItems runs, and read by scrollToCategoryPosition.
     */
    private SparseArray<Integer> categoryToMenuMapping;
    private final int stickyHeaderTopPadding;
    /**
     * True while the details child is shown; onHeaderVisibilityChange then ignores scroll updates
     * so the header state is not changed under the child.
     */
    private boolean skipOnHeaderVisibilityChanges;
    private Dialog categoryPopup;

    public RestaurantView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must come before anything reads presenter.
        Mortar.inject(context, this);
        screenMaestro = new ChildScreenConductor<>(context, this, this);
        // Header and content layouts are only configured here; createView builds them in
        // onFinishInflate.
        parallaxHeaderHelper = new ParallaxHeaderHelper()
                .headerLayout(R.layout.parallax_view_paging_header)
                .contentLayout(R.layout.restaurant_view_content)
                .setHeaderTopOffset(getResources().getDimensionPixelSize(R.dimen.restaurant_header_parallax_top))
                .setHeaderBottomOffset(getResources().getDimensionPixelSize(R.dimen.restaurant_header_parallax_bottom));

        // For example, 80px of bars plus 85dp at density 2 gives 80 + 170 = 250px; the int cast
        // drops any fraction.
        stickyHeaderTopPadding = (int) (ScreenHelper.getActionBarStatusBarHeight(context) + ScreenHelper.dpToPx(getContext(), 85));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        parallaxHeaderHelper.setActionBar(getContext(), presenter.getActionBarPresenter());
        // Adds the header and content layouts to this view; the lookups of parallax_list and the
        // refresh layout below need it to have run.
        parallaxHeaderHelper.createView(getContext(), this);

        // Inflated detached and fully transparent; it fades in through handleActionBarTitle and is
        // handed to the presenter in onAttachedToWindow.
        actionBarTitle = (TextView) inflate(getContext(), R.layout.restaurant_view_title, null);
        actionBarTitle.setAlpha(0);

        // The info block becomes a non-selectable list header, so it scrolls with the menu and
        // shifts list positions relative to adapter positions.
        View view = inflate(getContext(), R.layout.restaurant_view_info, null);
        ((ListView) findViewById(R.id.parallax_list)).addHeaderView(view, null, false);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.restaurant_swipe_refresh_layout);

        // Bound only now, because the bound views come from the layouts created above.
        ButterKnife.inject(this);
        menu.setShadowVisible(false);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Runs once: after the first layout it moves the overlay to just below the action bar and
        // status bar, overlapping them by 2px, then removes itself. The null check skips the work
        // if the fields were reset.
        categoryOverlay.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (categoryOverlay != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) categoryOverlay.getLayoutParams();
                    params.topMargin = ScreenHelper.getActionBarStatusBarHeight(getContext()) - 2;
                    categoryOverlay.removeOnLayoutChangeListener(this);
                }
            }
        });

        // Picker list shown inside the dialog; choosing a row checks it, scrolls the menu to that
        // category and closes the dialog.
        categoryList = (ListView) inflate(getContext(), R.layout.menu_category_popup, null);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RestaurantView.this.categoryList.setItemChecked(position, true);
                scrollToCategoryPosition(position);
                dismissCategoryPopup();
            }
        });


        // Titleless dialog used as a dropdown; its window position is set again on each open in
        // onMenuCategoriesClick.
        categoryPopup = new Dialog(getContext(), R.style.Theme_FoodOut_Dialog_CategoryPicker);
        categoryPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        categoryPopup.getWindow().setWindowAnimations(R.style.Theme_FoodOut_Dialog_WindowAnimations_CategoryPicker);

        // The popup is 90% of the screen width, for example 972px on a 1080px screen, and its
        // height wraps the list.
        int popupWidth = (int) (ScreenHelper.getScreenWidth(getContext()) * 0.9);
        categoryPopup.setContentView(categoryList, new ViewGroup.LayoutParams(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // overlay is inherited from ParallaxFrameLayout; raising it keeps it above the content
        // layout added above.
        overlay.bringToFront();
        // Handed to the presenter last, once every field it could touch is bound.
        presenter.takeView(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ScreenHelper.hideSoftKeyboard(getRootView());

        // Reload and action bar setup repeat on every attach, not only the first.
        presenter.onReload();
        presenter.initActionBar(actionBarTitle, false);
        parallaxHeaderHelper.setOnHeaderChangeListener(RestaurantView.this);

        // The scroll listener is attached after a 400ms delay rather than at once; until then,
        // scrolling does not drive the header effects.
        postDelayed(new Runnable() {
            @Override public void run() {
                parallaxHeaderHelper.initScrollListener(menu);
            }
        }, 400);

        // A new spring (tension 40, friction 10) is made on each attach; both child transitions
        // reuse it.
        spring = SpringSystem.create().createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 10));

        headerPager.setAdapter();
    }

    @Override protected void onDetachedFromWindow() {
        // The slideshow is stopped and the presenter released before the spring is destroyed and
        // the view detached.
        headerPager.stopSlideShow();
        presenter.dropView(this);
        spring.destroy();
        super.onDetachedFromWindow();
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The slideshow runs only while the window is visible, and the presenter is told of each
        // change.
        presenter.onVisibilityChange(visibility == VISIBLE);

        if (visibility == VISIBLE) {
            headerPager.startSlideShow();
        } else {
            headerPager.stopSlideShow();
        }
    }

    @OnClick(R.id.restaurant_details_container) public void onRestaurantInfoClick() {
        presenter.goToRestaurantInfo();
    }

    @OnClick(R.id.menu_category_picker_overlay) public void onMenuCategoriesClick() {
        // A second tap closes an open popup.
        if (categoryPopup.isShowing()) {
            categoryPopup.dismiss();
            return;
        }


        //ignore clicks while a screen transition is running
        if (presenter.isTransitioning()) {
            return;
        }

        // The window is anchored from the top, centered horizontally.
        final WindowManager.LayoutParams params = categoryPopup.getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // The popup opens under the sticky category bar if it shows, otherwise under the header's
        // on-screen bottom edge; for example, a 600px header scrolled by 250px gives y = 350.
        if (categoryOverlay.getVisibility() == VISIBLE) {
            params.y = categoryOverlay.getTop();
        } else {
            params.y = parallaxHeaderHelper.getHeaderHeight() - parallaxHeaderHelper.getScrollPosition(menu);
        }

        // The pinned section's id is used as an adapter position, or 0 when nothing is pinned. If
        // that item is a category, its picker row, which is precedence minus one, is checked.
        final long sectionId = menu.getPinnedSection() != null ? menu.getPinnedSection().id : 0;
        final Menu.SortedMenuItem sortedMenuItem = adapter.getItem((int) sectionId);
        if (sortedMenuItem instanceof MenuCategory) {
            final MenuCategory menuItem = (MenuCategory) sortedMenuItem;
            categoryList.setItemChecked(menuItem.precedence - 1, true);
        }

        categoryPopup.show();
    }

    @OnItemClick(R.id.parallax_list) public void onMenuItemClick(int position, View view) {
        // List positions up to 2 open the category picker. Beyond that, the list position minus 2
        // is the adapter index: list position 5 is adapter item 3. Only BaseMenuItem entries open
        // a detail screen.
        if (position <= 2) {
            onMenuCategoriesClick();
            return;
        }

        final Menu.SortedMenuItem item = adapter.getItem(position - 2);
        if (item instanceof BaseMenuItem) {
            presenter.goToMenuItem((BaseMenuItem) item);
        }
    }

    /**
     * Pull-to-refresh is enabled only at exactly 0, and a negative fraction also resets the sticky
     * state through onHeaderVisible.
     */
    @Override public void onHeaderVisibilityChange(float scrolled, boolean header) {
        if (!skipOnHeaderVisibilityChanges) {
            if (scrolled == 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }

            handleActionBarIcon(scrolled);
            handleHeaderTitle(scrolled);
            handleActionBarTitle(scrolled);

            if (scrolled < 0) {
                onHeaderVisible();
            }
        }
    }

    /**
     * Icon visibility rises from 0 at ACTION_BAR_ICON_START to 1 at ACTION_BAR_ICON_END: the ratio
     * (end - scrolled) / (end - start) is clamped, then inverted. With end 1.12, scrolled 0.985
     * gives 0.135 / 0.27 = 0.5, so the icon shows at 0.5.
     */
    private void handleActionBarIcon(float scrolled) {
        final float end = ACTION_BAR_ICON_END;
        final float start = ACTION_BAR_ICON_START;
        float ratio = (end - scrolled) / (end - start);

        ratio = Num.clamp(ratio, 0.0f, 1.0f);
        presenter.showActionBarIcon(1.0f - ratio, true);

        // Past the end, the sticky top padding is applied once, while padding is still 0. The
        // category bar is shown only if the adapter holds more than one item.
        if (scrolled > end) {
            if (menu.getPaddingTop() == 0) {
                menu.setPadding(0, stickyHeaderTopPadding, 0, 0);
                menu.setClipToPadding(true);
            }

            if (menu.getPaddingTop() != 0 && adapter.getCount() > 1 && categoryOverlay.getVisibility() != VISIBLE) {
                categoryOverlay.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Slides the header title right as scrolled goes from 0.57 to 0.86; for example, 0.715 gives
     * ratio 0.5 and half the translation. From 0.86 on, the header title hides and the action bar
     * title shows in its place.
     */
    private void handleHeaderTitle(float scrolled) {
        final float end = HEADER_TITLE_END;
        final float start = HEADER_TITLE_START;

        float ratio = end - scrolled;
        ratio /= end - start;
        ratio = 1.0f - ratio;

        ratio = Num.clamp(ratio, 0.0f, 1.0f);

        float translationX = getResources().getDimensionPixelSize(R.dimen.restaurant_header_title_translation);
        title.setTranslationX(ratio * translationX);
        title.setVisibility(scrolled < HEADER_TITLE_END ? VISIBLE : INVISIBLE);

        actionBarTitle.setVisibility(scrolled < HEADER_TITLE_END ? INVISIBLE : VISIBLE);
    }

    /**
     * Fades the action bar title from alpha 0.5 to 1 between 0.86 and 0.91; for example, 0.885
     * gives ratio 0.5 and alpha 0.5 + 0.5 × 0.5 = 0.75. Below 0.86 the alpha stays at 0.5, but
     * handleHeaderTitle hides the title there.
     */
    private void handleActionBarTitle(float scrolled) {
        final float end = ACTION_BAR_TITLE_END;
        final float start = ACTION_BAR_TITLE_START;

        float ratio = end - scrolled;
        ratio /= end - start;
        ratio = 1.0f - ratio;

        ratio = Num.clamp(ratio, 0.0f, 1.0f);

        final float fadeRatio = 0.5f;
        ratio = fadeRatio + ratio * (1 - fadeRatio);

        actionBarTitle.setAlpha(ratio);
    }

    /**
     * Returns the list to its unpinned layout: no top padding, content drawn into the padding
     * area, and the category bar hidden.
     */
    @Override public void onHeaderVisible() {
        menu.setPadding(0, 0, 0, 0);
        menu.setClipToPadding(false);
        categoryOverlay.setVisibility(INVISIBLE);
    }

    public void bindTo(Restaurant restaurant, Picasso picasso, CurrencyParser currencyParser, boolean isSearch) {
        // A null restaurant, or one with id 0 and no services, counts as a failed load: an error
        // toast is shown and the presenter navigates back.
        if (restaurant == null || (restaurant.restaurantId == 0 && restaurant.services == null)) {
            Toaster.showError(getContext(), R.string.error_load_restaurant);
            presenter.goBack();
            return;
        }

        bindItems(picasso, restaurant, currencyParser, isSearch);

        // The adapter is created on the first bind only and kept for later binds; setMenuItems
        // depends on it existing.
        if (adapter == null) {
            adapter = new MenuAdapter(getContext(), picasso, currencyParser);
            menu.setAdapter(adapter);
        }
    }

    public void bindItems(Picasso picasso, Restaurant restaurant, CurrencyParser currencyParser, boolean isSearch) {
        // With no photos, one thumbnail sized to the screen width fills the header slideshow.
        if (restaurant.photoUrls.size() == 0) {
            List<String> list = new ArrayList<>();
            list.add(restaurant.getThumbnailUrl(ScreenHelper.getScreenWidth(getContext())));
            headerPager.createAdapter(picasso, list);
        } else {
            headerPager.createAdapter(picasso, restaurant.getPhotoUrl(ScreenHelper.getScreenWidth(getContext())));
        }

        actionBarTitle.setText(restaurant.title);
        // A restaurant that is not working gets the bracketed closed label appended after a space.
        title.setText(restaurant.title + (restaurant.isWorking ? "" : " " + getContext().getString(R.string.restaurant_closed_brackets)));
        duration.setText(restaurant.deliveryOptions.estimatedTime);

        // The delivery minimum is shown when isSearch is true, otherwise the pickup minimum.
        minOrder.setText(currencyParser.getFormattedCurrency(isSearch ? restaurant.deliveryOptions.minimalOrder : restaurant.deliveryOptions.minimalOrderPickup, false));
        deliveryPrice.setText(currencyParser.getFormattedCurrency(restaurant.deliveryOptions.price, false));

        // Unavailable services and payment types are hidden with GONE, and the divider shows only
        // when both pickup and delivery are offered.
        deliveryPriceLabel.setText(restaurant.services.delivery ? R.string.restaurant_delivery : R.string.restaurant_pickup_only);
        pickupIcon.setVisibility(restaurant.services.pickup ? VISIBLE : GONE);
        deliveryIcon.setVisibility(restaurant.services.delivery ? VISIBLE : GONE);

        pickupDeliveryDivider.setVisibility(restaurant.services.delivery && restaurant.services.pickup ? VISIBLE : GONE);

        cashIcon.setVisibility(restaurant.paymentOptions.cash ? VISIBLE : GONE);
        cardIcon.setVisibility(restaurant.paymentOptions.creditCard ? VISIBLE : GONE);

        headerPager.setAdapter();
    }

    /**
     * Fills the picker and menu, then waits for the row entry animation before turning animation
     * off. If categoryId matched a category, it then checks that category and scrolls to it.
     * position is the matched index in menuData.categories, or -1 if none matched.
     */
    public void setMenuItems(final int categoryId, MenuService.MenuWrapper menuData, boolean shouldAnimate) {
        categoryToMenuMapping = menuData.mappings;

        final List<String> list = new ArrayList<>();
        int counter = 0;

        int position = -1;
        for (MenuCategory category : menuData.categories) {
            list.add(category.name);
            
            if (categoryId == category.id) {
                position = counter;
            }
            counter++;
        }

        categoryList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.menu_category_list_item, list));
        // The first row starts checked; a matched category replaces it after the delay.
        categoryList.setItemChecked(0, true);

        // Wraps the adapter created in bindTo, so bindTo must have run first.
        final PinnedAlphaInListAdapter animationAdapter = new PinnedAlphaInListAdapter(adapter);
        animationAdapter.setAbsListView(menu);
        animationAdapter.setShouldAnimate(shouldAnimate);
        menu.setAdapter(animationAdapter);

        adapter.setItems(menuData.menuItems);

        final int finalPosition = position;
        // The delay grows with the visible row span: 25ms per row plus 50ms, and 100ms more when
        // scrolling to a category. For example, first 0 and last 8 give 250ms, or 350ms with a
        // match.
        final int totalAnimOffset = (menu.getLastVisiblePosition() - menu.getFirstVisiblePosition()) * 25 + 50;
        final int delay = finalPosition == -1 ? totalAnimOffset : totalAnimOffset + 100;
        Log.v("eliga", "nunu active " + categoryId);
        postDelayed(new Runnable() {
            @Override public void run() {
                animationAdapter.setShouldAnimate(false);

                if (finalPosition != -1) {
                    categoryList.setItemChecked(finalPosition, true);
                    scrollToCategoryPosition(finalPosition);
                }
            }
        }, delay);
    }

    /**
     * Picker position p maps through key p + 1 to the category's adapter position, then adds 2,
     * the same list offset used in onMenuItemClick. The -10 places the row's top 10px above the
     * list's top.
     */
    private void scrollToCategoryPosition(int position) {
        final int mapPosition = position + 1;
        final int realPosition = categoryToMenuMapping.get(mapPosition);
        final int index = realPosition + 2;
        final int scrollPosition = parallaxHeaderHelper.getScrollPosition(menu);
        final int offset = parallaxHeaderHelper.getHeaderHeight();


        // If the header still shows, the list first scrolls by the remaining header height over
        // 300ms, then jumps to the row after the same 300ms; menu is rechecked in case it was
        // reset meanwhile.
        if (scrollPosition < offset) {
            menu.smoothScrollBy(offset - scrollPosition, 300);
            postDelayed(new Runnable() {
                @Override public void run() {
                    if (menu != null) {
                        menu.setSelectionFromTop(index, -10);
                    }
                }
            }, 300);
        } else {
            menu.setSelectionFromTop(index, -10);
        }
    }

    public void removeActionBarCallbacks() {
        // onChildScopeDestroyed turns this back on.
        parallaxHeaderHelper.setOverlayEnabled(false);
    }

    public void dismissCategoryPopup() {
        // Does nothing when the popup is absent or already closed.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
    }

    /**
     * Slides the details child out as the spring runs from 1 to 0 and its Y fraction goes from 0
     * to 1. removeAllListeners drops the entry listener so only this one reacts. At the start, the
     * map is destroyed, scroll effects resume, and the list snaps to the top if the header is
     * still partly shown. At rest, the child is removed and the transition is marked complete.
     */
    @Override public void onChildScopeDestroyed(final View view) {
        spring.setCurrentValue(1).removeAllListeners()
                .addListener(new SimpleSpringListener() {
                    @Override public void onSpringUpdate(Spring spring) {
                        final float ratio = (float) spring.getCurrentValue();
                        ((Fractional)view).setYFraction(1 - ratio);
                    }

                    @Override public void onSpringActivate(Spring spring) {
                        ((RestaurantDetailsView)view).destroyMap();

                        skipOnHeaderVisibilityChanges = false;
                        parallaxHeaderHelper.setOverlayEnabled(true);

                        presenter.setTransitionStarted();
                        int position = parallaxHeaderHelper.getScrollPosition(menu);
                        int offset = parallaxHeaderHelper.getHeaderHeight();
                        if (position < offset) {
                            menu.setSelection(0);
                            onHeaderVisibilityChange(0, false);
                        }
                    }

                    @Override public void onSpringAtRest(Spring spring) {
                        removeView(view);

                        //restore the sticky header state when the list is scrolled past the header
                        int position = parallaxHeaderHelper.getScrollPosition(menu);
                        int offset = parallaxHeaderHelper.getHeaderHeight();
                        // Past the header, the icon and category bar are shown directly, because
                        // no scroll update arrived while the child covered the list.
                        if (position >= offset) {
                            presenter.showActionBarIcon(1, true);
                            categoryOverlay.setVisibility(VISIBLE);
                        }

                        presenter.setTransitionComplete(true);
                    }
                })
                .setEndValue(0);
    }

    @Override public void onChildScopeCreated(final View view, boolean isBackstackRequest) {
        // A backstack restore adds the child instantly in its shown state and sets the same final
        // action bar state the animated path reaches at rest.
        if (isBackstackRequest) {
            addView(view);
            ((RestaurantDetailsView)view).createMap();

            skipOnHeaderVisibilityChanges = true;
            parallaxHeaderHelper.setOverlayEnabled(false);
            presenter.setActionBarAlpha(1);
            actionBarTitle.setVisibility(VISIBLE);
            actionBarTitle.setAlpha(1);
            presenter.setTransitionComplete(false);
            return;
        }

        final int heightPixels = ScreenHelper.getScreenHeight(getContext());
        final int widthPixels = ScreenHelper.getScreenWidth(getContext());
        ((Fractional)view).setScreenDimensions(widthPixels, heightPixels);

        // List scrolling is disabled until the spring comes to rest.
        menu.setScrollingDisabled(true);

        spring.setCurrentValue(0).removeAllListeners()
                .addListener(new SimpleSpringListener() {
                    // The title's alpha when the slide begins, so the fade runs from there to 1;
                    // for example, a start of 0.5 at ratio 0.5 gives 0.75.
                    float titleAlpha;

                    @Override public void onSpringUpdate(Spring spring) {
                        final float ratio = (float) spring.getCurrentValue();
                        ((Fractional)view).setYFraction(1 - ratio);

                        final float alpha = titleAlpha + ((1 - titleAlpha) * ratio);
                        actionBarTitle.setAlpha(alpha);
                    }

                    @Override public void onSpringActivate(Spring spring) {
                        addView(view);
                        parallaxHeaderHelper.setOverlayEnabled(false);
                        skipOnHeaderVisibilityChanges = true;
                        presenter.showActionBarIcon(0, true);
                        presenter.getActionBarPresenter().fadeBackground(true, true);

                        // A title that was hidden starts from 0 rather than from a stale alpha.
                        if (actionBarTitle.getVisibility() != VISIBLE) {
                            actionBarTitle.setAlpha(0);
                        }
                        actionBarTitle.setVisibility(VISIBLE);
                        titleAlpha = actionBarTitle.getAlpha();
                    }

                    @Override public void onSpringAtRest(Spring spring) {
                        presenter.setActionBarAlpha(1);
                        presenter.showActionBarIcon(0, false);
                        menu.setScrollingDisabled(false);
                        presenter.setTransitionComplete(false);

                        ((RestaurantDetailsView)view).createMap();
                    }
                })
                .setEndValue(1);
    }

    @Override
    public void spawnChildScope(Blueprint blueprint, int index, boolean isBackstack) {
        // Child screens and flow state are all handled by screenMaestro.
        screenMaestro.spawnChildScope(blueprint, index, isBackstack);
    }

    @Override
    public void destroyChildScope(int index) {
        screenMaestro.destroyChildScope(index);
    }

    @Override
    public Backstack getFlowState() {
        return screenMaestro.getFlowState();
    }

    @Override
    public void setFlowState(Backstack previousFlowState) {
        screenMaestro.setFlowState(previousFlowState);
    }

    @Override public Flow getFlow() {
        return presenter.getFlow();
    }

    @Override public void onRefresh() {
        // Pull-to-refresh reloads through the presenter, passing the refresh layout along.
        presenter.loadRestaurantData(swipeRefreshLayout);
    }

    //saved state
    @Override public Parcelable onSaveInstanceState() {
        // Saves just enough to rebuild the sticky state: the menu's top padding and the header
        // scroll position.
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        ss.menuPadding = menu.getPaddingTop();
        ss.scrollPosition = parallaxHeaderHelper.getScrollPosition(menu);
        return ss;
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above.
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        menu.setPadding(0, ss.menuPadding, 0, 0);

        // Clipping is turned on only for a nonzero padding, matching the sticky state set in
        // handleActionBarIcon.
        if (ss.menuPadding > 0) {
            menu.setClipToPadding(true);
        }

        restoreStickyHeader(ss.scrollPosition);
    }

    public void restoreStickyHeader(final int scrollPosition) {
        // Deferred by post. Past the header, it replays a fraction beyond every effect's end
        // (1.4666 before KitKat, otherwise 1.6) to show the collapsed state; otherwise 0 resets
        // the expanded state.
        post(new Runnable() {
            @Override public void run() {
                if (scrollPosition >= parallaxHeaderHelper.getHeaderHeight()) {
                    float scrolled = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? 1.4666f : 1.6f;
                    onHeaderVisibilityChange(scrolled, false);
                    presenter.getActionBarPresenter().fadeBackground(true, true);
                } else {
                    onHeaderVisibilityChange(0, true);
                }
            }
        });
    }

    /**
     * Parcels the two ints after the parent state; the Parcel constructor must read them in the
     * order writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {
        int menuPadding;
        int scrollPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.menuPadding = in.readInt();
            this.scrollPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.menuPadding);
            out.writeInt(this.scrollPosition);
        }

        /**
         * Required by Parcelable to rebuild SavedState instances and arrays from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<RestaurantView.SavedState>() {
            public RestaurantView.SavedState createFromParcel(Parcel in) {
                return new RestaurantView.SavedState(in);
            }

            public RestaurantView.SavedState[] newArray(int size) {
                return new RestaurantView.SavedState[size];
            }
        };
    }
}
