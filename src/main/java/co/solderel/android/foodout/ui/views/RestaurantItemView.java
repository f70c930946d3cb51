/*
 * Shows one restaurant as a list row: name, cuisine, thumbnail, delivery time, prices, offered
 * services, and an open or closed state. The row is inflated from XML, and ButterKnife binds its
 * child views when inflation finishes. bindTo then fills those views from a Restaurant, choosing
 * delivery or pickup figures from the selected tab id. bindTo sets visibility both ways for most
 * views, so the same row can be bound again to another restaurant or tab.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.models.Restaurant;

import com.squareup.picasso.Picasso;

public class RestaurantItemView extends RelativeLayout {

    /**
     * These fields stay null until onFinishInflate injects them, and each id must exist in the
     * inflated layout or injection fails.
     */
    @InjectView(R.id.restaurant_item_container)
    View container;
    @InjectView(R.id.restaurant_item_image)
    ImageView image;
    @InjectView(R.id.restaurant_item_title)
    TextView title;
    @InjectView(R.id.restaurant_item_cuisine)
    TextView cuisine;
    @InjectView(R.id.restaurant_item_tag)
    TextView tag;
    @InjectView(R.id.restaurant_item_top)
    TextView top;
    @InjectView(R.id.restaurant_item_duration)
    TextView duration;
    @InjectView(R.id.restaurant_item_min_order)
    TextView minOrder;
    @InjectView(R.id.restaurant_item_delivery_price)
    TextView deliveryPrice;
    @InjectView(R.id.restaurant_item_delivery_price_label)
    TextView deliveryPriceLabel;
    @InjectView(R.id.restaurant_item_delivery_divider)
    View deliveryDivider;
    @InjectView(R.id.restaurant_item_delivery_pickup_icon)
    ImageView pickupIcon;
    @InjectView(R.id.restaurant_item_delivery_delivery_icon)
    ImageView deliveryIcon;
    @InjectView(R.id.restaurant_layout_delivery_price)
    View layoutDeliveryPrice;
    @InjectView(R.id.restaurant_layout_min_order)
    View layoutMinOrder;

    /**
     * Only the inflation constructor exists, so the row can be created from a layout resource but
     * not from a bare Context.
     */
    public RestaurantItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Injection waits until the children are inflated. bindTo depends on these fields and
        // would throw a NullPointerException if called before this point.
        ButterKnife.inject(this);
    }

    public void bindTo(Restaurant restaurant, int deliveryTabId, Picasso picasso, CurrencyParser currencyParser) {

        // Maps the tab id to 0 for delivery and 1 for pickup. Any other id keeps the default 0, so
        // an unknown tab gets the delivery layout.
        int viewType = 0;
        switch (deliveryTabId) {
            case R.id.delivery_button:
                viewType = 0;
                break;
            case R.id.pickup_button:
                viewType = 1;
                break;
        }

        // The thumbnail URL is requested at the photo dimension in pixels, and the image is
        // resized to that square and fitted inside it. If loading fails, the placeholder picture
        // is shown instead.
        picasso
                .load(restaurant
                                .getThumbnailUrl(getResources().getDimensionPixelSize(R.dimen.restaurant_item_photo))
                )
                .error(R.drawable.ui_food_restaurant_placeholder_picture)
                .centerInside()
                .resizeDimen(R.dimen.restaurant_item_photo, R.dimen.restaurant_item_photo)
                .into(image);
        top.setVisibility(restaurant.top ? View.VISIBLE : View.GONE);
        container.setActivated(restaurant.isWorking);
        title.setText(restaurant.title);
        // With two or more cuisines the generic mixed label is shown, and with exactly one its
        // name. With a null or empty list the text is cleared, so an earlier bind's cuisine does
        // not linger.
        if (restaurant.cuisine != null && restaurant.cuisine.size() > 0) {
            cuisine.setText(restaurant.cuisine.size() > 1 ? getContext().getString(R.string.restaurant_cuisine_mixed) : restaurant.cuisine.get(0).name);
        } else {
            cuisine.setText("");
        }
        duration.setText(restaurant.deliveryOptions.estimatedTime);
        deliveryPrice.setText(currencyParser.getFormattedCurrency(restaurant.deliveryOptions.price, false));
        // The label reads delivery whenever delivery is offered, even when pickup is offered too.
        // The pickup-only text appears only when delivery is false.
        deliveryPriceLabel.setText(restaurant.services.delivery ? R.string.restaurant_delivery : R.string.restaurant_pickup_only);
        pickupIcon.setVisibility(restaurant.services.pickup ? View.VISIBLE : View.GONE);
        deliveryIcon.setVisibility(restaurant.services.delivery ? View.VISIBLE : View.GONE);
        // The divider separates the two service icons, so it is shown only when both pickup and
        // delivery are offered.
        deliveryDivider.setVisibility(restaurant.services.pickup && restaurant.services.delivery ? View.VISIBLE : View.GONE);
        // For pickup, the delivery price block is hidden and the pickup minimum order is shown.
        // For delivery, the regular minimum is shown and both blocks are made visible again,
        // undoing what an earlier pickup bind hid.
        if (viewType == 1) {
            layoutDeliveryPrice.setVisibility(View.GONE);
            minOrder.setText(currencyParser.getFormattedCurrency(restaurant.deliveryOptions.minimalOrderPickup, false));
        } else {
            minOrder.setText(currencyParser.getFormattedCurrency(restaurant.deliveryOptions.minimalOrder, false));
            layoutDeliveryPrice.setVisibility(View.VISIBLE);
            layoutMinOrder.setVisibility(View.VISIBLE);
        }

        // A closed restaurant gets its image dimmed to 60% opacity and the closed label in place
        // of a tag. An open one gets full opacity and its first tag, or an empty tag when the list
        // is empty.
        if (restaurant.isWorking) {
            image.setAlpha(1.0f);
            tag.setText(restaurant.tags.size() > 0 ? restaurant.tags.get(0) : "");
        } else {
            image.setAlpha(0.6f);
            tag.setText(getContext().getString(R.string.restaurant_closed));
        }
    }
}
