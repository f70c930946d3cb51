// Stand-in for the Google Analytics ProductAction: its fields, keyed by Measurement Protocol
// parameter.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only the action, transaction id, revenue, affiliation and shipping. The library's tax,
 * coupon and checkout-step setters are absent.
 */
public class ProductAction {

    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    public ProductAction setTransactionId(String id) {
        fields.put("&ti", id);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        fields.put("&tr", Double.toString(revenue));
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        fields.put("&ta", affiliation);
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        fields.put("&ts", Double.toString(shipping));
        return this;
    }

    /** Read by HitBuilders.ScreenViewBuilder. */
    public Map<String, String> fields() {
        return new HashMap<>(fields);
    }
}
