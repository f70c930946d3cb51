/*
 * Names the API base URLs the app can target; the production URL is read from app resources when
 * the enum class loads. from maps a URL back to its constant by exact match and falls back to
 * SANDBOX, and isMockMode builds on it.
 */
package co.solderel.android.foodout.data.api;

import co.solderel.android.foodout.FoodOutApp;
import co.solderel.android.foodout.R;

public enum ApiEndpoints {
    PRODUCTION("production", FoodOutApp.application.getResources().getString(R.string.endpoint)),
    MOCK("mock", ""),
    SANDBOX("sandbox", "http://sandbox.example/api/v1/"),
    CUSTOM("custom", "");

    public final String name;
    public final String url;

    ApiEndpoints(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Gets ApiEndpoints for given API endpoint URL.
     * Falls back to sandbox if no endpoint has that URL.
     */
    public static ApiEndpoints from(String endpointUrl) {
        // Matching follows declaration order, so an empty URL resolves to MOCK rather than CUSTOM.
        for (ApiEndpoints endpoint : ApiEndpoints.values()) {
            if (endpoint.url != null && endpoint.url.equals(endpointUrl)) {
                return endpoint;
            }
        }
        return ApiEndpoints.SANDBOX; // fallback
    }

    /**
     * True only when the URL matches MOCK's URL exactly.
     */
    public static boolean isMockMode(String networkEndpoint) {
        return ApiEndpoints.from(networkEndpoint) == ApiEndpoints.MOCK;
    }

}
