/*
 * Event object holding one boolean fixed at construction; the false initializer is always
 * overwritten.
 */
package co.solderel.android.foodout.core.event;

public class PermissionGranted {
    private boolean isGranted = false;

    public PermissionGranted(boolean isGranted) {
        this.isGranted = isGranted;
    }

    public boolean isGranted() {
        return isGranted;
    }
}
