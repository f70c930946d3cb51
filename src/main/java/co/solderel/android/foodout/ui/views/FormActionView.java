/*
 * A row of cancel and save buttons that passes each tap to an
 * AddressPickerScreen.FormActionPresenter. onFinishInflate binds the buttons, setPresenter
 * registers this view with the presenter, and detaching from the window unregisters it.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.screens.AddressPickerScreen;

public class FormActionView extends LinearLayout {

    private AddressPickerScreen.FormActionPresenter presenter;

    public FormActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This must run before the view is tapped or detached, because the click handlers and
     * onDetachedFromWindow use presenter without a null check.
     */
    public void setPresenter(AddressPickerScreen.FormActionPresenter presenter) {
        this.presenter = presenter;
        presenter.takeView(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.form_action_cancel)
    public void onCancelClick() {
        presenter.onCancel();
    }

    @OnClick(R.id.form_action_save)
    public void onSaveClick() {
        presenter.onSave();
    }
}
