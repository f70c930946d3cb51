/*
 * Screen listing the user's orders, with pull-to-refresh and a custom action bar, driven by
 * MyOrdersScreen.Presenter. The constructor gets the presenter from Mortar's scope.
 * onFinishInflate binds the subviews, builds the action bar and registers with the presenter.
 * Attaching to the window hands the bar to the presenter, and detaching unregisters. Data arrives
 * through bindTo, which also stops the refresh spinner; a swipe starts the spinner and asks the
 * presenter to reload.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.ui.adapters.OrderAdapter;
import co.solderel.android.foodout.ui.screens.MyOrdersScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

@Padded public class MyOrdersView extends FractionalFrameLayout implements SwipeRefreshLayout.OnRefreshListener {
  @Inject MyOrdersScreen.Presenter presenter;
  @InjectView(R.id.my_orders_list) ListView orderList;
  @InjectView(R.id.my_orders_swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  private View actionBarView;

  public MyOrdersView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injecting in the constructor, before the children are inflated, ensures presenter is set by
    // the time onFinishInflate calls takeView.
    Mortar.inject(context, this);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
    // Inflated with no parent, so the bar is not added to this view's hierarchy here; it is handed
    // to the presenter in onAttachedToWindow.
    actionBarView = inflate(getContext(), R.layout.modular_action_bar, null);
    swipeRefreshLayout.setOnRefreshListener(this);
    ((TextView) ButterKnife.findById(actionBarView, R.id.modular_action_bar_title)).setText(R.string.my_orders_title);
    // Must follow ButterKnife.inject, because the listener reads orderList and swipeRefreshLayout.
    setScrollListenerForRefresh();
    // Called last, once the list, refresh layout and action bar all exist.
    presenter.takeView(this);
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.initActionBar(actionBarView);
    // The dismiss listener is set again on every attach, after initActionBar has received the bar.
    ButterKnife.findById(actionBarView, R.id.modular_action_bar_dismiss).setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        presenter.goBack();
      }
    });
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pairs with takeView in onFinishInflate.
    presenter.dropView(this);
  }

  /**
   * Every call builds a new adapter that replaces the old one, so the list shows exactly the given
   * orders. setRefreshing(false) stops a spinner started by onRefresh.
   */
  public void bindTo(List<Order> orders, CurrencyParser currencyParser) {
    OrderAdapter orderAdapter = new OrderAdapter(orders, getContext(), currencyParser);
    orderList.setAdapter(orderAdapter);
    orderAdapter.notifyDataSetChanged();
    swipeRefreshLayout.setRefreshing(false);
  }

  private void setScrollListenerForRefresh() {
    orderList.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // only allow pull-to-refresh when the list is scrolled to the very top
        int topOffset = orderList != null && orderList.getChildCount() != 0 ? orderList.getChildAt(0).getTop() : 0;
        // Example: with item 0 visible at top 0, refresh is enabled. If item 0 is scrolled up 10
        // px, its top is -10 and refresh is disabled. With no children the offset counts as 0.
        swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topOffset >= 0);
      }
    });
  }

  /**
   * Turns the spinner on explicitly; it stays on until the next bindTo turns it off.
   */
  @Override public void onRefresh() {
    swipeRefreshLayout.setRefreshing(true);
    presenter.reload();
  }
}
