/*
 * Adds the action bar height, plus the status bar height on KitKat and later, to the top padding
 * of a ViewGroup whose class carries @Padded; other views are left unchanged.
 */
package co.solderel.android.foodout.ui.util;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

public class PaddingHelper {
    public static void setPadding(ViewGroup view){
        // Padded is not @Inherited, so only a class that itself carries it is matched, not
        // subclasses of such a class.
        Padded padded = view.getClass().getAnnotation(Padded.class);
        if (padded != null){
            Context context = view.getContext();
            int topPadding = ScreenHelper.getActionBarHeightResources(context);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                topPadding += ScreenHelper.getStatusBarHeightResources(context);
            }

            // The extra height is added on top of the current padding, so each call adds it again.
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop()+topPadding,
                    view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }
}
