/*
 * Binds AddressConfirmView's six layout fields to the views found by id in the given source, and
 * clears them again. inject looks up each id through the finder and casts the result to the
 * field's type, and reset sets every one of those fields back to null so the view no longer holds
 * them.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

public class AddressConfirmView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AddressConfirmView target, Object source) {
        View view;
        // findRequiredView fails when no view has this id and names the field in its message. The
        // container field has the plain View type, so unlike the others it needs no cast.
        view = finder.findRequiredView(source, R.id.address_picker_container, "field 'container'");
        target.container = view;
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
    }

    public static void reset(AddressConfirmView target) {
        target.container = null;
        target.progress = null;
        target.street = null;
        target.house = null;
        target.apartment = null;
        target.city = null;
    }
}
