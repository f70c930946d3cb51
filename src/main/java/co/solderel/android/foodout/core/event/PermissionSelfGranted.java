/*
 * Event object with a single boolean flag supplied when it is built.
 */
package co.solderel.android.foodout.core.event;

public class PermissionSelfGranted {
    private boolean isGranted = false;

    public PermissionSelfGranted(boolean isGranted) {
        this.isGranted = isGranted;
    }

    public boolean isGranted() {
        return isGranted;
    }
}
