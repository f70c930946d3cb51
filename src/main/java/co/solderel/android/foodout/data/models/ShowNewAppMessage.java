/*
 * Wraps one flag, show, set by the constructor and also readable through isShow.
 */
package co.solderel.android.foodout.data.models;

public class ShowNewAppMessage {

    public final boolean show;

    public ShowNewAppMessage(boolean showNewAppMessage) {
        this.show = showNewAppMessage;
    }

    public boolean isShow() {
        return show;
    }
}
