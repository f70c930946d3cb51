/*
 * A form screen where the user enters a delivery address or asks for one to be suggested, tied to
 * AddressPickerScreen.Presenter. Mortar fills the presenter in the constructor. onFinishInflate
 * binds the fields, builds a separate FormActionView and hands this view to the presenter. Each
 * attach reloads the presenter and registers with EventBus; detaching drops the view and
 * unregisters. Suggestions come back through setSuggestedAddress, a location-permission reply
 * reaches onEvent, and both Back and Done are passed to the presenter.
 */
package co.solderel.android.foodout.ui.views;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.event.PermissionGrantedInPicker;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Address;
import co.solderel.android.foodout.data.models.ErrorResponse;
import co.solderel.android.foodout.ui.screens.AddressPickerScreen;
import co.solderel.android.foodout.ui.util.TextHelper;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressPickerView extends FractionalFrameLayout implements TextView.OnEditorActionListener {

    @InjectView(R.id.address_picker_progress)
    ButteryProgressBar progress;

    @InjectView(R.id.address_picker_street)
    EditText street;

    @InjectView(R.id.address_picker_house)
    EditText house;

    @InjectView(R.id.address_picker_apartment)
    EditText apartment;

    @InjectView(R.id.address_picker_city)
    EditText city;

    /**
     * The shake from the last failed validation. It is ended before a new one starts and cancelled
     * on detach.
     */
    private AnimatorSet validationAnimation;

    @Inject
    AddressPickerScreen.Presenter presenter;

    /**
     * Inflated with no parent, so it is not part of this layout; it appears only where a caller of
     * getActionBarView adds it.
     */
    private FormActionView formActionView;

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);

        city.setOnEditorActionListener(this);

        formActionView =
                (FormActionView) inflate(getContext(), R.layout.form_action_bar, null);
        // Its presenter comes from this screen's presenter rather than from injection.
        formActionView.setPresenter(presenter.getFormActionPresenter());

        presenter.takeView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Unregistering first keeps the register call below from failing: greenrobot EventBus
        // throws when a subscriber that is still registered registers again, while unregistering
        // one that is not registered only logs a warning.
        EventBus.getDefault().unregister(this);
        super.onAttachedToWindow();

        // Runs on every attach, not only the first.
        presenter.onReload();

        street.requestFocus();

        // Registered last, so permission events reach the view only after the reload has been
        // requested and focus set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {

        if (validationAnimation != null) {
            validationAnimation.cancel();
            validationAnimation = null;
        }

        presenter.dropView(this);
        // After this, onEvent no longer reaches a view that has left the window.
        EventBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
    }

    // Intercept KEYCODE_BACK in this View's KeyEvents
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back never reaches super, so only the presenter decides what leaving this screen does,
        // once a press, on its release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                presenter.cancel();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @OnClick(R.id.address_picker_suggest)
    public void onSuggestClick() {
        presenter.getAddressSuggestion();
    }

    @OnClick(R.id.address_picker_container)
    public void onContainerClick() {
        // Consumes clicks on the background
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done click
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done on city saves at once; unlike the confirm view, the keyboard is not hidden
            // here.
            presenter.save();
            return true;
        }

        return false;
    }

    public void setSavedAddress(LocationHelper location) {
        street.setText(location.streetName.get());
        apartment.setText(location.apartmentNo.get());
        city.setText(location.city.get());
        house.setText(location.houseNo.get());
    }

    public View getActionBarView() {
        return formActionView;
    }

    /**
     * A null address leaves the fields as they are, but progress stops either way, so a lookup
     * with no result still ends the spinner. The apartment is cleared rather than kept from
     * earlier input.
     */
    public void setSuggestedAddress(Address address) {
        if(address != null) {
            street.setText(address.street);
            house.setText(address.houseNumber);
            city.setText(address.city);
            apartment.setText("");
        }

        showProgress(false);
    }

    /**
     * Delivered on the main thread, so it can touch views. A refusal stops progress here, but the
     * presenter is called in both cases and is given the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionGrantedInPicker eventBusMessage) {
        if(!eventBusMessage.isGranted()) {
            showProgress(false);
        }

        presenter.getLastLocation(eventBusMessage.isGranted());
    }

    /**
     * Same rules as the confirm view: street, house and city must be non-empty, and apartment is
     * optional. With house and city empty, house gets focus, both fields shake and false is
     * returned. Success returns true without hiding the keyboard.
     */
    public boolean validate() {
        List<View> errors = new ArrayList<>();

        if(street.getText().length() == 0) {
            errors.add(street);
        }

        if(house.getText().length() == 0) {
            errors.add(house);
        }

        if(city.getText().length() == 0) {
            errors.add(city);
        }

        if (errors.size() > 0) {
            // Start validation animation and return false
            errors.get(0).requestFocus(); // Focus on the first field with an error

            if (validationAnimation != null && validationAnimation.isRunning()) {
                validationAnimation.end();
            }

            validationAnimation = TextHelper.prepareValidationAnimation(getContext(), errors);
            validationAnimation.start();

            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the spinner changes; the fields stay editable while it runs.
     */
    public void showProgress(boolean showProgress) {
        if(showProgress) {
            progress.start();
        } else {
            progress.stop();
        }
    }

    public void error(ErrorResponse body) {
        Toast toast = Toast.makeText(getContext(), ErrorResponse.getErrorMessage(getContext(), body), Toast.LENGTH_LONG);
        // Text toasts have no view of their own from API 30 on.
        TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
        if( v != null) v.setGravity(Gravity.CENTER);
        toast.show();

        // Ends progress after every error so the spinner does not keep running.
        showProgress(false);
    }

    /**
     * Each getter returns the field's raw text, untrimmed; an empty field gives an empty string.
     */
    public String getStreetName() {
        return street.getText().toString();
    }

    public String getHouseNumber() {
        return house.getText().toString();
    }

    public String getApartmentNumber() {
        return apartment.getText().toString();
    }

    public String getCity() {
        return city.getText().toString();
    }
}
