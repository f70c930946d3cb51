/*
 * Binds RestaurantDetailsView's child views and listeners with ButterKnife. inject looks up each
 * view by id in source, casts it into the matching field on target, and wires the address
 * spinner's selection and two containers' clicks to target methods. reset nulls the view fields
 * again. findRequiredView fails when an id is absent from source, and the quoted description names
 * the field or method in that failure. This means every listed id must exist in the inflated
 * layout, and each cast must match the view's real class.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

import com.google.android.gms.maps.MapView;

public class RestaurantDetailsView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RestaurantDetailsView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.restaurant_details_map, "field 'mapView'");
    target.mapView = (MapView) view;
    // The spinner serves as both a field and a listener source, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.restaurant_details_address_spinner, "field 'locationSelector' and method 'onAddressSelected'");
    target.locationSelector = (Spinner) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the selected position is forwarded. The view, row id and parent are dropped.
        target.onAddressSelected(p2);
      }
      // Clearing the selection leaves the target unchanged, because nothing is called here.
      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.restaurant_details_work_hours_table, "field 'workingHours'");
    target.workingHours = (TableLayout) view;
    view = finder.findRequiredView(source, R.id.restaurant_details_description, "field 'description'");
    target.description = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_details_delivery, "field 'delivery'");
    target.delivery = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_details_pickup, "field 'pickup'");
    target.pickup = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_details_delivery_time, "field 'deliveryTime'");
    target.deliveryTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_details_payment, "field 'payment'");
    target.payment = (TextView) view;
    view = finder.findRequiredView(source, R.id.restaurant_details_min_order, "field 'minOrder'");
    target.minOrder = (TextView) view;
    // The container view is not stored in a field, so only its click listener is attached.
    view = finder.findRequiredView(source, R.id.restaurant_details_container, "method 'onContainerClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onContainerClick();
        }
      });
    // The inner container gets a separate listener that calls the same method, so a click on
    // either view is handled alike.
    view = finder.findRequiredView(source, R.id.restaurant_details_container_inner, "method 'onContainerClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onContainerClick();
        }
      });
  }

  /**
   * Only the fields are cleared here. The listeners set by inject stay attached to their views.
   */
  public static void reset(RestaurantDetailsView target) {
    target.mapView = null;
    target.locationSelector = null;
    target.workingHours = null;
    target.description = null;
    target.delivery = null;
    target.pickup = null;
    target.deliveryTime = null;
    target.payment = null;
    target.minOrder = null;
  }
}
