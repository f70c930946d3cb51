/*
 * Binds the fifteen child views of a restaurant list row to the matching fields of
 * RestaurantItemView, and clears them again. inject runs once the row's layout exists and looks up
 * each id in source. reset drops every reference, so each field is null before inject and after
 * reset.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

/**
 * ButterKnife.inject on a RestaurantItemView finds this class by the target's class name plus the
 * $$ViewInjector suffix, so renaming either class breaks the link.
 */
public class RestaurantItemView$$ViewInjector {
    /**
     * Every lookup is required: the finder fails with the quoted field description when an id is
     * absent from source. Each cast fails if the layout puts a different widget type under that
     * id. container, deliveryDivider, layoutDeliveryPrice and layoutMinOrder stay plain View, so
     * any view type is accepted for those four.
     */
    public static void inject(ButterKnife.Finder finder, final RestaurantItemView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.restaurant_item_container, "field 'container'");
        target.container = view;
        view = finder.findRequiredView(source, R.id.restaurant_item_image, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_cuisine, "field 'cuisine'");
        target.cuisine = (TextView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_tag, "field 'tag'");
        target.tag = (TextView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_top, "field 'top'");
        target.top = (TextView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_duration, "field 'duration'");
        target.duration = (TextView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_min_order, "field 'minOrder'");
        target.minOrder = (TextView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_delivery_price, "field 'deliveryPrice'");
        target.deliveryPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_delivery_price_label, "field 'deliveryPriceLabel'");
        target.deliveryPriceLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_delivery_divider, "field 'deliveryDivider'");
        target.deliveryDivider = view;
        view = finder.findRequiredView(source, R.id.restaurant_item_delivery_pickup_icon, "field 'pickupIcon'");
        target.pickupIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.restaurant_item_delivery_delivery_icon, "field 'deliveryIcon'");
        target.deliveryIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.restaurant_layout_delivery_price, "field 'layoutDeliveryPrice'");
        target.layoutDeliveryPrice = view;
        view = finder.findRequiredView(source, R.id.restaurant_layout_min_order, "field 'layoutMinOrder'");
        target.layoutMinOrder = view;
    }

    /**
     * Sets back to null the same fifteen fields that inject fills, which releases the views. Code
     * that uses the target's fields must not run after this until inject runs again.
     */
    public static void reset(RestaurantItemView target) {
        target.container = null;
        target.image = null;
        target.title = null;
        target.cuisine = null;
        target.tag = null;
        target.top = null;
        target.duration = null;
        target.minOrder = null;
        target.deliveryPrice = null;
        target.deliveryPriceLabel = null;
        target.deliveryDivider = null;
        target.pickupIcon = null;
        target.deliveryIcon = null;
        target.layoutDeliveryPrice = null;
        target.layoutMinOrder = null;
    }
}
