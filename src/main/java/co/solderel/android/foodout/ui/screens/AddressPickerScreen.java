/*
 * Defines the address picker screen: the blueprint names its Mortar scope and supplies a Dagger
 * module covering the two views. Presenter drives AddressPickerView. A location suggestion starts
 * in getAddressSuggestion and goes through a Play Services connection or getLastLocation into
 * updateLocationPicker. That method either reverse-geocodes a recent fix through searchForAddress
 * or starts a one-shot location request, whose result reaches onLocationChanged. save
 * forward-geocodes the typed address and, on success, writes it to LocationHelper and goes back.
 * The transitioning flag lets only one lookup or save run at a time, and FormActionPresenter
 * routes its save and cancel taps to Presenter once onLoad has linked the two.
 */
package co.solderel.android.foodout.ui.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ChildScope;
import co.solderel.android.foodout.core.FacebookCallbackManager;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.location.PlayServicesCallbacks;
import co.solderel.android.foodout.data.models.Address;
import co.solderel.android.foodout.data.models.ErrorResponse;
import co.solderel.android.foodout.ui.views.AddressPickerView;
import co.solderel.android.foodout.ui.views.FormActionView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import flow.Flow;
import flow.Layout;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;
import mortar.ViewPresenter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Mortar Blueprint for the address picker.
 *
 * Its module adds to RestaurantListScreen.Module, so this screen shares presenters with RestaurantListScreen.
 *  RE: DrawerPresenter && ActionBarPresenter
 *
 */
@Layout(R.layout.address_picker)
public class AddressPickerScreen implements Blueprint, Trackable {
  /**
   * The class name serves as the scope name, so two AddressPickerScreen instances share one scope
   * name.
   */
  @Override
  public String getMortarScopeName() {
    return getClass().getName();
  }

  /**
   * @return new Instance of AddressPickerScreen.Module();
   */
  @Override public Object getDaggerModule() {
    return new AddressPickerScreen.Module();
  }

  /**
   * @return the name under which this screen is tracked.
   */
  @Override
  public String getTrackerScreenName() {
    return "address_picker";
  }

  /**
   * Modules with Injects define what views & presenters will be compatible with the resources referenced in this
   * blueprint. If your view is not in the Injects() list, then you will receive an Dagger Exception
   */
  @dagger.Module(
      addsTo = RestaurantListScreen.Module.class,
      library = true,
      injects = {
          AddressPickerView.class,
          FormActionView.class
          }
  )
  public static class Module { }

  /**
   * Scoped as a singleton, so its fields outlive any one attached view. dropView undoes the
   * connection listeners set up by onLoad and the location updates started by
   * startLocationUpdates.
   */
  @Singleton
  public static class Presenter extends ViewPresenter<AddressPickerView> {
    private final ActionBarPresenter actionBar;
    private final DrawerPresenter drawer;
    private final Flow flow;
    private final LocationHelper locationHelper;
    private final FoodOutApi api;

    /**
     * Shared Play Services client. onLoad registers this presenter's listeners on it; dropView
     * removes them and disconnects.
     */
    private final GoogleApiClient locationClient;
    /**
     * Kept so that dropView can unregister the same instance; stays null until the first onLoad.
     */
    private PlayServicesCallbacks locationCallbacks;
    // Callback registered for location updates, kept so that it can be removed again
    private LocationCallback locationUpdatesCallback;
    /**
     * Field-injected after the constructor runs, so it is null inside the constructor; it is first
     * used in onLoad.
     */
    @Inject FormActionPresenter formActionPresenter;

    /**
     * Busy flag. getAddressSuggestion and save claim it with getAndSet(true) and do nothing while
     * it is already set. The lookup callbacks and error paths clear it so that the next tap can
     * run.
     */
    private final AtomicBoolean transitioning = new AtomicBoolean(false);

    @Inject
    Presenter(final ActionBarPresenter actionBar,
              final DrawerPresenter drawer,
              final LocationHelper locationHelper,
              final GoogleApiClient locationClient,
              final FoodOutApi api,
              @ChildScope final Flow flow) {
      this.actionBar = actionBar;
      this.drawer = drawer;
      this.locationHelper = locationHelper;
      this.locationClient = locationClient;
      this.api = api;
      this.flow = flow;
    }

    /**
     * Order matters here. The form action link and the action bar setup come first, then the saved
     * address is shown from LocationHelper, and only then are the connection listeners registered,
     * since they call back into getView().
     */
    @Override public void onLoad(final Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      // Must run before any FormActionView tap, because FormActionPresenter forwards onSave and
      // onCancel to this parent.
      formActionPresenter.setParentPresenter(this);

      initActionBar();
      getView().setSavedAddress(locationHelper);

      locationCallbacks = new PlayServicesCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
          // Both fine and coarse location permissions are required. If either is missing, both are
          // requested and no location is read on this connection.
          if (ContextCompat.checkSelfPermission(
                  getView().getContext(),
                  android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
              || ContextCompat.checkSelfPermission(
                  getView().getContext(),
                  Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                FacebookCallbackManager.getMainActivityReference(),
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                124);
            return;
          }
          // With both permissions held, reads the last known fix, which then goes to
          // updateLocationPicker.
          getLastLocation(true);
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
          // The view may have been dropped while the client was connecting.
          if (Presenter.this.getView() != null) {
            Presenter.this.getView().error(ErrorResponse.LOCATION_ERROR());
          }
          // Clearing the flag lets the next tap try to connect again.
          transitioning.set(false);
        }
      };

      // One object serves as both the connection listener and the failure listener; dropView
      // unregisters it from both.
      locationClient.registerConnectionCallbacks(locationCallbacks);
      locationClient.registerConnectionFailedListener(locationCallbacks);
    }

    @Override
    public void dropView(AddressPickerView view) {
      // Null when onLoad never ran, in which case there is nothing to unregister.
      if (locationCallbacks != null) {
        locationClient.unregisterConnectionCallbacks(locationCallbacks);
        locationClient.unregisterConnectionFailedListener(locationCallbacks);
      }
      // endLocationUpdates calls getView(), so it has to run here, before super.dropView detaches
      // the view.
      if (locationClient.isConnected() || locationClient.isConnecting()) {
        endLocationUpdates();
        locationClient.disconnect();
      }
      super.dropView(view);
    }

    /**
     * Installs the view's custom action bar view and locks the drawer closed so it cannot be
     * opened on this screen; onReload reapplies this setup.
     */
    private void initActionBar() {
      actionBar.setConfig(new ActionBarPresenter.Config(false, false, "", null));
      actionBar.setCustomView(getView().getActionBarView());
      drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
    }

    /**
     * Reverse-geocodes the fix through the API by latitude and longitude. Success shows the
     * suggested address, failure shows a location error, and both clear the busy flag. The view is
     * checked because the reply is asynchronous and may arrive after dropView.
     */
    private void searchForAddress(Location location) {
      api.searchAddress(location.getLatitude(), location.getLongitude(), new Callback<Address>() {
        @Override
        public void success(Address address, Response response) {
          if (getView() != null) {
            getView().setSuggestedAddress(address);
          }
          transitioning.set(false);
        }

        @Override
        public void failure(RetrofitError error) {
          if (getView() != null) {
            getView().error(ErrorResponse.LOCATION_ERROR());
          }
          transitioning.set(false);
        }
      });
    }

    /**
     * This receives Location Updates when a new location has
     * arrived.
     *
     * Location received is then sent to API to look for matching street address
     *
     * locationHelper should not be updated until address is found.
     */
    public void onLocationChanged(final Location location) {
      // A null fix is reported as a location error instead of being looked up.
      if (location != null) {
        searchForAddress(location);
      } else {
        if (getView() != null) {
          getView().error(ErrorResponse.LOCATION_ERROR());
          transitioning.set(false);
        }
      }
    }

    /**
     * One-shot request: a single update, wanted every 5 s (5000 ms) but accepted as often as every
     * 1 s (1000 ms), expiring 15 s (15000 ms) after it is made, at balanced power accuracy.
     */
    private LocationRequest buildLocationRequest() {
      return LocationRequest.create()
          .setNumUpdates(1)
          .setFastestInterval(TimeUnit.SECONDS.toMillis(1))
          .setInterval(TimeUnit.SECONDS.toMillis(5))
          .setExpirationDuration(TimeUnit.SECONDS.toMillis(15))
          .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    public FormActionPresenter getFormActionPresenter() {
      return formActionPresenter;
    }

    /**
     * Starts a suggestion. Without both location permissions it only requests them. Otherwise it
     * claims the busy flag first, so a second tap while a lookup is running is ignored.
     */
    public void getAddressSuggestion() {
      if (ContextCompat.checkSelfPermission(
          getView().getContext(),
          android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
          || ContextCompat.checkSelfPermission(
          getView().getContext(),
          Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(
            FacebookCallbackManager.getMainActivityReference(),
            new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            124);
      } else if (getView() != null && ! transitioning.getAndSet(true)) {
        getView().showProgress(true);
        // One lookup a tap: onConnected runs it after a connect, a connected client at once.
        if (locationClient.isConnected()) {
          getLastLocation();
        } else {
          locationClient.connect();
        }
      }
    }

    /**
     * Validates the form, claims the busy flag and forward-geocodes street, house number and city
     * through the API. An invalid form or an operation already running makes the call do nothing.
     * A failed search hides the progress and clears the flag so the user can retry.
     */
    public void save() {
      final AddressPickerView view = getView();

      if (view != null && view.validate() && ! transitioning.getAndSet(true)) {
        view.showProgress(true);
        api.searchAddress(view.getStreetName(),
            view.getHouseNumber(),
            view.getCity(),
            new Callback<Address>() {
              @Override
              public void success(Address address, Response response) {
                // Street, house number and city come from the API's answer rather than the typed
                // text. The apartment number comes from the view, or is empty if the view is gone.
                storeAddressAndClose(address.street, address.houseNumber,
                    getView() != null ? getView().getApartmentNumber() : "", address.city);
              }

              @Override
              public void failure(RetrofitError error) {
                if (getView() != null) {
                  getView().showProgress(false);
                }
                transitioning.set(false);
              }
            });
      }
    }

    /**
     * Goes back only while a view is attached.
     */
    public void cancel() {
      if (getView() != null) {
        flow.goBack();
      }
    }

    /**
     * Reapplies the action bar and drawer setup without reloading the rest of the screen.
     */
    public void onReload() {
      initActionBar();
    }

    /**
     * Writes the chosen address into LocationHelper's fields and clears the stored address comment
     * so it does not carry over to the new address. It then leaves the screen with flow.goBack().
     */
    private void storeAddressAndClose(String street, String houseNo, String apartmentNo, String city) {
      if (getView() != null) {
        getView().showProgress(false);
      }
      locationHelper.streetName.set(street);
      locationHelper.houseNo.set(houseNo);
      locationHelper.apartmentNo.set(apartmentNo);
      locationHelper.city.set(city);
      locationHelper.addressComment.set("");
      flow.goBack();
    }

    /**
     * Routes a last-known fix. The fix's age is the current time minus getTime(), in milliseconds.
     * If the age is at most LocationHelper.LOCATION_EXPIRE_DURATION, the fix is looked up
     * directly; an older fix starts new updates. For example, a fix 2000 ms old is looked up
     * directly whenever the limit is at least 2000. A missing fix shows an error and clears the
     * busy flag. When isGranted is false, nothing happens.
     */
    public void updateLocationPicker(boolean isGranted, Location lastLocation) {
      if (isGranted) {
        if (lastLocation != null) {
          if (System.currentTimeMillis() - lastLocation.getTime() <= LocationHelper.LOCATION_EXPIRE_DURATION) {
            searchForAddress(lastLocation);
          } else {
            startLocationUpdates();
          }
        } else {
          if (getView() != null) {
            getView().error(ErrorResponse.LOCATION_ERROR());
          }
          transitioning.set(false);
        }
      }
    }

    @SuppressLint("MissingPermission")
    protected void startLocationUpdates() {
      LocationRequest policyRequest = buildLocationRequest();
      LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
          .addLocationRequest(policyRequest);

      LocationSettingsRequest locationSettingsRequest = builder.build();

      SettingsClient settingsClient = LocationServices.getSettingsClient(getView().getContext());
      settingsClient.checkLocationSettings(locationSettingsRequest);

      locationUpdatesCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
          // Forwards the newest fix in the result to onLocationChanged.
          onLocationChanged(locationResult.getLastLocation());
        }
      };
      FusedLocationProviderClient locationProviderClient = LocationServices.getFusedLocationProviderClient(getView().getContext());
      locationProviderClient.requestLocationUpdates(policyRequest, locationUpdatesCallback, Looper.myLooper());
    }

    @SuppressLint("MissingPermission")
    protected void endLocationUpdates() {
      // This does nothing if no update request was started. Nulling the callback makes repeated
      // calls harmless. A fix still awaited will not come, so its lookup no longer keeps the
      // busy flag.
      if (locationUpdatesCallback == null) {
        return;
      }
      FusedLocationProviderClient locationProviderClient = LocationServices.getFusedLocationProviderClient(getView().getContext());
      locationProviderClient.removeLocationUpdates(locationUpdatesCallback);
      locationUpdatesCallback = null;
      transitioning.set(false);
    }

    /**
     * Shorthand that assumes permission is already granted, as on the connected path of
     * getAddressSuggestion.
     */
    public void getLastLocation() {
      getLastLocation(true);
    }

    @SuppressLint("MissingPermission")
    public void getLastLocation(final boolean permissionGranted) {
      FusedLocationProviderClient locationProviderClient = LocationServices.getFusedLocationProviderClient(getView().getContext());
      locationProviderClient.getLastLocation()
          .addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location lastLocation) {
              updateLocationPicker(permissionGranted, lastLocation);
            }
          })
          .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
              // A failed read is handled like a missing fix and takes the error path in
              // updateLocationPicker.
              updateLocationPicker(permissionGranted, null);
              e.printStackTrace();
            }
          });
    }
  }

  /**
   * Presenter for the save and cancel form actions. It has no logic of its own and forwards each
   * tap to the parent Presenter, so setParentPresenter must run before onCancel or onSave.
   */
  @Singleton
  public static class FormActionPresenter extends ViewPresenter<FormActionView> {
    private Presenter parent;

    @Inject
    FormActionPresenter() { }

    public void setParentPresenter(Presenter parent) {
      this.parent = parent;
    }

    public void onCancel() {
      parent.cancel();
    }

    public void onSave() {
      parent.save();
    }
  }
}
