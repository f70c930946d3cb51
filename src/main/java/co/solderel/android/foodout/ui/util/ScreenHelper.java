package co.solderel.android.foodout.ui.util;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes in pixels and the soft keyboard.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The theme's action bar height, 0 if the theme has none.
     */
    public static int getActionBarHeightResources(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getStatusBarHeightResources(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The action bar height, plus the status bar height from API 19 where content sits under a
     * translucent status bar (as PaddingHelper pads).
     */
    public static int getActionBarStatusBarHeight(Context context) {
        int height = getActionBarHeightResources(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            height += getStatusBarHeightResources(context);
        }
        return height;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen height left below the action and status bars.
     */
    public static int getScreenHeightPadded(Context context) {
        return getScreenHeight(context) - getActionBarStatusBarHeight(context);
    }
}
