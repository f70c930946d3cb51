/*
 * Decides at launch whether the user goes on to MainActivity or sees a blocking message that
 * points to the store. onCreate picks an endpoint by the default locale's language and runs
 * JsonTask. Its background step downloads the response body, and its onPostExecute waits one
 * second before routing. It can open MainActivity, show the update message, or switch the app to
 * Lithuanian first. Once the message is showing, the close icon and the store button in onClick
 * either leave the app, switch the locale, or open the store listing.
 */
package co.solderel.android.foodout.ui.screens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.models.Version;
import co.solderel.android.foodout.data.models.VersionNumber;
import co.solderel.android.foodout.data.prefs.SecurePreferences;
import co.solderel.android.foodout.ui.MainActivity;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GoToMarketActivity extends Activity implements View.OnClickListener {

    /**
     * Assigned in onCreate right after initViews; the delayed runnable and the locale updates read
     * them later, so they are always set before JsonTask can deliver a result.
     */
    private Activity activity;
    private Context context;
    /**
     * Key stored as true in the SecurePreferences store when the Lithuanian-language check throws.
     */
    public static final String CHECK_VERSION = "check_version";

    /**
     * Intent extra; when true on a Latvian-language launch, a disabled response shows the update
     * message instead of switching the app to Lithuanian.
     */
    public static final String FROM_MAIN = "from_main";

    private TextView messageTextView;
    private TextView smallMessageTextView;
    private TextView downloadText;
    private TextView titleTextView;
    private ImageView close;
    private RelativeLayout goToMarket;
    private RelativeLayout mainLayout;
    /**
     * Container for the update message; showUpdateMessage makes it visible.
     */
    private RelativeLayout message;

    /**
     * Made visible in onPreExecute and hidden again only by showUpdateMessage; every other outcome
     * leaves this screen instead.
     */
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go_to_market_layout);
        initViews();
        context = this;
        activity = this;
        // Latvian devices query a fixed settings endpoint whose answer carries a disabled flag;
        // every other language uses the endpoint from resources plus app-latest-version, and the
        // Lithuanian case posts to it.
        if (Locale.getDefault().getLanguage().equals("lv")) {
            new JsonTask().execute("https://api.example/checkapi/setting/disabledlv");
        } else {
            new JsonTask().execute(getString(R.string.endpoint) + "app-latest-version");
        }
    }

    /**
     * Looks up the views of go_to_market_layout, so it must run after setContentView or
     * findViewById returns null; this activity becomes the click listener for the store button and
     * the close icon.
     */
    private void initViews() {
        titleTextView = (TextView) findViewById(R.id.title_text_view);
        messageTextView = (TextView) findViewById(R.id.message_text_view);
        smallMessageTextView = (TextView) findViewById(R.id.message_text_view_small);
        downloadText = (TextView) findViewById(R.id.download_text);
        goToMarket = (RelativeLayout) findViewById(R.id.go_to_market);
        message = (RelativeLayout) findViewById(R.id.message);
        goToMarket.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        setFonts();
    }

    /**
     * Loads three typefaces from the assets folder on every call: bold for the title, demi-bold
     * for the main message and download label, and regular for the small message.
     */
    private void setFonts() {
        Typeface avenirBold = Typeface.createFromAsset(getAssets(), "fonts/AvenirNextLTPro-Bold.otf");
        Typeface avenirRegular = Typeface.createFromAsset(getAssets(), "fonts/AvenirNextLTPro-Regular.otf");
        Typeface avenirDemiBold = Typeface.createFromAsset(getAssets(), "fonts/AvenirNext-DemiBold.ttf");
        titleTextView.setTypeface(avenirBold);
        messageTextView.setTypeface(avenirDemiBold);
        smallMessageTextView.setTypeface(avenirRegular);
        downloadText.setTypeface(avenirDemiBold);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // In Lithuanian the close icon leaves the whole app through onBackPressed; in any
                // other language it repeats the steps of startMainActivity: switch to Lithuanian,
                // store lt under saved_locale, open MainActivity.
                if (isLTLocaleEnabled()) {
                    onBackPressed();
                } else {
                    Locale locale = new Locale("lt");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getApplicationContext().getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
                    SharedPreferences.Editor editor = getSharedPreferences("foodout_preferences", MODE_PRIVATE).edit();
                    editor.putString("saved_locale", locale.getLanguage());
                    editor.apply();
                    showMainActivity();
                }
                break;
            case R.id.go_to_market:
                String appPackageName;
                // Latvian users are sent to a separate package's listing, everyone else to this
                // app's own package.
                if (Locale.getDefault().getLanguage().equals("lv")) {
                    appPackageName = "com.foodout.lv";
                } else {
                    appPackageName = getPackageName();
                }
                try {
                    // The market scheme needs an installed store app; without one startActivity
                    // throws ActivityNotFoundException and the web listing opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // finish removes this screen, so coming back from the store does not show the
                // message again.
                finish();
                break;
        }
    }

    /**
     * Runs the request off the UI thread; the one parameter is the endpoint URL, and the result is
     * the raw response body, or null when the request fails.
     */
    private class JsonTask extends AsyncTask<String, String, String> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // The locale is read on the worker thread, so the request method follows the
                // language at the moment the task runs.
                Boolean isLtLocale = isLTLocaleEnabled();
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Lithuanian requests are POSTs with a JSON body whose type is android; other
                // languages send a plain GET with no body.
                if (isLtLocale) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    JSONObject jsonParam = new JSONObject();
                    try {
                        jsonParam.put("type", "android");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
                    wr.write(jsonParam.toString());
                    wr.flush();
                    wr.close();
                }
                // For a GET this opens the connection; after a POST body is written through
                // getOutputStream the connection is already open and this call has no further
                // effect.
                connection.connect();
                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                // readLine strips line endings, so each line is re-terminated with a newline and
                // the returned body ends with one.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }
                return buffer.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on both success and failure, releasing the connection and then the reader.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // The Handler is created on the UI thread, so the runnable runs there one second after
            // the download finishes.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Every exception in this block, including one from a null or non-JSON
                        // result, lands in the catch below.
                        JSONObject jsonObject = new JSONObject(result);
                        // Lithuanian path: the update message shows unless some listed version
                        // equals the literal below. Example: [1.5.14, 1.5.15] stops at the second
                        // entry and shows nothing; [1.5.14] shows the message. An empty list
                        // leaves the flag false and falls through to the disabled check.
                        if (isLTLocaleEnabled()) {
                            Version version = new Gson().fromJson(jsonObject.toString(), Version.class);
                            if (version != null && version.getVersions() != null) {
                                boolean showUpdateDialog = false;
                                for (VersionNumber versionNumber : version.getVersions()) {
                                    showUpdateDialog = !versionNumber.getVersion().equals("1.5.15");
                                    if (!showUpdateDialog) {
                                        break;
                                    }
                                }
                                if (showUpdateDialog) {
                                    showUpdateMessage();
                                    // In this case the small secondary text is hidden under the
                                    // message.
                                    smallMessageTextView.setVisibility(View.GONE);
                                    return;
                                }
                            } else {
                                // A response with no Version or no versions list continues through
                                // startMainActivity, which also resets the locale to Lithuanian.
                                startMainActivity();
                                return;
                            }
                        }
                        // Reached by non-Lithuanian languages and by a Lithuanian response whose
                        // version matched; a missing or false disabled field opens MainActivity.
                        if (jsonObject.has("disabled") && jsonObject.getBoolean("disabled")) {
                            if (Locale.getDefault().getLanguage().equals("lv")) {
                                // A Latvian launch with FROM_MAIN true shows the message; any
                                // other Latvian launch switches the app to Lithuanian and
                                // continues.
                                if (activity.getIntent().hasExtra(FROM_MAIN) && activity.getIntent().getBooleanExtra(FROM_MAIN, false)) {
                                    showUpdateMessage();
                                } else {
                                    startMainActivity();
                                }
                            } else {
                                showUpdateMessage();
                            }
                        } else {
                            showMainActivity();
                        }
                    } catch (Exception ex) {
                        // In Lithuanian a failed check is recorded under CHECK_VERSION in the
                        // SecurePreferences store; in every language the user then reaches
                        // MainActivity.
                        if (isLTLocaleEnabled()) {
                            SharedPreferences.Editor editor = new SecurePreferences(GoToMarketActivity.this, "foodout").edit();
                            editor.putBoolean(CHECK_VERSION, true);
                            editor.apply();
                        }
                        showMainActivity();
                    }
                }
            }, 1000);
        }
    }

    @SuppressWarnings("deprecation")
    private void showUpdateMessage() {
        progressBar.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.go_to_market_background));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout.setBackground(getResources().getDrawable(R.drawable.go_to_market_background));
        }
        message.setVisibility(View.VISIBLE);
    }

    /**
     * finish only marks this activity to close, so the following startActivity still launches
     * MainActivity, and this screen does not stay in the back stack.
     */
    private void showMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Reads the process-wide default locale each time, so a switch made in onClick or
     * startMainActivity changes later results.
     */
    public boolean isLTLocaleEnabled() {
        return Locale.getDefault().getLanguage().equals("lt");
    }

    /**
     * Forces the default locale and the application resources to Lithuanian, saves lt under
     * saved_locale with an asynchronous apply, then opens MainActivity.
     */
    public void startMainActivity() {
        Locale locale = new Locale("lt");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("foodout_preferences", MODE_PRIVATE).edit();
        editor.putString("saved_locale", locale.getLanguage());
        editor.apply();
        showMainActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            finishAffinity();
        } else {
            ActivityCompat.finishAffinity(this);
        }

    }
}
