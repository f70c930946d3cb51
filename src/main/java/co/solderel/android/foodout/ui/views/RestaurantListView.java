/*
 * Shows the restaurant list screen: a swipe-to-refresh list, a delivery/pickup radio group, an
 * address picker and a progress bar, with child screens sliding up over it. The constructor
 * injects the presenter through Mortar. onFinishInflate then binds the views, installs the refresh
 * and scroll listeners, hands the view to the presenter and copies the delivery/pickup choice into
 * static fields of RestaurantListService, which populateList reads. Attaching to the window
 * reloads through the presenter, builds the spring for child transitions and subscribes to the
 * event bus. Child scopes go through a ChildScreenConductor, which calls back onChildScopeCreated
 * and onChildScopeDestroyed to animate them with that spring.
 */
package co.solderel.android.foodout.ui.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.core.event.PermissionGranted;
import co.solderel.android.foodout.core.event.PermissionSelfGranted;
import co.solderel.android.foodout.core.util.CanSpawnChild;
import co.solderel.android.foodout.core.util.ChildScreenConductor;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.RestaurantListService;
import co.solderel.android.foodout.data.models.internal.FilterPopupData;
import co.solderel.android.foodout.data.prefs.BooleanPreference;
import co.solderel.android.foodout.ui.adapters.RestaurantsAdapter;
import co.solderel.android.foodout.ui.screens.RestaurantListScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.util.ScreenHelper;
import co.solderel.android.foodout.ui.views.base.Fractional;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.squareup.picasso.Picasso;

import flow.Backstack;

import java.util.List;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.Popup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Padded
public class RestaurantListView extends FractionalFrameLayout implements
    CanSpawnChild<Blueprint>, ChildScreenConductor.OnChildrenScopeChange,
    SwipeRefreshLayout.OnRefreshListener {

    @Inject RestaurantListScreen.Presenter presenter;
    @InjectView(R.id.restaurant_list_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.restaurant_list_view) ListView listView;
    @InjectView(R.id.restaurant_list_empty_view) View listEmptyView;
    @InjectView(R.id.restaurant_list_refreshing) ButteryProgressBar progressBar;
    @InjectView(R.id.restaurant_list_address_picker_text) TextView addressPickerText;
    @InjectView(R.id.restaurant_address_picker) View addressPicker;
    @InjectView(R.id.deliveryGroup)
    RadioGroup deliveryGroup;

    /**
     * Created in bindTo and returned by getAdapter. It is not installed in listView here;
     * setAdapter installs whatever adapter its caller passes.
     */
    private RestaurantsAdapter adapter;
    /**
     * Recreated on every attach and destroyed on detach. Each child transition removes the
     * spring's earlier listeners before adding its own, so a new transition replaces the previous
     * one's callbacks.
     */
    private Spring spring;
    private Popup<FilterPopupData, List<Integer>> filterPopup;
    private final ChildScreenConductor screenMaestro;

    public RestaurantListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Fills presenter before inflation finishes, so onFinishInflate can already hand this view
        // to it.
        Mortar.inject(context, this);
        filterPopup = new FilterPopup(context);

        screenMaestro = new ChildScreenConductor(context, this, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must come before anything touches the @InjectView fields, which stay null until this
        // call.
        ButterKnife.inject(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        setScrollListenerForRefresh();

        // Runs after the views are bound, so any call the presenter makes back into this view
        // finds them set.
        presenter.takeView(this);
        filltabs();
    }

    private void filltabs()
    {
        // Copies the initially checked button into the service's static fields. delivery_button
        // gives "delivery" and USE_ADDRESS true. Any other id, including -1 when nothing is
        // checked, gives "pickup" and false.
        RestaurantListService.DELIVERY = deliveryGroup.getCheckedRadioButtonId() == R.id.delivery_button ? "delivery": "pickup";
        RestaurantListService.USE_ADDRESS = deliveryGroup.getCheckedRadioButtonId() == R.id.delivery_button;
        deliveryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Hides the list before reloading, so rows from the previous mode are not shown
                // during the load. Only setListVisibility(true) shows it again.
                setListVisibility(false);

                RestaurantListService.DELIVERY = checkedId == R.id.delivery_button ? "delivery": "pickup";
                RestaurantListService.USE_ADDRESS = checkedId == R.id.delivery_button;
                populateList(false);
            }
        });
    }

    public boolean isDeliveryTabSelected(){
        return deliveryGroup.getCheckedRadioButtonId() == R.id.delivery_button;
    }

    /**
     * Chooses the load path from the static mode. For pickup it starts the progress bar and asks
     * the presenter to register the location without saving, passing on whether the user pulled.
     * For delivery it asks for a plain refresh, and wasPulled is ignored.
     */
    public void populateList(boolean wasPulled)
    {
        if(RestaurantListService.DELIVERY.equals("pickup"))
        {
            progressBar.start();
            presenter.registerLocationWithoutSave(wasPulled);
        }
        else
        {
            presenter.refreshList();
        }
    }

    private void setScrollListenerForRefresh() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
                // Top edge in pixels of the first visible child, or 0 when the list has no
                // children. A negative value means that row is partly scrolled off the top.
                int topRowVerticalPosition =
                    (listView == null || listView.getChildCount() == 0) ? 0
                        : listView.getChildAt(0).getTop();
                // Pull-to-refresh is on only when item 0 is showing and its top is not above the
                // list edge. For example, firstVisibleItem 0 with a top of -12 disables it, so a
                // downward drag scrolls the list back instead of refreshing.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter.onReload();

        // Tension 40 and friction 7 are given in Origami units. With overshoot clamping off, the
        // value may pass its end value and settle back, so sliding screens bounce.
        spring = SpringSystem.create()
            .createSpring()
            .setOvershootClampingEnabled(false)
            .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 7));

        ScreenHelper.hideSoftKeyboard(getRootView());

        // Pairs with the unregister at the start of onDetachedFromWindow, so the two onEvent
        // subscribers receive events only while the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
        presenter.dropView(this);
        // The destroyed spring is not reused, because onAttachedToWindow builds a new one.
        spring.destroy();
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts as visible; INVISIBLE and GONE both report false.
        presenter.onVisibilityChange(visibility == VISIBLE);
    }

    @OnItemClick(R.id.restaurant_list_view) public void onRestaurantItemClick(int position) {
        presenter.goToRestaurant(position);
    }

    @OnClick(R.id.restaurant_address_picker) public void onAddressPickerClick() {
        presenter.showAddressPicker();
    }

    @Override public void spawnChildScope(Blueprint blueprint, int position, boolean spawnImmediately) {
        screenMaestro.spawnChildScope(blueprint, position, spawnImmediately);
    }

    @Override public void destroyChildScope(int positionToRemove) {
        screenMaestro.destroyChildScope(positionToRemove);
    }

    @Override public Backstack getFlowState() {
        return screenMaestro.getFlowState();
    }

    @Override public void setFlowState(Backstack screensToRestore) {
        screenMaestro.setFlowState(screensToRestore);
    }

    /**
     * Slides a new child up from below unless instantly is true. In that case the child is added
     * at once and the transition is reported as ended.
     */
    @Override
    public void onChildScopeCreated(final View view, boolean instantly) {
        if (!instantly) {
            ((Fractional) view).setScreenDimensions(getWidth(), getHeight());

            // The spring starts at 0, and onSpringUpdate sets the child's Y fraction to 1 - value,
            // so 0 places it one full height down and rising values lift it. The child is added
            // only when the spring activates, which setEndValue below triggers.
            spring.setCurrentValue(0)
                .removeAllListeners()
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringAtRest(Spring spring) {
                        presenter.setTransitionEnded();
                    }

                    @Override
                    public void onSpringActivate(Spring spring) {
                        addView(view);
                    }

                    @Override
                    public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        ((Fractional) view).setYFraction(1f - value);
                    }
                });

            // The end value leaves room for the action and status bars, measured against the
            // height left between those bars and the basket view (0 when there is none). Example:
            // view 2000, basket 200 and bars 200 give 200 / 1600 = 0.125, so the spring ends at
            // 0.875 and the child rests at a Y fraction of 0.125.
            View basketView = findViewById(CoreView.BASKET_VIEW_ID);
            int basketHeight = basketView == null ? 0 : basketView.getHeight();
            float paddingFraction = (float) ScreenHelper.getActionBarStatusBarHeight(getContext()) /
                (getHeight() - basketHeight - ScreenHelper.getActionBarStatusBarHeight(getContext()));

            spring.setEndValue(1f - paddingFraction);
        } else {
            addView(view);
            presenter.setTransitionEnded();
        }
    }

    @Override
    public void onChildScopeDestroyed(final View view) {
        // The presenter hears of the destruction before the exit animation. The spring then starts
        // at 1 minus the bar height over the padded screen height and runs to -0.2, so the child's
        // Y fraction climbs past 1 to 1.2 and it leaves through the bottom.
        presenter.onChildScreenDestroyed();

        float paddingFraction = (float) ScreenHelper.getActionBarStatusBarHeight(getContext()) /
            ScreenHelper.getScreenHeightPadded(getContext());

        spring.setCurrentValue(1f - paddingFraction)
            .removeAllListeners()
            .addListener(new SimpleSpringListener() {
                @Override
                public void onSpringActivate(Spring spring) {
                    presenter.setTransitionStarted();
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    // Once the child is off screen, it is removed, the transition is reported as
                    // ended, the list reloads and the soft keyboard is hidden.
                    removeView(view);
                    presenter.setTransitionEnded();
                    presenter.refreshList();
                    ScreenHelper.hideSoftKeyboard(getRootView());
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    float value = (float) spring.getCurrentValue();
                    ((Fractional) view).setYFraction(1f - value);
                }
            });

        spring.setEndValue(-0.2);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public RestaurantsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Checks the adapter actually installed in listView, not the adapter field built by bindTo.
     */
    public boolean isAdapterSet() {
        return listView.getAdapter() != null;
    }

    /**
     * Builds a new RestaurantsAdapter over this view's widgets and the given services and keeps it
     * in adapter, replacing any earlier one. It is not put into listView here.
     */
    public void bindTo(RestaurantListService api, Picasso picasso, CurrencyParser currencyParser) {
        adapter =
            new RestaurantsAdapter(getContext(), this, deliveryGroup, api, picasso, currencyParser, progressBar,
                listEmptyView, swipeRefreshLayout);

        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing while progressBar is unbound, that is, before ButterKnife.inject or after the
     * view injector's reset.
     */
    public void setRefreshingVisible(boolean progressBarVisible) {
        if(progressBar != null) {
            if (progressBarVisible) {
                progressBar.start();
            } else {
                progressBar.stop();
            }
        }
    }

    public void setAddressPickerText(String address) {
        // The address is placed into the restaurant_deliver_to format string, and the result is
        // parsed as HTML so its markup renders as styling.
        String formattedString = getContext().getString(R.string.restaurant_deliver_to, address);
        addressPickerText.setText(Html.fromHtml(formattedString));
    }

    public Popup<FilterPopupData, List<Integer>> getFilterPopup() {
        return filterPopup;
    }

    /**
     * Hiding uses GONE, so the list takes no space. Showing fades it in from transparent over 400
     * ms, and calling with true while already visible resets alpha to 0 and replays the fade.
     */
    public void setListVisibility(boolean visible)
    {
        listView.setVisibility(visible? View.VISIBLE : View.GONE);
        if(visible) {
            listView.setAlpha(0);
            listView.animate().alpha(1).setDuration(400).start();
        }
    }

    /**
     * Shows an untitled dialog pinned top-right with no dimming, moved down by the address
     * picker's top offset within its parent. Tapping anywhere on its content dismisses it.
     */
    public void showAddressHint() {
        final Dialog hintPopup = new Dialog(getContext(), R.style.Theme_FoodOut_Dialog_CategoryPicker);
        hintPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.restaurant_list_hint, null);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hintPopup.dismiss();
            }
        });
        hintPopup.setContentView(content);
        WindowManager.LayoutParams p = hintPopup.getWindow().getAttributes();
        p.gravity = Gravity.TOP | Gravity.RIGHT;
        p.dimAmount = 0f;
        p.y = addressPicker.getTop();

        hintPopup.show();
    }

    /**
     * Called by the swipe layout on a pull. It keeps the layout's spinner showing and loads with
     * wasPulled true; the same layout is also given to the adapter in bindTo.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        populateList(true);
    }

    public void resetUseAddress()
    {
        // Recomputes USE_ADDRESS from the checked button and leaves DELIVERY as it is.
        RestaurantListService.USE_ADDRESS = deliveryGroup.getCheckedRadioButtonId() == R.id.delivery_button;
    }

    public boolean useAddress(){
        return RestaurantListService.USE_ADDRESS;
    }

    /**
     * Runs on the main thread while the view is attached, and passes the permission result on to
     * the presenter's last-location lookup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionGranted eventBusMessage){
        presenter.getLastLocation(eventBusMessage.isGranted());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionSelfGranted eventBusMessage){
        presenter.updateSelf(eventBusMessage.isGranted());
    }

    /**
     * The dialog has three buttons: Rate and Feedback both store true in hasRated, and Close
     * stores false. Because it is not cancelable, back cannot dismiss it, so one of the buttons
     * always sets the stored value.
     */
    public void showRatingDialog(final BooleanPreference hasRated)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setTitle(getResources().getString(R.string.rating_title));
        alertDialog.setMessage(getResources().getString(R.string.rating_message));
        alertDialog.setCancelable(false);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,getResources().getString(R.string.rating_rate),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        hasRated.set(true);
                        goToPlayStore();
                    }
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,getResources().getString(R.string.rating_feedback),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        hasRated.set(true);
                        // Feedback opens the address held in the rating_web string with a VIEW
                        // intent.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.rating_web)));
                        getContext().startActivity(browserIntent);
                    }
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getResources().getString(R.string.rating_close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        hasRated.set(false);
                        alertDialog.dismiss();
                    }
                });

        alertDialog.show();
    }
    private void goToPlayStore()
    {
        // The market: scheme is tried first, and if no activity handles it, the store's web page
        // for the same package name opens instead. The flags open the store as a separate task
        // that stays out of history.
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            getContext().startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }
}
