package co.solderel.android.foodout.data.location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Both Play services connection listeners in one; subclasses handle onConnected and
 * onConnectionFailed, and a suspended connection is ignored.
 */
public abstract class PlayServicesCallbacks
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @Override
    public void onConnectionSuspended(int cause) {
    }
}
