/*
 * Event object carrying one boolean, set by the constructor and read through isGranted().
 */
package co.solderel.android.foodout.core.event;

public class PermissionGrantedInPicker {
    private boolean isGranted = false;

    public PermissionGrantedInPicker(boolean isGranted) {
        this.isGranted = isGranted;
    }

    public boolean isGranted() {
        return isGranted;
    }
}
