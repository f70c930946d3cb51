/*
 * Fetches a JSON array of offers over HTTP on a background thread, turns each object into a
 * Discount and shows the result in a list view in random order. getDiscounts starts a fresh
 * LoadDiscounts task. Its onPreExecute hides the list and the empty view and shows the spinners,
 * doInBackground fills the task's discounts list, and onPostExecute hands that list to the adapter
 * and shows either the list or the empty view. getImageUrl chooses the image base URL from the
 * default locale's language.
 */
package co.solderel.android.foodout.data.api.services;

import android.os.AsyncTask;
import android.util.Log;

import co.solderel.android.foodout.data.models.Discount;
import co.solderel.android.foodout.ui.adapters.DiscountAdapter;
import co.solderel.android.foodout.ui.views.DiscountListView;
import co.solderel.android.foodout.util.Strings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountService {
  /**
   * These are public, static and not final, so any caller can change them. getImageUrl chooses
   * between the two image URLs, while the offer URL is whatever the caller of getDiscounts passes
   * as targetUrl.
   */
  public static String DISCOUNTS_URL = "http://www.delivery-lt.example/api/v1/offers/";
  public static String DISCOUNTS_URL_LV = "http://www.delivery-lv.example/api/v1/offers/";
  public static String DISCOUNTS_IMAGES_URL = "http://www.delivery-lt.example/api/v1/images/";
  public static String DISCOUNTS_IMAGES_URL_LV = "http://www.delivery-lv.example/api/v1/images/";

  public static String getImageUrl() {
    // Only a default language of exactly "lv" selects the second image URL; every other language
    // falls back to the first.
    Locale current = Locale.getDefault();
    return (current.getLanguage().equals("lv")) ? DISCOUNTS_IMAGES_URL_LV : DISCOUNTS_IMAGES_URL;
  }

  public static void getDiscounts(boolean wasPulled, DiscountListView view,
      DiscountAdapter adapter, String targetUrl) {
    // Each call builds a new task, because an AsyncTask instance can be executed only once.
    new LoadDiscounts(wasPulled, view, adapter, targetUrl).execute();
  }

  public static class LoadDiscounts extends AsyncTask<Void, Void, Void> {
    /**
     * This boolean indicates whether this async task was started from the pull to refresh.
     */
    boolean wasPulled;
    DiscountListView view;
    DiscountAdapter adapter;
    String targetUrl;
    /**
     * Written only by doInBackground and read by onPostExecute after it returns. It starts empty,
     * so a failed request leaves an empty list rather than null.
     */
    List<Discount> discounts;

    public LoadDiscounts(boolean wasPulled, DiscountListView view, DiscountAdapter adapter,
        String targetUrl) {
      this.wasPulled = wasPulled;
      this.view = view;
      this.adapter = adapter;
      this.targetUrl = targetUrl;
      discounts = new ArrayList<>();
    }

    @Override protected void onPreExecute() {
      // Runs on the UI thread before the request. The pull indicator appears only for a pull
      // refresh, but the general spinner always does.
      view.setPullRefreshingVisible(wasPulled);
      view.setRefreshingVisible(true);
      view.setListVisibility(false);
      view.setEmptyVisible(false);
    }

    @Override protected Void doInBackground(Void... params) {
      InputStream is = null;

      try {
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = httpclient.execute(new HttpGet(targetUrl));
        HttpEntity entity = response.getEntity();
        is = entity.getContent();

        if (is != null) {
          String result = Strings.convertInputStreamToString(is);

          try {
            // Each element is cast to JSONObject. A non-object element throws ClassCastException,
            // which the outer catch handles, so parsing stops but the offers already added are
            // kept.
            JSONArray jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
              Discount discount = new Discount();

              // A key is copied only when present, so missing keys leave the Discount defaults. A
              // wrongly typed value throws JSONException, which abandons the rest of the array.
              if (((JSONObject) jArray.get(i)).has("title")) {
                discount.setTitle(((JSONObject) jArray.get(i)).getString("title"));
              }
              if (((JSONObject) jArray.get(i)).has("text")) {
                discount.setText(((JSONObject) jArray.get(i)).getString("text"));
              }
              if (((JSONObject) jArray.get(i)).has("active")) {
                discount.setActive(((JSONObject) jArray.get(i)).getBoolean("active"));
              }
              if (((JSONObject) jArray.get(i)).has("place")) {
                discount.setPlace(((JSONObject) jArray.get(i)).getInt("place"));
              }
              if (((JSONObject) jArray.get(i)).has("city")) {
                discount.setCity(((JSONObject) jArray.get(i)).getString("city"));
              }
              if (((JSONObject) jArray.get(i)).has("image")) {
                discount.setImage(((JSONObject) jArray.get(i)).getString("image"));
              }
              if (((JSONObject) jArray.get(i)).has("image_type1")) {
                discount.setImageThumb(((JSONObject) jArray.get(i)).getString("image_type1"));
              }
              discounts.add(discount);
            }
          } catch (JSONException e) {
            // Because JSON errors are caught here, the connection shutdown below still runs. Any
            // other exception skips the shutdown and is only logged.
            e.printStackTrace();
          }
        }
        httpclient.getConnectionManager().shutdown();
      } catch (Exception e) {
        // String.valueOf turns a null message into the text "null" before logging.
        Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
      }

      return null;
    }

    @Override protected void onPostExecute(Void v) {
      // A new seed on each run means, for example, that the same three offers can come back in a
      // different order after every refresh.
      long seed = System.nanoTime();
      Collections.shuffle(discounts, new Random(seed));

      adapter.setDiscountList(discounts);
      adapter.notifyDataSetChanged();

      adapter.getCount();
      // Both spinners are cleared whether or not the load was started by a pull.
      view.setRefreshingVisible(false);
      view.setPullRefreshingVisible(false);

      // The list and the empty view are never shown together.
      if (discounts.size() > 0) {
        view.setListVisibility(true);
        view.setEmptyVisible(false);
      } else {
        view.setEmptyVisible(true);
        view.setListVisibility(false);
      }
    }
  }
}
