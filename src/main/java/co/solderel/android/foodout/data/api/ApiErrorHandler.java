/*
 * Retrofit error handler that shows a toast on the main thread for network failures, HTTP 500
 * responses and parsed API error bodies. Toasts are throttled to one per five seconds through
 * lastErrorTimestamp and also need the static shouldShowError flag to be set. Every path returns
 * the original RetrofitError unchanged, so callers still get the failure.
 */
package co.solderel.android.foodout.data.api;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.models.ErrorResponse;
import co.solderel.android.foodout.ui.util.Toaster;

import java.util.concurrent.TimeUnit;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Global error handler for all API related requests
 */
public class ApiErrorHandler implements ErrorHandler {
    private static final long MINIMUM_ERROR_DELAY = TimeUnit.SECONDS.toMillis(5);
    /**
     * Static and set to true by each constructor call; any code can clear it to suppress all
     * toasts.
     */
    public static boolean shouldShowError;
    private final Context context;
    private final Handler uiHandler;
    /**
     * Starts at 0, so the first error always passes the throttle.
     */
    private long lastErrorTimestamp;

    public ApiErrorHandler(Application context) {
        this.context = context;
        shouldShowError = true;
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        // A throttled network error falls through to the else branch, where a missing response
        // returns the cause without a toast.
        if (cause.isNetworkError() && shouldShowError() && shouldShowError) {
            showError(R.string.error_network);
            lastErrorTimestamp = System.currentTimeMillis();
        } else {
            Response response = cause.getResponse();
            if (response == null) {
                return cause;
            }

            if (shouldShowError() && shouldShowError) {
                if (response.getStatus() == 500) {
                    showError(R.string.error_internal_server);
                } else {
                    // Any non-500 status tries to parse the body; a null result is logged and
                    // shown as a generic message.
                    ErrorResponse error = convertToErrorResponse(cause);
                    if (error != null) {
                        showError(ErrorResponse.getErrorMessage(context, error));
                    } else {
                        Timber.e(cause, "Unhandled error");
                        showError(R.string.error_unknown);
                    }
                }
                // The timestamp is updated only when a toast was actually queued.
                lastErrorTimestamp = System.currentTimeMillis();
            }
        }
        return cause;
    }

    private void showError(final int messageResourceId) {
        // Posting to the main looper lets this run from Retrofit's background threads, since
        // toasts need the UI thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toaster.showError(context, messageResourceId);
            }
        });
    }

    private void showError(final String message) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toaster.showError(context, message);
            }
        });
    }

    private ErrorResponse convertToErrorResponse(RetrofitError cause) {
        ErrorResponse error = null;
        try {
            // Any parse failure is swallowed, leaving null for the caller to handle.
            error = (ErrorResponse) cause.getBodyAs(ErrorResponse.class);
        } catch (Exception ignore) {
        }
        return error;
    }

    private boolean shouldShowError() {
        return System.currentTimeMillis() - lastErrorTimestamp > MINIMUM_ERROR_DELAY;
    }

}
