/*
 * Holds version entries; getVersions returns null rather than an empty list.
 */
package co.solderel.android.foodout.data.models;

import java.util.List;

public class Version {
    List<VersionNumber> items;

    public List<VersionNumber> getVersions() {
        return items != null && items.size() != 0 ? items : null;
    }
}
