/*
 * Shows a grid of discounts and passes user actions to DiscountScreen.Presenter, which drives the
 * display through the public setters. The constructor injects the presenter through Mortar, and
 * onFinishInflate binds the views and registers the view with the presenter. Detaching from the
 * window unregisters it. Child screens are hosted through a ChildScreenConductor and slide in and
 * out vertically on a Rebound spring, which is created on each attach and destroyed on detach.
 * Pull-to-refresh and closing a child screen both end in presenter.refreshList(true).
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.core.util.CanSpawnChild;
import co.solderel.android.foodout.core.util.ChildScreenConductor;
import co.solderel.android.foodout.data.models.Discount;
import co.solderel.android.foodout.data.models.internal.FilterPopupData;
import co.solderel.android.foodout.ui.adapters.DiscountAdapter;
import co.solderel.android.foodout.ui.screens.DiscountScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.util.ScreenHelper;
import co.solderel.android.foodout.ui.views.base.Fractional;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import flow.Backstack;

import java.util.List;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.Popup;

@Padded
public class DiscountListView extends FractionalFrameLayout implements CanSpawnChild<Blueprint>,
        ChildScreenConductor.OnChildrenScopeChange, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.discount_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.discount_list_view)
    GridView listView;
    @InjectView(R.id.discount_list_empty_view)
    View listEmptyView;
    @InjectView(R.id.discount_list_refreshing)
    ButteryProgressBar progressBar;
    @Inject
    DiscountScreen.Presenter presenter;

    private DiscountAdapter adapter;
    private Spring spring;
    private final ChildScreenConductor screenMaestro;
    private Popup<FilterPopupData, List<Integer>> filterPopup;

    public DiscountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the @Inject presenter field from the context's scope; every later lifecycle step
        // dereferences presenter, so this must come first.
        Mortar.inject(context, this);
        filterPopup = new FilterPopup(context);
        // The view is passed after the context in both remaining slots; as it implements
        // OnChildrenScopeChange, conductor events arrive in onChildScopeCreated and
        // onChildScopeDestroyed below.
        screenMaestro = new ChildScreenConductor<>(context, this, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // The injected views are null until here, so binding must precede the scroll listener, the
        // refresh listener and takeView, which all touch them.
        ButterKnife.inject(this);
        setScrollListenerForRefresh();
        swipeRefreshLayout.setOnRefreshListener(this);
        // Registered last so the presenter only ever sees a view with every field bound.
        presenter.takeView(this);
    }

    // Pull-to-refresh is only enabled while the list is scrolled to the very top
    private void setScrollListenerForRefresh() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list counts as top 0 and keeps refresh enabled. For example,
                // firstVisibleItem 0 with child 0 at top -12 means the first row is partly
                // scrolled off, so refresh is disabled.
                int topRowVerticalPosition =
                        (listView == null || listView.getChildCount() == 0) ? 0 : listView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onReload();
        // A fresh spring per attach with tension 40 and friction 7. Overshoot clamping is off, so
        // the value may pass its end value and bounce back. The child-scope callbacks use this
        // spring, so they depend on the view being attached.
        spring = SpringSystem.create().createSpring()
                .setOvershootClampingEnabled(false)
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 7));
        ScreenHelper.hideSoftKeyboard(getRootView());
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
        // The spring from onAttachedToWindow is released here; each attach makes a new one.
        spring.destroy();
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE reports true; INVISIBLE and GONE both report false.
        presenter.onVisibilityChange(visibility == View.VISIBLE);
    }

    @Override public void spawnChildScope(Blueprint screen, int tag, boolean useInternalAnimation) {
        screenMaestro.spawnChildScope(screen, tag, useInternalAnimation);
    }

    @Override public void destroyChildScope(int tag) {
        screenMaestro.destroyChildScope(tag);
    }

    @Override public Backstack getFlowState() {
        return screenMaestro.getFlowState();
    }

    @Override public void setFlowState(Backstack flowState) {
        screenMaestro.setFlowState(flowState);
    }

    @Override
    public void onChildScopeCreated(final View view, boolean useInternalAnimation) {
        // With internal animation the child is added at once and the transition is ended
        // immediately, with no spring.
        if (!useInternalAnimation) {
            ((Fractional) view).setScreenDimensions(getWidth(), getHeight());
            // The spring is reset to 0 and its old listeners removed, so listeners from an earlier
            // transition cannot act on this child.
            spring.setCurrentValue(0)
                    .removeAllListeners()
                    .addListener(new SimpleSpringListener() {
                        @Override public void onSpringAtRest(Spring spring) {
                            presenter.setTransitionEnded();
                        }

                        @Override public void onSpringActivate(Spring spring) {
                            // The child is added only when the spring starts moving, which is
                            // triggered by setEndValue below.
                            addView(view);
                        }

                        @Override public void onSpringUpdate(Spring spring) {
                            // A y fraction of 1 - value: at spring value 0 the fraction is 1, and
                            // the child's fraction falls as the value rises.
                            float value = (float) spring.getCurrentValue();
                            ((Fractional) view).setYFraction(1f - value);
                        }
                    });
            View basketView = findViewById(CoreView.BASKET_VIEW_ID);
            int basketHeight = basketView == null ? 0 : basketView.getHeight();
            // The action bar plus status bar height as a fraction of the height left after the
            // basket and the bars. Height 1000, basket 100 and bars 150 give 150 / 750 = 0.2, so
            // the spring ends at 0.8 and the child rests at fraction 0.2.
            float padding =
                    ((float) ScreenHelper.getActionBarStatusBarHeight(getContext())) /
                            (getHeight() - basketHeight - ScreenHelper.getActionBarStatusBarHeight(getContext()));

            spring.setEndValue(1f - padding);
        } else {
            addView(view);
            presenter.setTransitionEnded();
        }
    }

    @Override public void onChildScopeDestroyed(final View view) {
        presenter.onChildScreenDestroyed();
        // The start point uses the padded screen height rather than this view's height, so it can
        // differ slightly from the rest point computed in onChildScopeCreated.
        float padding = ((float) ScreenHelper.getActionBarStatusBarHeight(getContext())) / ScreenHelper.getScreenHeightPadded(getContext());
        spring.setCurrentValue(1f - padding)
                .removeAllListeners()
                .addListener(new SimpleSpringListener() {

                    @Override public void onSpringActivate(Spring spring) {
                        presenter.setTransitionStarted();
                    }

                    @Override public void onSpringAtRest(Spring spring) {
                        removeView(view);
                        presenter.setTransitionEnded();
                        presenter.refreshList(true);
                        ScreenHelper.hideSoftKeyboard(getRootView());
                    }

                    @Override public void onSpringUpdate(Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        ((Fractional) view).setYFraction(1f - value);
                    }
                });

        // An end value of -0.2 drives the child's fraction to 1.2, past fully offscreen, before
        // onSpringAtRest removes it.
        spring.setEndValue(-0.2);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Returns the adapter built by bindTo, or null before bindTo; setAdapter with another adapter
     * does not change it.
     */
    public DiscountAdapter getAdapter() {
        return adapter;
    }

    /**
     * Checks the grid itself, so this is true after setAdapter with any adapter, not only after
     * bindTo.
     */
    public boolean isAdapterSet() {
        return listView.getAdapter() != null;
    }

    public void bindTo(Context context, List<Discount> discounts) {
        // A new adapter on each call, given the presenter so items can call back into it.
        adapter = new DiscountAdapter(presenter, context, discounts);
        setAdapter(adapter);
    }

    public void setRefreshingVisible(boolean visible) {
        if (visible) {
            progressBar.start();
        } else {
            progressBar.stop();
        }
    }

    public void setPullRefreshingVisible(boolean visible) {
        swipeRefreshLayout.setRefreshing(visible);
    }

    public void setEmptyVisible(boolean visible) {
        // Showing fades in from alpha 0 over 400 ms each time; hiding is an immediate GONE with no
        // fade.
        listEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            listEmptyView.setAlpha(0);
            listEmptyView.animate().alpha(1).setDuration(400).start();
        }
    }

    public Popup<FilterPopupData, List<Integer>> getFilterPopup() {
        return filterPopup;
    }

    public void setListVisibility(boolean visible) {
        listView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            listView.setAlpha(0);
            listView.animate().alpha(1).setDuration(400).start();
        }
    }

    /**
     * The swipe gesture also starts the progress bar, then requests the same forced refresh used
     * after a child screen closes.
     */
    @Override public void onRefresh() {
        progressBar.start();
        presenter.refreshList(true);
    }
}
