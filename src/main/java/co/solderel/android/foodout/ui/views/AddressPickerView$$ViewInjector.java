/*
 * Binds AddressPickerView's progress bar and four text fields by id, and wires two click targets:
 * the suggest control calls onSuggestClick and the container calls onContainerClick. inject needs
 * every id to be present in source. reset nulls the five fields but leaves the two click listeners
 * in place on their views.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

public class AddressPickerView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AddressPickerView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.address_picker_progress, "field 'progress'");
        target.progress = (ButteryProgressBar) view;
        view = finder.findRequiredView(source, R.id.address_picker_street, "field 'street'");
        target.street = (EditText) view;
        view = finder.findRequiredView(source, R.id.address_picker_house, "field 'house'");
        target.house = (EditText) view;
        view = finder.findRequiredView(source, R.id.address_picker_apartment, "field 'apartment'");
        target.apartment = (EditText) view;
        view = finder.findRequiredView(source, R.id.address_picker_city, "field 'city'");
        target.city = (EditText) view;
        // This view is not stored in any field. It only gets a listener that holds target, so each
        // click reaches the AddressPickerView that inject was given.
        view = finder.findRequiredView(source, R.id.address_picker_suggest, "method 'onSuggestClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View clicked
                    ) {
                        target.onSuggestClick();
                    }
                });
        // Setting a listener makes the container clickable, so taps on the background go to its
        // empty handler instead of to views behind it.
        view = finder.findRequiredView(source, R.id.address_picker_container, "method 'onContainerClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View clicked
                    ) {
                        target.onContainerClick();
                    }
                });
    }

    public static void reset(AddressPickerView target) {
        target.progress = null;
        target.street = null;
        target.house = null;
        target.apartment = null;
        target.city = null;
    }
}
