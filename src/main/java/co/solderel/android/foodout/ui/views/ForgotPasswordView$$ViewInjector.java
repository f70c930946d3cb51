package co.solderel.android.foodout.ui.views;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

/**
 * A view injector for {@link ForgotPasswordView}. This class is created by the compiler and executed
 * at runtime to inject views into {@link ForgotPasswordView}.
 */
public class ForgotPasswordView$$ViewInjector {

    /**
     * Injects views into the specified {@link ForgotPasswordView}.
     *
     * @param finder The object to perform field lookups on.
     * @param target The target of the injection.
     * @param source The source of the injection.
     */
    public static void inject(ButterKnife.Finder finder, final ForgotPasswordView target, final Object source) {

        // Both lookups are required. A missing id fails the injection with the field or method
        // name in the message.
        View view;
        view = finder.findRequiredView(source, R.id.forgot_password_progress, "field 'progress'");
        target.progress = (ButteryProgressBar) view;

        // The email field also gets the editor listener that forwards to onEditorDone. The
        // arguments are swapped to match that method, and the event is null for soft-keyboard
        // actions.
        view = finder.findRequiredView(source, R.id.forgot_password_email, "field 'email' and method 'onEditorDone'");
        target.email = (EditText) view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return target.onEditorDone(event, actionId);
            }
        });
    }

    /**
     * Resets all injected fields in the specified {@link ForgotPasswordView}.
     *
     * @param target The target of the reset.
     */
    public static void reset(final ForgotPasswordView target) {

        // Only the fields are cleared; the editor listener stays on the EditText.
        target.progress = null;

        target.email = null;
    }
}
