/*
 * A form screen where the user confirms or types a delivery address as street, house, apartment
 * and city, tied to AddressConfirmScreen.Presenter. The constructor has Mortar fill the presenter,
 * onFinishInflate binds the fields and hands the view to the presenter, and onDetachedFromWindow
 * drops it again. The public methods let a caller fill the fields, read them back, check them, and
 * show progress, errors or a location alert. The view itself calls save on the keyboard's Done,
 * and goToLocationPicker from the alert.
 */
package co.solderel.android.foodout.ui.views;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.ErrorResponse;
import co.solderel.android.foodout.ui.screens.AddressConfirmScreen;
import co.solderel.android.foodout.ui.util.Butter;
import co.solderel.android.foodout.ui.util.DialogFix;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.util.ScreenHelper;
import co.solderel.android.foodout.ui.util.TextHelper;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

@Padded
public class AddressConfirmView extends FractionalFrameLayout implements TextView.OnEditorActionListener {

    @InjectView(R.id.address_picker_container)
    View container;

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

    @Inject
    AddressConfirmScreen.Presenter presenter;

    /**
     * Kept so that onDetachedFromWindow and the dialog's own buttons can close it. It stays null
     * until showLocationAlert first runs.
     */
    private AlertDialog locationAlertDialog;
    /**
     * The shake from the last failed validation. It is ended before a new one starts and cancelled
     * on detach.
     */
    private AnimatorSet validationAnimation;

    public AddressConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Fills the @Inject presenter from the object graph reached through the context, before
        // any child view is bound.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binds the @InjectView fields, which stay null until this runs, so no method that touches
        // them works before inflation ends.
        ButterKnife.inject(this);

        city.setOnEditorActionListener(this);

        container.setVisibility(VISIBLE);

        // The view is handed over only after its fields are bound, so the presenter can read or
        // write them at once.
        presenter.takeView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        street.requestFocus();
        // The keyboard request is posted on street with a 600 ms delay rather than made at once,
        // and SHOW_IMPLICIT lets the system decline to show it.
        street.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(street, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 600L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes an open location alert so it does not stay on screen after the view leaves the
        // window.
        if (locationAlertDialog != null) {
            locationAlertDialog.dismiss();
        }

        if (validationAnimation != null) {
            validationAnimation.cancel();
            validationAnimation = null;
        }

        // Pairs with takeView in onFinishInflate.
        presenter.dropView(this);

        super.onDetachedFromWindow();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done click
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Only city has this listener, so Done on the last field hides the keyboard and saves.
            // Other actions return false and keep their default handling.
            ScreenHelper.hideSoftKeyboard(getRootView());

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

    /**
     * Street, house and city must be non-empty; apartment is never checked, and whitespace counts
     * as text. Example: with only street filled, errors is [house, city], house gets focus, both
     * fields shake and false is returned. With all three filled, the keyboard is hidden and true
     * is returned.
     */
    public boolean validateAndSubmit() {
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

            // A running shake is ended before the new one is built and started, so the two never
            // run at once.
            if (validationAnimation != null && validationAnimation.isRunning()) {
                validationAnimation.end();
            }

            validationAnimation = TextHelper.prepareValidationAnimation(getContext(), errors);
            validationAnimation.start();

            return false;
        } else {
            ScreenHelper.hideSoftKeyboard(getRootView());
            return true;
        }
    }

    /**
     * While progress runs, the four text fields are disabled so the input cannot be edited;
     * stopping it enables them again.
     */
    public void showProgress(boolean showProgress) {
        if(showProgress) {
            setViewsEnabled(false);
            progress.start();
        } else {
            setViewsEnabled(true);
            progress.stop();
        }
    }

    public void showLocationAlert() {
        // Stops progress and re-enables the fields before the alert appears.
        showProgress(false);

        TextView customTitle = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_title, null);
        customTitle.setText(R.string.address_confirm_alert_title);

        // Positive goes to the location picker, while negative and a back-cancel both just close
        // the dialog. The dialog is kept in the field so that detaching can dismiss it.
        locationAlertDialog = new AlertDialog.Builder(getContext())
                .setCustomTitle(customTitle)
                .setMessage(R.string.address_confirm_alert_message)
                .setPositiveButton(R.string.address_confirm_alert_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.goToLocationPicker();
                    }
                })
                .setNegativeButton(R.string.address_confirm_alert_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        locationAlertDialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        locationAlertDialog.dismiss();
                    }
                })
                .create();

        locationAlertDialog.getWindow().setWindowAnimations(R.style.Theme_FoodOut_Dialog_WindowAnimations);

        WindowManager.LayoutParams lp = locationAlertDialog.getWindow().getAttributes();
        // Sets how far the screen behind the dialog is dimmed to 0.3, on a scale from 0 (no
        // dimming) to 1 (fully dark).
        lp.dimAmount = 0.3f;
        locationAlertDialog.getWindow().setAttributes(lp);

        locationAlertDialog.show();

        // Runs after show, once the dialog's views exist.
        DialogFix.removeBlueLine(locationAlertDialog);
    }

    public void error(ErrorResponse body) {
        // Shows the message built from body, then ends progress so the fields become editable
        // again for another try.
        Toaster.showError(getContext(), ErrorResponse.getErrorMessage(getContext(), body));
        showProgress(false);
    }

    /**
     * Each getter returns the field's current text as typed, untrimmed; an empty field gives an
     * empty string.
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

    public void setViewsEnabled(boolean enabled) {
        // Only the four text fields change state; the container and the progress bar are left as
        // they are.
        ButterKnife.apply(Arrays.asList(street, house, apartment, city), enabled ? Butter.ENABLE : Butter.DISABLE);
    }
}
