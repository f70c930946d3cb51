/*
 * Binds the restaurant list layout's child views to a RestaurantListView's fields and routes two
 * of their events to its handler methods. inject looks up each view by resource id through the
 * finder, casts it to the field's type and stores it on the target. reset sets the same seven
 * fields back to null but leaves the listeners that inject installed in place.
 */
package co.solderel.android.foodout.ui.views;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

public class RestaurantListView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RestaurantListView target, Object source) {
    View view;
    // The description string names the field and method this view serves. The finder only reports
    // it when the id is missing, so it does not affect which view is returned.
    view = finder.findRequiredView(source, R.id.restaurant_list_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.restaurant_list_view, "field 'listView' and method 'onRestaurantItemClick'");
    target.listView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position (p2) is passed on. The parent, the clicked row view and the row id
          // are dropped, so onRestaurantItemClick receives just the index into the list's items.
          target.onRestaurantItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.restaurant_list_empty_view, "field 'listEmptyView'");
    target.listEmptyView = view;
    view = finder.findRequiredView(source, R.id.restaurant_list_refreshing, "field 'progressBar'");
    target.progressBar = (ButteryProgressBar) view;
    view = finder.findRequiredView(source, R.id.restaurant_list_address_picker_text, "field 'addressPickerText'");
    target.addressPickerText = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_address_picker, "field 'addressPicker' and method 'onAddressPickerClick'");
    // The picker is stored as a plain View, so no cast is needed, and its clicks go to
    // onAddressPickerClick.
    target.addressPicker = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onAddressPickerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.deliveryGroup, "field 'deliveryGroup'");
    target.deliveryGroup = (RadioGroup) view;
  }

  /**
   * This clears only the view fields. The item-click and address-picker listeners keep their
   * references to the target.
   */
  public static void reset(RestaurantListView target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.listEmptyView = null;
    target.progressBar = null;
    target.addressPickerText = null;
    target.addressPicker = null;
    target.deliveryGroup = null;
  }
}
