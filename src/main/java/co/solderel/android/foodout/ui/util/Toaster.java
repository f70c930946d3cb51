package co.solderel.android.foodout.ui.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.models.ErrorResponse;

import com.github.johnpersano.supertoasts.SuperToast;

/**
 * All public methods funnel into show. The background drawable is red for errors and green for
 * info.
 */
public class Toaster {

    public static void showError(Context context, String message) {
        show(context, message, R.drawable.toast_red, SuperToast.Animations.FLYIN, SuperToast.Duration.EXTRA_LONG);
    }

    public static void showError(Context context, int messageResourceId) {
        showError(context, context.getString(messageResourceId));
    }

    /**
     * The text comes from ErrorResponse.getErrorMessage. If that text is blank, nothing is shown.
     */
    public static void showError(Context context, ErrorResponse errorResponse) {
        showError(context, ErrorResponse.getErrorMessage(context, errorResponse));
    }

    public static void showInfo(Context context, String message) {
        show(context, message, R.drawable.toast_green, SuperToast.Animations.FLYIN, SuperToast.Duration.EXTRA_LONG);
    }

    public static void showInfo(Context context, int messageResourceId) {
        showInfo(context, context.getString(messageResourceId));
    }

    /**
     * Same as showInfo, but passes SuperToast.Duration.SHORT instead of EXTRA_LONG.
     */
    public static void showInfoShort(Context context, int messageResourceId) {
        show(context, context.getString(messageResourceId), R.drawable.toast_green, SuperToast.Animations.FLYIN,
                SuperToast.Duration.SHORT);
    }

    private static void show(Context context, String message, int backgroundRes, SuperToast.Animations animation, int duration) {
        // Blank or whitespace-only messages are dropped silently.
        if (message.trim().length() == 0) {
            // Empty message
            return;
        }
        // A toast is short or long only: 2000 ms gives the short one. The animation is not applied.
        Toast toast = Toast.makeText(context, message, duration <= SuperToast.Duration.SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        View view = toast.getView();
        // Text toasts have no view of their own from API 30 on, so there is nothing to restyle.
        if (view == null) {
            toast.show();
            return;
        }
        // backgroundRes is a drawable resource id that replaces the toast's default background.
        view.setBackgroundResource(backgroundRes);

        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        // The standard message view may be absent from a toast's layout. The text is centered only
        // when that view is found.
        if (v != null) {
            // We center the text
            v.setGravity(Gravity.CENTER);
        }

        toast.show();
    }
}
