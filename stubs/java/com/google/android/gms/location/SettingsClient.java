// Stand-in for Google Play services' SettingsClient: the device's location settings always pass.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {

    SettingsClient() {
    }

    public Task<Void> checkLocationSettings(LocationSettingsRequest request) {
        return Tasks.forResult(null);
    }
}
