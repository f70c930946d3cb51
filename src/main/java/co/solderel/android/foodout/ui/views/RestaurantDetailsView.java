/*
 * Shows one restaurant's details together with a map of its locations. After inflation the
 * presenter takes the view, and bindTo fills the text fields, the address spinner and the logo
 * request. Each spinner selection fills the working-hours table and, once the map is set up, moves
 * the camera and opens that location's marker window. createMap asks for the GoogleMap
 * asynchronously, and setupMap then adds one marker per presenter location. It keeps markers and
 * indices mapped both ways, so a marker click is turned into a spinner selection. The logo load,
 * on success or failure, installs the custom info window, which shows the address and phone and
 * dials the number when clicked.
 */
package co.solderel.android.foodout.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.models.Location;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.screens.RestaurantDetailsScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mortar.Mortar;

@Padded
public class RestaurantDetailsView extends FractionalFrameLayout {

  /**
   * This zoom is applied only when the camera is first centred in setupMap. Later moves keep
   * whatever zoom the user chose.
   */
  private static final float DEFAULT_ZOOM = 14.5f;

  @InjectView(R.id.restaurant_details_address_spinner)
  Spinner locationSelector;
  @InjectView(R.id.restaurant_details_work_hours_table)
  TableLayout workingHours;
  @InjectView(R.id.restaurant_details_description)
  TextView description;
  @InjectView(R.id.restaurant_details_delivery)
  TextView delivery;
  @InjectView(R.id.restaurant_details_pickup)
  TextView pickup;
  @InjectView(R.id.restaurant_details_delivery_time)
  TextView deliveryTime;
  @InjectView(R.id.restaurant_details_payment)
  TextView payment;
  @InjectView(R.id.restaurant_details_min_order)
  TextView minOrder;
  @InjectView(R.id.restaurant_details_map)
  MapView mapView;

  @Inject
  RestaurantDetailsScreen.Presenter presenter;
  /**
   * This flag is set by setupMap and cleared by destroyMap. It gates the MapView lifecycle
   * forwarding and every camera or marker call made from spinner selection.
   */
  private boolean isMapInitialized;
  /**
   * This holds the marker whose info window was last opened by showMarkerInfoWindow, and is null
   * when no window is open.
   */
  private Marker previousMarker;
  /**
   * The two maps index markers and location positions in opposite directions. Both are rebuilt in
   * setupMap and stay null until then.
   */
  private Map<Marker, Integer> markersToPosition;
  private SparseArray<Marker> positionsToMarker;
  private GoogleMap googleMap;
  private View infoWindowView;
  /**
   * This request is built in bindTo, so loadLogo relies on bindTo having run first.
   */
  private RequestCreator imageRequest;
  // Picasso holds its targets weakly, so the latest logo target is kept here.
  private Target logoTarget;

  public RestaurantDetailsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The injection fills the @Inject presenter from the context's scope, before onFinishInflate
    // uses it.
    Mortar.inject(context, this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Views are bound before takeView, so the fields are set for anything the presenter does with
    // the view.
    ButterKnife.inject(this);

    // The popup is inflated without a parent so one instance can be held detached and reused for
    // every marker. Explicit layout params are needed because no parent supplies them.
    infoWindowView = inflate(getContext(), R.layout.restaurant_details_map_popup, null);
    infoWindowView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    infoWindowView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.map_info_window_height));

    presenter.takeView(this);

    // The MapView creation is deferred to the view's message queue instead of running during
    // inflation.
    post(new Runnable() {
      @Override
      public void run() {
        mapView.onCreate(null);
      }
    });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Lifecycle calls reach the MapView only after setupMap has run.
    if (isMapInitialized) {
      mapView.onResume();
    }
    // The logo is requested again on each attach, and its target callback refreshes the info
    // window.
    loadLogo();
  }

  @Override
  protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);

    if (isMapInitialized) {
      if (visibility == VISIBLE) {
        mapView.onResume();
      } else {
        mapView.onPause();
      }
    }
  }

  @OnClick({R.id.restaurant_details_container, R.id.restaurant_details_container_inner})
  public void onContainerClick() {
  }

  /**
   * Row i of the table is filled from workHours entry i, using column 1 of that row. For example,
   * ["09:00", "22:00"] becomes "09:00 - 22:00" and marks the row activated. A null list or an
   * entry with fewer than two items shows the closed text instead.
   */
  @OnItemSelected(R.id.restaurant_details_address_spinner)
  public void onAddressSelected(int position) {
    Location location = presenter.getLocationAtPosition(position);

    for (int i = 0; i < workingHours.getChildCount(); i++) {
      TableRow row = (TableRow) workingHours.getChildAt(i);
      TextView entry = (TextView) row.getChildAt(1);

      if (location.workHours != null && location.workHours.get(i).size() > 1) {
        List<String> workHours = location.workHours.get(i);
        entry.setText(String.format("%s - %s", workHours.get(0), workHours.get(1)));
        entry.setActivated(true);
      } else {
        entry.setText(R.string.restaurant_closed);
        entry.setActivated(false);
      }
    }

    // The camera keeps its current zoom here. The window shown belongs to the presenter's current
    // index, not directly to position.
    if (isMapInitialized) {
      moveCameraToPosition(location.coords, false);
      showMarkerInfoWindow(presenter.getCurrentLocationIndex());
    }
  }

  public void bindTo(Restaurant restaurant, List<String> formattedAddresses,
                     int locationIndex, CurrencyParser currencyParser, Picasso picasso) {

    // The thumbnail is sized to the restaurant_item_photo dimension, and a failed load yields the
    // placeholder drawable.
    imageRequest = picasso.load(restaurant.getThumbnailUrl(getResources()
            .getDimensionPixelSize(R.dimen.restaurant_item_photo)))
            .error(R.drawable.ui_food_restaurant_placeholder_picture);

    locationSelector.setAdapter(new ArrayAdapter<>(getContext(),
            R.layout.address_spinner_item, formattedAddresses));
    // The spinner's listener reports this selection to onAddressSelected, which fills the hours
    // table.
    locationSelector.setSelection(locationIndex);

    description.setText(restaurant.description);
    if (restaurant.paymentOptions != null) {
      Restaurant.PaymentOptions paymentOptions = restaurant.paymentOptions;
      // Both flags set give the combined text, and one flag set gives its own text. With neither
      // flag set, or no options at all, the payment text is left as it was.
      if (paymentOptions.cash && paymentOptions.creditCard) {
        payment.setText(R.string.cash_and_credit_card);
      } else if (paymentOptions.cash) {
        payment.setText(R.string.cash);
      } else if (paymentOptions.creditCard) {
        payment.setText(R.string.creditCard);
      }
    }

    Restaurant.DeliveryOptions deliveryOptions = restaurant.deliveryOptions;
    minOrder.setText(currencyParser.getFormattedCurrency(deliveryOptions.minimalOrder, true));
    deliveryTime.setText(deliveryOptions.estimatedTime);

    Restaurant.Services services = restaurant.services;
    if (services.delivery) {
      delivery.setText(currencyParser.getFormattedCurrency(deliveryOptions.price, true));
    } else {
      delivery.setText(R.string.restaurant_service_unavailable);
    }

    if (services.pickup) {
      // Pickup shows an amount of 0 in the delivery price's currency.
      pickup.setText(currencyParser.getFormattedCurrency(deliveryOptions.price.currency, 0, true));
    } else {
      pickup.setText(R.string.restaurant_service_unavailable);
    }
  }

  /**
   * The work is posted so it runs on the view's queue. The map is made visible and resumed before
   * the GoogleMap is requested.
   */
  public void createMap() {
    post(new Runnable() {
      @Override
      public void run() {
        mapView.setVisibility(VISIBLE);
        mapView.onResume();
        initMap();
      }
    });
  }

  /**
   * This also runs when the map was never set up, in which case only the visibility changes.
   */
  public void destroyMap() {
    mapView.setVisibility(GONE);

    if (isMapInitialized) {
      mapView.onPause();
      mapView.onDestroy();
      isMapInitialized = false;
    }
  }

  /**
   * resetZoom true sets the zoom to DEFAULT_ZOOM, false keeps the current zoom. The scroll that
   * follows shifts the target lower on screen by map_info_window_offset pixels.
   */
  private void moveCameraToPosition(Location.Coords currentCoords, boolean resetZoom) {
    final CameraPosition.Builder cameraPosition = new CameraPosition.Builder()
            .target(new LatLng(currentCoords.latitude, currentCoords.longitude));

    if (resetZoom) {
      cameraPosition.zoom(DEFAULT_ZOOM);
    } else {
      cameraPosition.zoom(googleMap.getCameraPosition().zoom);
    }

    // The jump is applied without animation, before the offset scroll, so the scroll is measured
    // from the new centre.
    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()));

    // Move map down a bit
    googleMap.moveCamera(CameraUpdateFactory.scrollBy(0, -getResources().getDimensionPixelSize(R.dimen.map_info_window_offset)));
  }

  /**
   * This toggles a window open or closed. If the window for index 2 is open, calling with 2 hides
   * it and clears previousMarker, while calling with 3 hides 2's window and opens 3's.
   */
  private void showMarkerInfoWindow(int position) {
    final Marker current = positionsToMarker.get(position);
    if (previousMarker != null) {
      previousMarker.hideInfoWindow();

      if (previousMarker.equals(current)) {
        previousMarker = null;
        return;
      }
    }

    current.showInfoWindow();
    previousMarker = current;
  }

  private void initMap() {
    // The map is requested only while no GoogleMap is held, and setupMap runs in the ready
    // callback.
    if (googleMap == null) {
      mapView.getMapAsync(new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap gmap) {
          googleMap = gmap;
          setupMap();
        }
      });
    }
  }

  @SuppressLint("MissingPermission")
  private void setupMap() {
    if (googleMap != null) {
      // The index maps are rebuilt and the old markers cleared, so a repeat setup does not
      // duplicate markers.
      markersToPosition = new HashMap<>();
      positionsToMarker = new SparseArray<>();
      googleMap.clear();
      // This needs the location permission granted at run time, and the lint check for it is
      // suppressed.
      googleMap.setMyLocationEnabled(true);

      UiSettings uiSettings = googleMap.getUiSettings();
      uiSettings.setZoomControlsEnabled(false);
      uiSettings.setCompassEnabled(false);
      uiSettings.setTiltGesturesEnabled(false);
      uiSettings.setRotateGesturesEnabled(false);

      // This initializes the maps factories, such as CameraUpdateFactory, that
      // moveCameraToPosition uses.
      MapsInitializer.initialize(getContext());
      isMapInitialized = true;

      // Marker i corresponds to location i in the presenter's list, which is also the spinner
      // position.
      for (int i = 0; i < presenter.getLocations().size(); i++) {
        Location location = presenter.getLocations().get(i);
        LatLng place = new LatLng(location.coords.latitude, location.coords.longitude);

        Marker marker = googleMap.addMarker(new MarkerOptions().position(place));
        markersToPosition.put(marker, i);
        positionsToMarker.put(i, marker);
      }

      googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
          Integer index = markersToPosition.get(marker);

          // A marker that is already selected would not produce a new spinner event, so its window
          // is toggled directly. Any other marker goes through setSelection and onAddressSelected.
          if (index == locationSelector.getSelectedItemPosition()) {
            showMarkerInfoWindow(index);
          }

          locationSelector.setSelection(index);
          // Returning true consumes the click, so the map's own centring and default window do not
          // run.
          return true;
        }
      });

      if (presenter.getCurrentLocation() != null) {
        // The first centring resets the zoom to DEFAULT_ZOOM.
        moveCameraToPosition(presenter.getCurrentLocation().coords, true);
      }

      // The logo is loaded again now that googleMap exists, so its callback can install the info
      // window adapter.
      loadLogo();
    }
  }

  private void loadLogo() {
    // Each call replaces logoTarget with a new target. Success and failure both put an image into
    // the popup before installing the window.
    imageRequest.into(logoTarget = new Target() {
      @Override
      public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        ((ImageView) ButterKnife.findById(infoWindowView, R.id.map_popup_image)).setImageBitmap(bitmap);
        setInfoWindow();
      }

      @Override
      public void onBitmapFailed(Drawable errorDrawable) {
        ((ImageView) ButterKnife.findById(infoWindowView, R.id.map_popup_image)).setImageDrawable
                (errorDrawable);
        setInfoWindow();
      }

      @Override
      public void onPrepareLoad(Drawable placeHolderDrawable) {
      }
    });
  }

  /**
   * This does nothing until a GoogleMap is held, so an early logo load leaves the adapter to the
   * later call from setupMap.
   */
  private void setInfoWindow() {
    if (googleMap != null) {
      googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
          // The shared popup is refilled at show time with the address and formatted phone of the
          // marker's location.
          Location location = presenter.getLocations().get(markersToPosition.get(marker));

          String phone = String.format(getResources()
                  .getString(R.string.restaurant_details_phone), location.phone_number);

          ((TextView) ButterKnife.findById(infoWindowView, R.id.map_popup_address))
                  .setText(location.address);

          ((TextView) ButterKnife.findById(infoWindowView, R.id.map_popup_phone))
                  .setText(phone);

          return infoWindowView;
        }

        @Override
        public View getInfoContents(Marker marker) {
          // Because getInfoWindow returns a view, this contents callback is not used for the
          // window.
          return null;
        }
      });

      googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
          Location location = presenter.getLocations().get(markersToPosition.get(marker));
          String uri = "tel:" + location.phone_number;
          // ACTION_DIAL opens the dialer with the number filled in from the tel: URI, and the user
          // still places the call.
          final Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
          getContext().startActivity(i);
        }
      });

      // Opened after the adapter is set so the current location's window uses the custom view;
      // only if none is open, as both logo loads may end here and a second call would close it.
      if (presenter.getCurrentLocation() != null && previousMarker == null) {
        showMarkerInfoWindow(presenter.getCurrentLocationIndex());
      }
    }
  }
}
