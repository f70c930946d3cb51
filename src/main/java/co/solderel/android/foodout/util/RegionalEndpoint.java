/*
 * Gives Retrofit a base URL taken from the endpoint string resource, which setCurrentEndpoint can
 * swap at runtime, and a name equal to the default locale's language code. Two static helpers
 * build image URLs whose host depends on whether that language is "lv".
 */
package co.solderel.android.foodout.util;

import co.solderel.android.foodout.FoodOutApp;
import co.solderel.android.foodout.R;

import java.util.Locale;

import retrofit.Endpoint;

public class RegionalEndpoint implements Endpoint {

    private String regionName;
    /**
     * Reads FoodOutApp.application while constructing, so the application field must already be
     * set.
     */
    private String currentEndpoint = FoodOutApp.application.getResources().getString(R.string.endpoint);

    public RegionalEndpoint() {
        currentEndpoint = FoodOutApp.application.getResources()
                .getString(R.string.endpoint);
        regionName = Locale.getDefault().getLanguage();
    }

    /**
     * Returns a format template with three %s slots, for the image name, size and box, which the
     * caller fills in.
     */
    public static String getImagesUrl() {
        return (Locale.getDefault().getLanguage().equals("lv"))
                ? "http://images.meals-lv.example/api/v1/images/?imagename=%s&size=%s&box=%s"
                : "http://images.meals-lt.example/api/v1/images/?imagename=%s&size=%s&box=%s";
    }

    public static String imagesUrl(Integer imageId, Integer width, Integer height)  {
        String baseUrl = "http://meals-lt.example/api/v1/image/";
        if (Locale.getDefault().getLanguage().equals("lv")) {
            baseUrl = "http://meals-lv.example/api/v1/image/";
        }
        // imagesUrl(7, 200, null) gives the base followed by "7/?width=200"; a height of 100
        // appends "&height=100".
        return  baseUrl + imageId + "/?width=" + width + (height != null ? "&height=" + height : "");
    }

    @Override
    public String getUrl() {
        return currentEndpoint;
    }

    @Override
    public String getName() {
        return regionName;
    }

    public String getCurrentEndpoint() {
        return this.currentEndpoint;
    }

    public void setCurrentEndpoint(String currentEndpoint) {
        this.currentEndpoint = currentEndpoint;
        // Refreshes the name from the locale current at the time of the switch.
        regionName = Locale.getDefault().getLanguage();
    }
}
