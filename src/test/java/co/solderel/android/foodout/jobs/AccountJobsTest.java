/*
 * Drives the account screens end to end against the local server: logging in by email or Facebook,
 * registering, resetting a password, editing the profile and logging out, then the form checks and
 * server errors. Drawer row 3 reads Registration or Profile and row 5 reads Login or Logout, so
 * those rows also show whether a session is open. Facebook accounts come from facebook.* system
 * properties that facebook() sets and the @After method clears. assertRefused and assertErrorToast
 * hold the shared checks for refused input and mapped server errors.
 */
package co.solderel.android.foodout.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import co.solderel.android.foodout.AppTestBase;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.ui.views.ForgotPasswordView;
import co.solderel.android.foodout.ui.views.LoginView;
import co.solderel.android.foodout.ui.views.ProfileView;
import co.solderel.android.foodout.ui.views.RegistrationView;
import co.solderel.android.foodout.ui.views.RestaurantListView;

import com.facebook.AccessToken;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14-19: log in by email or Facebook, register, reset the password, edit the profile, log out. */
public class AccountJobsTest extends AppTestBase {

    @After
    public void clearFacebookAccount() {
        // Clearing the properties keeps one test's account from reaching the next test's Facebook
        // login. facebookCancelShowsItsToast sets none and expects the cancel toast.
        System.clearProperty("facebook.id");
        System.clearProperty("facebook.name");
        System.clearProperty("facebook.email");
    }

    @Test
    public void facebookRegistersAnUnknownAccountAndOpensTheProfile() {
        toLogin();
        facebook("2000002", "Petras", "petras@example.com");
        view(R.id.btnFacebookLogin).performClick();
        waitFor("the profile", () -> screen() instanceof ProfileView);
        assertEquals("Petras", text(R.id.profile_name));
        assertEquals("petras@example.com", text(R.id.profile_email));
        // Row 5 reads Logout once a session is open.
        assertEquals(activity.getString(R.string.logout), drawerRows().getItemAtPosition(5));
    }

    @Test
    public void registerFromTheDrawerOpensTheSessionAndTheProfile() {
        fillRegistration();
        view(R.id.btnRegister).performClick();
        waitFor("the profile", () -> screen() instanceof ProfileView);
        assertEquals(activity.getString(R.string.success_registration), ShadowToast.getTextOfLatestToast());
        assertEquals("+37060000003", text(R.id.profile_phone));
        assertEquals(activity.getString(R.string.profile), drawerRows().getItemAtPosition(3));
    }

    /** The account is made even when the form was left before the answer: its session opens. */
    @Test
    public void registrationThatEndsAfterTheFormIsLeftOpensTheSession() {
        fillRegistration();
        // The answer is held while the button is tapped, About is opened from row 4 and time
        // passes, so the registration ends only after the form has been left.
        whileTheServerWaits(() -> {
            view(R.id.btnRegister).performClick();
            openDrawerRow(4); // About
            idleFor(10);
        });
        // An open session shows as a non-empty token in the app's preferences.
        waitFor("the session", () -> !prefs().getString("token", "").isEmpty());
        assertEquals(activity.getString(R.string.profile), drawerRows().getItemAtPosition(3));
    }

    @Test
    public void resetPasswordSendsTheTypedEmailAndGoesBack() {
        toLogin();
        type(R.id.login_email, "jonas@example.com");
        view(R.id.login_forgot_password).performClick();
        waitFor("the reset form", () -> screen() instanceof ForgotPasswordView);
        // The email typed on the login form is carried over to the reset form.
        assertEquals("jonas@example.com", text(R.id.forgot_password_email));
        // Menu item 0 submits the form here, as it does on the profile and address forms.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        waitFor("the login screen again", () -> screen() instanceof LoginView);
        assertEquals(activity.getString(R.string.success_password_remind), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInByEmailOpensTheProfileWhichSavesTheFieldsAndTheNewPassword() {
        logIn("jonas@example.com", "secret123");
        waitFor("the profile", () -> screen() instanceof ProfileView);
        assertEquals("Jonas", text(R.id.profile_name));
        assertEquals(activity.getString(R.string.logout), drawerRows().getItemAtPosition(5));
        openDrawerRow(3);
        // The wait needs the name filled in as well as the view type, so the checks below read
        // loaded fields.
        waitFor("the profile from the drawer", () -> screen() instanceof ProfileView && text(R.id.profile_name).equals("Jonas"));
        assertEquals("+37060000001", text(R.id.profile_phone));
        type(R.id.profile_name, "Jonas J");
        type(R.id.profile_email, "jj@example.com");
        type(R.id.profile_phone, "+37060000009");
        type(R.id.profile_password, "newpass1");
        type(R.id.profile_password_repeat, "newpass1");
        // The profile is saved with new values, then the test logs out and back in with the new
        // email and password. This shows the server kept every changed field.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        waitFor("the restaurant list", () -> screen() instanceof RestaurantListView);
        assertEquals(activity.getString(R.string.success_profile_update), ShadowToast.getTextOfLatestToast());
        openDrawerRow(5); // log out
        waitFor("the login screen", () -> screen() instanceof LoginView);
        type(R.id.login_email, "jj@example.com");
        type(R.id.login_password, "newpass1");
        view(R.id.btnLogin).performClick();
        waitFor("the profile", () -> screen() instanceof ProfileView);
        assertEquals("Jonas J", text(R.id.profile_name));
        assertEquals("+37060000009", text(R.id.profile_phone));
        // ShadowLog holds every message logged during the test, so both the first password and the
        // new one are covered.
        assertTrue("no password reaches the log", ShadowLog.getLogs().stream()
                .noneMatch(log -> log.msg.contains("secret123") || log.msg.contains("newpass1")));
    }

    @Test
    public void logOutClosesTheSessionsAndShowsTheLoginScreen() throws Exception {
        toLogin();
        facebook("1000001", "Ona", "ona@example.com");
        view(R.id.btnFacebookLogin).performClick();
        waitFor("the profile", () -> screen() instanceof ProfileView);
        assertEquals("Ona", text(R.id.profile_name));
        // The token is read before logging out, so the server can be asked about it afterwards.
        String token = prefs().getString("token", "");
        openDrawerRow(5);
        waitFor("the login screen", () -> screen() instanceof LoginView);
        assertEquals("", prefs().getString("token", ""));
        assertNull(AccessToken.getCurrentAccessToken());
        // A 401 for the old token shows that the server's session was closed, not only the local
        // copy.
        assertEquals(401, logOutOnServer(token));
        assertEquals(activity.getString(R.string.login), drawerRows().getItemAtPosition(5));
        assertEquals(activity.getString(R.string.registration), drawerRows().getItemAtPosition(3));
    }

    /* ---------------- the checks and errors the jobs rest on ---------------- */

    @Test
    public void loginRefusesABadEmailOrABlankPasswordAndShowsAWrongPassword() {
        toLogin();
        // Row 0 refuses an email without a domain ending, and row 1 refuses a password made of
        // spaces. Each row gives one value per field, in the same order as the fields.
        assertRefused(new int[] {R.id.login_email, R.id.login_password}, () -> view(R.id.btnLogin).performClick(),
                R.id.login_progress, new int[] {R.id.login_email, R.id.login_password},
                new String[] {"jonas@example", "secret123"}, new String[] {"jonas@example.com", "  "});
        type(R.id.login_password, "wrong");
        view(R.id.btnLogin).performClick();
        // The progress is visible right after the tap, while the request is still open.
        assertTrue(view(R.id.login_progress).isShown());
        assertErrorToast(R.id.login_progress, R.string.error_wrong_password);
        assertTrue(screen() instanceof LoginView);
    }

    @Test
    public void facebookCancelShowsItsToast() {
        toLogin();
        view(R.id.btnFacebookLogin).performClick();
        idle();
        assertEquals(activity.getString(R.string.login_facebook_canceled), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof LoginView);
    }

    @Test
    public void facebookRegistrationOfAnEmailThatExistsNamesItsOwner() {
        toLogin();
        facebook("2000003", "Jonas Fb", "jonas@example.com");
        view(R.id.btnFacebookLogin).performClick();
        // The server's error is shown with the existing owner's name appended after a spaced
        // hyphen.
        String expected = activity.getString(R.string.error_fb_user_exists) + " - Jonas";
        waitFor("the error", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen() instanceof LoginView);
    }

    @Test
    public void registrationChecksNameEmailAndPhoneAndShowsAnExistingUser() {
        startPastTheTour();
        openDrawerRow(3);
        waitFor("the registration form", () -> screen() instanceof RegistrationView);
        // In order, the rows refuse a blank name, an email with nothing after the at sign, and a
        // phone that is not a number. The fields keep the last row's values afterwards.
        assertRefused(new int[] {R.id.registration_name, R.id.registration_email, R.id.registration_phone},
                () -> view(R.id.btnRegister).performClick(), R.id.registration_progress,
                new int[] {R.id.registration_name, R.id.registration_email, R.id.registration_phone},
                new String[] {" ", "rasa@example.com", "+37060000003"}, new String[] {"Rasa", "rasa@", "+37060000003"},
                new String[] {"Rasa", "rasa@example.com", "phone"});
        // The email changes to one that already exists and the phone is retyped valid. The name
        // stays from the last refused row.
        type(R.id.registration_email, "jonas@example.com");
        type(R.id.registration_phone, "+37060000003");
        type(R.id.registration_password, "rasa1234");
        view(R.id.btnRegister).performClick();
        assertErrorToast(R.id.registration_progress, R.string.error_reg_user_exists);
        assertTrue(screen() instanceof RegistrationView);
    }

    @Test
    public void resetPasswordRefusesABadEmailAndShowsAnUnknownOne() {
        toLogin();
        view(R.id.login_forgot_password).performClick();
        waitFor("the reset form", () -> screen() instanceof ForgotPasswordView);
        assertRefused(new int[] {R.id.forgot_password_email}, () -> activity.onOptionsItemSelected(new RoboMenuItem(0)),
                R.id.forgot_password_progress, new int[] {R.id.forgot_password_email}, new String[] {"nobody@"});
        type(R.id.forgot_password_email, "nobody@example.com");
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        assertErrorToast(R.id.forgot_password_progress, R.string.error_user_not_found);
        assertTrue(screen() instanceof ForgotPasswordView);
    }

    @Test
    public void profileRefusesAMismatchedRepeatABlankEmailAndABadPhone() {
        logIn("jonas@example.com", "secret123");
        waitFor("the profile", () -> screen() instanceof ProfileView);
        // There are four fields but three rows, each refusing a different field: a repeat that
        // differs from the password, then a blank email, then an empty phone. The later rows clear
        // both password fields, so only the email and then the phone are wrong.
        assertRefused(new int[] {R.id.profile_email, R.id.profile_phone, R.id.profile_password, R.id.profile_password_repeat},
                () -> activity.onOptionsItemSelected(new RoboMenuItem(0)), R.id.profile_progress,
                new int[] {R.id.profile_password_repeat, R.id.profile_email, R.id.profile_phone},
                new String[] {"jonas@example.com", "+37060000001", "newpass1", "newpass2"},
                new String[] {" ", "+37060000001", "", ""}, new String[] {"jonas@example.com", "", "", ""});
        assertTrue(screen() instanceof ProfileView);
    }

    /**
     * Types each row into the fields and submits it: the row's refused field shakes, the form's
     * sign of an error, and no request starts or reaches the server's users/ routes.
     */
    private void assertRefused(int[] fields, Runnable submit, int progress, int[] refused, String[]... rows) {
        // Requests to users routes are counted before and after the rows, so a refused row that
        // still reached the server shows as a changed count.
        long requests = server.requests("users");
        for (int r = 0; r < rows.length; r++) {
            // Each rows[r] must be as long as fields, and there must be as many rows as refused
            // ids, or an index runs out of bounds.
            for (int i = 0; i < fields.length; i++) type(fields[i], rows[r][i]);
            submit.run();
            // A short idle lets the shake start, so the refused field is checked while it is still
            // offset.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            assertNotEquals("row " + r + " shakes its refused field", 0f, view(refused[r]).getTranslationX(), 0f);
            assertFalse(view(progress).isShown());
            // Waiting out the shake returns the field to zero offset, so the next row cannot pass
            // on the previous row's shake.
            idleFor(5); // the shake ends
        }
        assertEquals(requests, server.requests("users"));
    }

    /** Waits for the request to end and checks the server's error as its mapped toast. */
    private void assertErrorToast(int progress, int message) {
        // Both conditions are needed. A toast from an earlier step may already exist, and the
        // progress going away marks the end of this request.
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null && !view(progress).isShown());
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void toLogin() {
        startPastTheTour();
        // Row 5 is Login while no session is open.
        openDrawerRow(5);
        waitFor("the login screen", () -> screen() instanceof LoginView);
    }

    /** From the start, the registration form opened from the drawer and filled in. */
    private void fillRegistration() {
        startPastTheTour();
        // Row 3 is Registration while no session is open.
        openDrawerRow(3);
        waitFor("the registration form", () -> screen() instanceof RegistrationView);
        type(R.id.registration_name, "Rasa");
        type(R.id.registration_email, "rasa@example.com");
        type(R.id.registration_phone, "+37060000003");
        type(R.id.registration_password, "rasa1234");
    }

    private void logIn(String email, String password) {
        toLogin();
        type(R.id.login_email, email);
        type(R.id.login_password, password);
        view(R.id.btnLogin).performClick();
    }

    /** The account the Facebook stand-in signs in. */
    private static void facebook(String id, String name, String email) {
        System.setProperty("facebook.id", id);
        System.setProperty("facebook.name", name);
        System.setProperty("facebook.email", email);
    }

    private ListView drawerRows() {
        return view(CoreView.DRAWER_VIEW_ID);
    }

    /** The server's answer to closing the session of the given token. */
    private static int logOutOnServer(String token) throws Exception {
        // Asks the server directly, outside the app, sending the token in the X-API-Authorization
        // header.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost/api/v1/users/session").openConnection();
        connection.setRequestMethod("DELETE");
        connection.setRequestProperty("X-API-Authorization", token);
        // getResponseCode returns the status for an error answer such as 401, so the caller can
        // assert on it.
        return connection.getResponseCode();
    }
}
