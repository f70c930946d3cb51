/*
 * Binds a RestaurantView's fields to views and wires its click handlers. inject first runs the
 * ParallaxFrameLayout binding on the same target. It then looks up each id in source through the
 * finder, casts the view to the field's type and stores it. For three of the views it also
 * attaches listeners that call back into target. reset clears the parent's bindings, then nulls
 * each field that inject set.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout$$ViewInjector;
import co.solderel.android.foodout.ui.views.base.PinnedSectionListView;
import co.solderel.android.foodout.ui.views.widget.SlideShowViewPager;

public class RestaurantView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RestaurantView target, Object source) {
    // Parent fields are bound first, so the ParallaxFrameLayout part of target is ready before
    // this class's own views are looked up.
    ParallaxFrameLayout$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails instead of returning null when the id is absent; the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.parallax_header_pager, "field 'headerPager'");
    target.headerPager = (SlideShowViewPager) view;
    view = finder.findRequiredView(source, R.id.restaurant_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_info_duration, "field 'duration'");
    target.duration = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_info_min_order, "field 'minOrder'");
    target.minOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_info_delivery_price, "field 'deliveryPrice'");
    target.deliveryPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_info_delivery_price_label, "field 'deliveryPriceLabel'");
    target.deliveryPriceLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_info_delivery_divider, "field 'pickupDeliveryDivider'");
    target.pickupDeliveryDivider = view;
    view = finder.findRequiredView(source, R.id.restaurant_info_delivery_pickup_icon, "field 'pickupIcon'");
    target.pickupIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.restaurant_info_delivery_delivery_icon, "field 'deliveryIcon'");
    target.deliveryIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.restaurant_info_payment_card_icon, "field 'cardIcon'");
    target.cardIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.restaurant_info_payment_cash_icon, "field 'cashIcon'");
    target.cashIcon = (ImageView) view;
    // The overlay is both stored and made clickable; a tap calls onMenuCategoriesClick, which
    // either opens or closes the category popup.
    view = finder.findRequiredView(source, R.id.menu_category_picker_overlay, "field 'categoryOverlay' and method 'onMenuCategoriesClick'");
    target.categoryOverlay = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onMenuCategoriesClick();
        }
      });
    view = finder.findRequiredView(source, R.id.parallax_list, "field 'menu' and method 'onMenuItemClick'");
    target.menu = (PinnedSectionListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the list position and the clicked row view are passed on, position first as
          // target expects; the adapter view and row id are dropped.
          target.onMenuItemClick(p2, p1);
        }
      });
    // This container is not stored in any field; it is looked up only to attach the restaurant
    // info click handler.
    view = finder.findRequiredView(source, R.id.restaurant_details_container, "method 'onRestaurantInfoClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onRestaurantInfoClick();
        }
      });
  }

  /**
   * Clears the parent bindings first, then nulls the same fields inject set; listeners attached in
   * inject are not removed from the views.
   */
  public static void reset(RestaurantView target) {
    ParallaxFrameLayout$$ViewInjector.reset(target);
    target.headerPager = null;
    target.title = null;
    target.duration = null;
    target.minOrder = null;
    target.deliveryPrice = null;
    target.deliveryPriceLabel = null;
    target.pickupDeliveryDivider = null;
    target.pickupIcon = null;
    target.deliveryIcon = null;
    target.cardIcon = null;
    target.cashIcon = null;
    target.categoryOverlay = null;
    target.menu = null;
  }
}
