package co.solderel.android.foodout.data.api.services;

import android.text.Html;
import android.widget.TextView;

import co.solderel.android.foodout.util.SimpleBackgroundTask;
import co.solderel.android.foodout.util.Strings;

import java.io.InputStream;
import java.net.URL;

import timber.log.Timber;

/**
 * Loads the about text, an HTML fragment, from the given URL.
 */
public class AboutService {

    /**
     * Fetches off the main thread and shows the text in target on the main thread. A failure is
     * logged and leaves target as it was.
     */
    public static void callForAbout(final String url, final TextView target) {
        new SimpleBackgroundTask<String>() {
            @Override
            protected String onRun() throws Exception {
                InputStream in = new URL(url).openStream();
                try {
                    return Strings.convertInputStreamToString(in);
                } finally {
                    in.close();
                }
            }

            @Override
            protected void onSuccess(String result) {
                target.setText(Html.fromHtml(result));
            }

            @Override
            protected void onFailure(Throwable error) {
                Timber.e(error, "About text not loaded");
            }
        }.execute();
    }
}
