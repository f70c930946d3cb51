/*
 * Binds the location picker's radio group onto a LocationPickerView in inject, failing when the id
 * is missing, and clears that reference in reset.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

/**
 * A {@code ViewInjector} of {@code foodout.ui.views.LocationPickerView}.
 */
public class LocationPickerView$$ViewInjector  {
  public static void inject(ButterKnife.Finder finder, final LocationPickerView target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.location_picker_radio_group, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;

  }

  public static void reset(LocationPickerView target) {
    target.radioGroup = null;
  }
}
