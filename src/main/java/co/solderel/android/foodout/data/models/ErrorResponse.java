/*
 * Models an error as a code string plus a description. Each static factory returns a new instance
 * whose description is empty. getErrorMessage turns the code into user-facing text: it matches the
 * code against the constants in E and loads a string resource from the given Context. Any code
 * that matches no constant, including the empty code of UNKNOWN, produces an empty message.
 */
package co.solderel.android.foodout.data.models;

import android.content.Context;

import co.solderel.android.foodout.R;

/**
 * Error body sent by the server, also built locally through the factory methods below, with the
 * error strings in E.
 */
public class ErrorResponse {

    public static ErrorResponse NETWORK_ERROR() {
        return new ErrorResponse(E.NETWORK_ERROR, "");
    }

    public static ErrorResponse LOCATION_ERROR() {
        return new ErrorResponse(E.LOCATION_ERROR, "");
    }

    public static ErrorResponse LOCATION_NOT_FOUND() {
        return new ErrorResponse(E.LOCATION_NOT_FOUND, "");
    }

    public static ErrorResponse LOCATION_TOO_FAR() {
        return new ErrorResponse(E.LOCATION_TOO_FAR, "");
    }

    /**
     * The empty error code matches no case in getErrorMessage, so this error yields an empty
     * message.
     */
    public static ErrorResponse UNKNOWN() {
        return new ErrorResponse("", "");
    }

    public final String error;
    public final String description;

    public ErrorResponse(String error, String description) {
        this.error = error;
        this.description = description;
    }

    @Override
    public String toString() {
        return "Error{" +
                "error='" + error + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * A null error, or a null error.error, throws NullPointerException, because a switch on a null
     * String does. Any code not listed leaves the initial empty string as the result.
     */
    public static String getErrorMessage(Context context, ErrorResponse error) {
        String errorMessage = "";
        // A String switch compares with equals, so matching is exact and case-sensitive: "network
        // error" in lower case would get the empty result.
        switch (error.error) {
            case E.NETWORK_ERROR:
                errorMessage = context.getString(R.string.error_network);
                break;
            case E.LOCATION_ERROR:
                errorMessage = context.getString(R.string.error_location);
                break;
            // The unavailable-address and too-far codes share one message, as do the two
            // user-not-found codes below.
            case E.LOCATION_UNAVAILABLE:
            case E.LOCATION_TOO_FAR:
                errorMessage = context.getString(R.string.error_location_too_far);
                break;
            case E.LOCATION_NOT_FOUND:
                errorMessage = context.getString(R.string.error_location_not_found);
                break;
            case E.USER_NOT_FOUND:
            case E.USER_NOT_EXISTS:
                errorMessage = context.getString(R.string.error_user_not_found);
                break;
            case E.WRONG_PASSWORD:
                errorMessage = context.getString(R.string.error_wrong_password);
                break;
            case E.PASSWORD_TOO_SHORT:
                errorMessage = context.getString(R.string.error_reg_password_short);
                break;
            // Both token codes yield an empty message, the same result an unknown code gets, so a
            // caller cannot tell them apart by the text alone.
            case E.TOKEN_NOT_FOUND:
                errorMessage = "";
                break;
            case E.TOKEN_EXPIRED:
                errorMessage = "";
                break;
            case E.REG_USER_EXISTS:
                errorMessage = context.getString(R.string.error_reg_user_exists);
                break;
            case E.EMAIL_EMPTY:
                errorMessage = context.getString(R.string.error_email_empty);
                break;
            case E.PHONE_EMPTY:
                errorMessage = context.getString(R.string.error_phone_empty);
                break;
            case E.NAME_EMPTY:
                errorMessage = context.getString(R.string.error_name_empty);
                break;
            case E.ITEM_NOT_FOUND:
                errorMessage = context.getString(R.string.error_item_not_found);
                break;
        }
        return errorMessage;
    }

    /**
     * Holds the codes compared in getErrorMessage. They are compile-time constants, which Java
     * requires for switch case labels. Being protected, they are visible throughout this package.
     */
    protected final static class E {
        protected final static String NETWORK_ERROR = "Network error";
        protected final static String WRONG_PASSWORD = "Wrong password";
        protected final static String TOKEN_NOT_FOUND = "Token does not exist";
        protected final static String TOKEN_EXPIRED = "User token has expired";
        protected final static String PASS_CHANGE_PASSWORD_EMPTY = "Empty password";
        protected final static String PASS_CHANGE_ID_NOT_MATCH = "User id does not match";
        protected final static String REG_USER_EXISTS = "User exists";
        protected final static String PASSWORD_TOO_SHORT = "Password too short";
        protected final static String EMAIL_EMPTY = "Email empty";
        protected final static String PHONE_EMPTY = "Phone empty";
        protected final static String NAME_EMPTY = "Firstname empty";
        protected final static String USER_NOT_EXISTS = "User does not exist";
        protected static final String USER_NOT_FOUND = "User not found";
        protected static final String LOCATION_ERROR = "Location error";
        protected static final String LOCATION_UNAVAILABLE = "Unavailable Address";
        protected static final String LOCATION_TOO_FAR = "Location too far";
        protected static final String LOCATION_NOT_FOUND = "Location not found";
        protected final static String ITEM_NOT_FOUND = "Item not found";
    }
}
