/*
 * Runs onRun off the main thread, then passes its result to onSuccess, or an error to onFailure,
 * on the main thread. An exception from onRun, or a failure recorded with markFailure, routes to
 * onFailure. When built with an Activity, both callbacks are skipped if that activity has been
 * collected or is finishing; the no-argument form always delivers.
 */
package co.solderel.android.foodout.util;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class SimpleBackgroundTask<T> extends AsyncTask<Void, Void, T> {

    protected WeakReference<Activity> activity;
    /**
     * True means no activity check; only the Activity constructor sets it to false, so activity is
     * read only when it was given.
     */
    private boolean persist = true;
    private Throwable throwable;

    public SimpleBackgroundTask() {
    }

    public SimpleBackgroundTask(Activity context) {
        activity = new WeakReference<>(context);
        persist = false;
    }

    @Override
    protected final T doInBackground(Void... params) {

        T result = null;
        try {
            result = onRun();
        } catch (Exception error) {
            // The result stays null and the error is kept for onPostExecute.
            throwable = error;
        }

        return result;
    }

    public void markFailure(String message) {
        throwable = new Exception(message);
    }

    /**
     * The status becomes the message; 404 yields an Exception with message "404".
     */
    public void markFailure(int status) {
        throwable = new Exception(String.valueOf(status));
    }

    protected abstract T onRun() throws Exception;

    private boolean canContinue() {
        boolean should = true;

        if (!persist) {
            Activity a = activity.get();
            if (a == null || a.isFinishing()) {
                should = false;
            }
        }

        return should;
    }

    @Override
    protected void onPostExecute(T result) {
        // When the activity is gone, neither callback runs, and the result or error is dropped.
        if (canContinue()) {
            if (throwable == null) {
                onSuccess(result);
            } else {
                onFailure(throwable);
            }
        }
    }

    protected abstract void onSuccess(T result);
    protected abstract void onFailure(Throwable error);
}
