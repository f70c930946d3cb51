/*
 * Checks a coupon code against the server for the current basket and shows the resulting discount
 * in a BasketView. A background AsyncTask posts the code and basket id as JSON, then turns the
 * reply into a short result word. On the UI thread, onPostExecute maps that word to one kind of
 * discount (a fixed amount, a percentage or free delivery) or to an invalid code. getDiscounts is
 * the entry point that starts one task per check.
 */
package co.solderel.android.foodout.data.api.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.solderel.android.foodout.FoodOutApp;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.BasketView;
import co.solderel.android.foodout.util.Strings;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles requests related to coupons and discounts
 */
public class CouponsService {

    /**
     * Each instance runs once, as AsyncTask allows, so getDiscounts creates a new task for every
     * check.
     */
    public static class LoadDiscounts extends AsyncTask<Void, Void, String> {
        /**
         * Holds a fixed amount for a "success number" result, or a percentage for a "success
         * percent" result.
         */
        int discountAmount;
        int amountBeforeDiscount;
        Context context;
        BasketView view;
        String coupon;
        int basketId;
        /**
         * Set only when the reply has an "error" key; its text is shown on the error path.
         */
        String errorResult;

        public LoadDiscounts(Context context, BasketView view, String coupon, int basketId) {
            this.context = context;
            this.view = view;
            this.coupon = coupon;
            this.basketId = basketId;
            this.errorResult = null;
        }

        protected void onPreExecute() {
            // Runs on the UI thread before the request; the progress indicator is switched off
            // again in every branch of onPostExecute.
            view.setCouponProgressVisible(true, false);
        }

        protected String doInBackground(Void... params) {
            String result = "";
            try {
                // A code made only of spaces gets "empty code" without a request being sent.
                if (coupon.replace(" ","").isEmpty()) {
                    result = "empty code";
                } else {
                    // build request
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("code", coupon);
                    json.put("basket_id", basketId);

                    // The path is appended to the endpoint currently selected in the app.
                    HttpPost request = new HttpPost(FoodOutApp.endpoint.getCurrentEndpoint() + COUPONS_URL);
                    request.setEntity(new StringEntity(json.toString(), "UTF-8"));

                    // execute request
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpResponse response = httpclient.execute(request);
                    InputStream inputStream = response.getEntity().getContent();
                    if (inputStream != null) {
                        // The reply is parsed only; a reply that names no discount leaves result "".
                        String reply = Strings.convertInputStreamToString(inputStream);
                        try {
                            org.json.JSONObject jsonResult = new org.json.JSONObject(reply);
                            // The checks run in this order, and the first match decides the
                            // result. For example, {"discount":10,"cart_before_discount":2500}
                            // passes over the first two checks and gives "success percent". A
                            // discount_sum of "0" or "null" falls through to the next check.
                            if (jsonResult.has("error")) { // check for specific error data
                                errorResult = jsonResult.getString("description");
                                result = "error";
                            } else if (jsonResult.has("discount_sum") &&
                                !jsonResult.getString("discount_sum").equals("null") &&
                                !jsonResult.getString("discount_sum").equals("0")) { // discount amount

                                discountAmount = jsonResult.getInt("discount_sum");
                                result = "success number";
                            } else if (jsonResult.has("discount") &&
                                !jsonResult.getString("discount").equals("null") &&
                                !jsonResult.getString("discount").equals("0") &&
                                jsonResult.has("cart_before_discount") &&
                                !jsonResult.getString("cart_before_discount").equals("null")) { // percent amount

                                discountAmount = jsonResult.getInt("discount");
                                amountBeforeDiscount = jsonResult.getInt("cart_before_discount");
                                result = "success percent";
                            } else if (jsonResult.has("free_delivery") &&
                                jsonResult.getBoolean("free_delivery")) { // free delivery
                                result = "success delivery";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // This message reaches the final else branch in onPostExecute and is
                        // shown as a toast.
                        result = "Did not work!";
                    }
                    // Reached only when the request completed without an exception; the client's
                    // connections are closed here.
                    httpclient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                // Any network or JSON failure is logged only, so the result returned is whatever
                // was set before it, usually "".
                Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
            }
            return  result;
        }

        protected void onPostExecute(String result) {
            // A null result and "error" share the last branch, which shows the server's
            // description if there is one.
            if (result != null && !result.equals("error")) {
                if (result.equals("empty code")) {
                    view.deliveryDiscount = false;
                    view.setCouponProgressVisible(false, false);
                } else if (result.equals("success number")) {
                    view.deliveryDiscount = false;
                    view.setNumberDiscount(discountAmount);
                    view.setCouponProgressVisible(false, true);
                    // The fixed amount is formatted by the view, for example "(-" followed by the
                    // formatted price and ")".
                    Toaster.showInfo(context, context.getResources().getString(R.string.code_valid) + " (-" + view.formatPrice(discountAmount)+ ")");
                } else if (result.equals("success percent")) {
                    view.deliveryDiscount = false;
                    view.setPercentDiscount(discountAmount, amountBeforeDiscount);
                    view.setCouponProgressVisible(false, true);
                    // The percentage is shown as a plain number, for example "(-10%)".
                    Toaster.showInfo(context, context.getResources().getString(R.string.code_valid) + " (-" + discountAmount+"%)");
                } else if (result.equals("success delivery")) {
                    // This is the only branch that sets deliveryDiscount to true; every other
                    // outcome clears it.
                    view.deliveryDiscount = true;
                    view.setDeliveryDiscount();
                    view.setCouponProgressVisible(false, true);
                    Toaster.showInfo(context, context.getResources().getString(R.string.code_valid) + " (" + context.getResources().getString(R.string.free_delivery) + ")");
                } else {
                    // No discount: the code counts as invalid, as on the error path below.
                    view.deliveryDiscount = false;
                    view.setCouponProgressVisible(false, false);
                    // The result word itself is shown as the toast text, for example "Did not
                    // work!" when the reply had no body.
                    Toaster.showInfo(context, result);
                }
            } else {
                view.deliveryDiscount = false;
                view.setCouponProgressVisible(false, false);
                if (errorResult != null) Toaster.showError(context, errorResult);
            }
        }
    }

    public static String COUPONS_URL = "coupons";

    /**
     * Load the discount for a coupon code (async)
     */
    public static void getDiscounts(Context context, BasketView view, String coupon, int basketId) {
        // AsyncTask.execute must be called on the UI thread, and the view is updated when the task
        // finishes.
        new LoadDiscounts(context, view, coupon, basketId).execute();
    }


}
