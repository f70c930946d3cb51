package co.solderel.android.foodout.ui.util;

import android.app.Dialog;
import android.view.View;

/**
 * Hides the coloured divider that Holo dialogs draw under their title.
 */
public final class DialogFix {

    private DialogFix() {
    }

    /**
     * Call after show(), once the dialog's views exist. Does nothing if the dialog or the divider
     * is missing.
     */
    public static void removeBlueLine(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        int id = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
        View divider = id == 0 ? null : dialog.findViewById(id);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }
}
