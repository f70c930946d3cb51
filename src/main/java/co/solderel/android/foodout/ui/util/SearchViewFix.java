package co.solderel.android.foodout.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Restyles the platform SearchView by finding its internal views by system id and by reflection on
 * private members.
 */
public class SearchViewFix {

    /**
     * Each step catches its own failures, so one failing step does not stop the others.
     */
    public static void apply(Context context, SearchView searchView, CharSequence hint) {
        Resources resources = context.getResources();
        setSearchTextColour(resources, searchView);
        setCloseIcon(searchView);
        setSearchIcon(resources, searchView, hint);
    }

    /**
     * Sets the searchView colors and search icon
     * @param resources
     *         the resources of the context we will use to identify the component in searchView
     * @param searchView
     *         the searchView where we will set the new styles
     */
    private static void setSearchTextColour(Resources resources, SearchView searchView) {
        try {
            // getIdentifier returns 0 when a name is absent. The lookups below then yield null,
            // and the catch-all swallows the resulting exception. Any styling after the failing
            // call is skipped.
            int searchPlateId = resources.getIdentifier("android:id/search_plate", null, null);
            int searchEditTextId = resources.getIdentifier("android:id/search_src_text", null, null);
            int searchIconId = resources.getIdentifier("android:id/search_mag_icon", null, null);
            View searchPlate = ButterKnife.findById(searchView, searchPlateId);
            EditText searchEditText = ButterKnife.findById(searchView, searchEditTextId);
            ImageView searchIcon = ButterKnife.findById(searchView, searchIconId);
            searchEditText.setTextColor(resources.getColor(android.R.color.white));
            searchEditText.setBackgroundResource(R.drawable.search_view_background);
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchEditText.setHintTextColor(resources.getColor(R.color.gray_lightest));
            searchPlate.setBackgroundColor(resources.getColor(android.R.color.transparent));
            searchIcon.setImageResource(R.drawable.ic_action_bar_search);
        } catch (Exception e) {
            // Similar to what happens in setCloseIcon
        }
    }

    /**
     * Sets the close icon
     * @param searchView
     *         the searchView where we will set the new styles
     */
    private static void setCloseIcon(SearchView searchView) {
        try {
            // This is a private field name of the platform class. If it is absent, only the close
            // icon keeps its default.
            Field closeButtonField = SearchView.class.getDeclaredField("mCloseButton");
            closeButtonField.setAccessible(true);
            ImageView closeImage = (ImageView) closeButtonField.get(searchView);
            closeImage.setImageResource(R.drawable.ic_action_bar_search_clear);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If any of the above reflection fails, it is important to fail silently
            // here, as an exception will cause a crash.
        }
    }

    /**
     * Sets the search icon in front of the hint
     * @param resources
     *         the resources of the context we will use to identify the component in searchView
     * @param searchView
     *         the searchView where we will set the new styles
     * @param hint
     *         the hint to show in the edit text of the searchView
     */
    private static void setSearchIcon(Resources resources, SearchView searchView, CharSequence hint) {
        try {
            // Retrieve the ID associated with the search text field located in the search box
            int queryTextViewId = resources.getIdentifier("android:id/search_src_text", null, null);
            View autoComplete = searchView.findViewById(queryTextViewId);
            // Retrieve the class representing functionality of the autocomplete text
            Class<?> clazz = Class.forName("android.widget.SearchView$SearchAutoComplete");
            // Three leading spaces. The span 1..2 puts the icon on the middle space, leaving one
            // space on each side. For example, hint "Find" becomes space, icon, space, "Find".
            SpannableStringBuilder stopHint = new SpannableStringBuilder("   ");
            stopHint.append(hint);
            // Add the icon as an spannable
            Drawable searchIcon = resources.getDrawable(R.drawable.ic_action_bar_search);
            // Calculate the size of the icon based on the size of the text
            Method textSizeMethod = clazz.getMethod("getTextSize");
            Float rawTextSize = (Float) textSizeMethod.invoke(autoComplete);
            // The icon is a square 25% larger than the text. For example, 40px text gives a
            // 50x50px icon; fractions are truncated.
            int textSize = (int) (rawTextSize * 1.25);
            searchIcon.setBounds(0, 0, textSize, textSize);
            stopHint.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set the icon in front of the query hint
            Method setHintMethod = clazz.getMethod("setHint", CharSequence.class);
            setHintMethod.invoke(autoComplete, stopHint);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            // If any of the above reflection fails, it is important to fail silently
            // here, as an exception will cause a crash.
        }
    }

}
