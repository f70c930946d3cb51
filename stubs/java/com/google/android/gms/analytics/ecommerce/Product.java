// Stand-in for the Google Analytics Product: its fields, keyed by the Measurement Protocol
// product parameter suffix.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {

    private final Map<String, String> fields = new HashMap<>();

    public Product setId(String id) {
        fields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        fields.put("nm", name);
        return this;
    }

    public Product setPrice(double price) {
        fields.put("pr", Double.toString(price));
        return this;
    }

    public Product setQuantity(int quantity) {
        fields.put("qt", Integer.toString(quantity));
        return this;
    }

    /** Read by HitBuilders.ScreenViewBuilder. */
    public Map<String, String> fields() {
        return new HashMap<>(fields);
    }
}
