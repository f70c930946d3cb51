/*
 * Binds MyOrdersView's ListView and SwipeRefreshLayout by resource id, failing through
 * findRequiredView if either is missing; reset nulls both fields. inject runs from
 * ButterKnife.inject in MyOrdersView.onFinishInflate.
 */
package co.solderel.android.foodout.ui.views;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class MyOrdersView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyOrdersView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_orders_list, "field 'orderList'");
    target.orderList = (ListView) view;
    view = finder.findRequiredView(source, R.id.my_orders_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(MyOrdersView target) {
    target.orderList = null;
    target.swipeRefreshLayout = null;
  }
}
