/*
 * Wraps a version string read from the JSON key version_number and exposed by getVersion.
 */
package co.solderel.android.foodout.data.models;

import com.google.gson.annotations.SerializedName;

public class VersionNumber {
    @SerializedName("version_number")
    String version;

    public VersionNumber(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
