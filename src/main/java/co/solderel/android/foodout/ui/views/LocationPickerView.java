/*
 * Lists a restaurant's locations as radio buttons and reports the one the user checks back to the
 * presenter. The presenter is injected in the constructor, takes the view after inflation and
 * drops it on detach. bindTo fills the group from the restaurant it is given. Each button then
 * carries its location id as a tag, which onCheckedChanged passes to
 * presenter.setSelectedLocationId.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Location;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.screens.LocationPickerScreen;
import co.solderel.android.foodout.ui.util.BasicUtils;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.views.base.FractionalLinearLayout;
import co.solderel.android.foodout.util.Views;

import java.util.Collections;

import javax.inject.Inject;

import mortar.Mortar;

@Padded public class LocationPickerView extends FractionalLinearLayout
    implements CompoundButton.OnCheckedChangeListener
{
    @Inject LocationPickerScreen.Presenter presenter;
    @InjectView(R.id.location_picker_radio_group) RadioGroup radioGroup;

    public LocationPickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override public void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);

        presenter.takeView(this);
    }

    @Override public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        presenter.dropView(this);
    }

    public void bindTo(LocationHelper locationHelper, Restaurant restaurant, int chosenLocationId)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // This sorts the restaurant's own list in place, using Location's natural ordering, so the
        // caller sees the new order too.
        Collections.sort(restaurant.locations);
        for (Location location : restaurant.locations)
        {
            // Only locations that BasicUtils.checkForCity accepts get a button; the others are
            // skipped without a divider.
            if (BasicUtils.checkForCity(locationHelper, location))
            {
                // The view is passed as parent only to resolve layout params; attachToRoot is
                // false because the button goes into the radio group instead.
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.location_picker_radio, this, false);

                radioButton.setText(
                        getContext().getString(
                                R.string.address_city,
                                location.address,
                                location.city));
                radioGroup.addView(radioButton);

                View divider = new View(getContext());
                divider.setBackgroundColor(getResources().getColor(R.color.gray_medium_light));
                // Each accepted location is followed by a full-width divider one pixel high,
                // inside the group.
                radioGroup.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                // The tag holds the id that onCheckedChanged reads back. A fresh view id is needed
                // because RadioGroup keeps its buttons mutually exclusive by view id.
                radioButton.setTag(location.locationId);
                radioButton.setId(Views.generateViewId());
                radioButton.setOnCheckedChangeListener(this);

                // Checking happens after the listener is set, so the preselected location is also
                // reported. For example, chosenLocationId 7 checks the button tagged 7 and calls
                // setSelectedLocationId(7).
                radioButton.setChecked(location.locationId == chosenLocationId);
            }
        }
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Unchecking the previous button also fires this listener, so only the newly checked
        // button reports its Integer tag.
        if (isChecked)
        {
            presenter.setSelectedLocationId((Integer) buttonView.getTag());
        }
    }
}
