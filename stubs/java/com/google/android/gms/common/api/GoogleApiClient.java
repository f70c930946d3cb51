// Stand-in for Google Play services' GoogleApiClient: connect() always succeeds and tells the
// registered callbacks later on the main looper, so callbacks registered right after connect()
// hear it too.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Failure listeners are kept but never called, because no connection attempt fails here.
 */
public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private final Runnable connected = this::onConnected;
    private boolean connecting;
    private boolean isConnected;

    private GoogleApiClient() {
    }

    public void connect() {
        if (!connecting && !isConnected) {
            connecting = true;
            mainHandler.post(connected);
        }
    }

    public void disconnect() {
        mainHandler.removeCallbacks(connected);
        connecting = false;
        isConnected = false;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Unlike the library, which calls onConnected at once for callbacks registered while already
     * connected, this stub only adds them. They hear nothing until a later connect() completes.
     */
    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        if (!connectionCallbacks.contains(callbacks)) {
            connectionCallbacks.add(callbacks);
        }
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.remove(callbacks);
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        if (!failedListeners.contains(listener)) {
            failedListeners.add(listener);
        }
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }

    private void onConnected() {
        connecting = false;
        isConnected = true;
        for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
            callbacks.onConnected(null);
        }
    }
}
