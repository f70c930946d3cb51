/*
 * Declares the HTTP endpoints the app calls for restaurants, menus, orders, user accounts, address
 * lookup, shopping baskets, ratings and version checks, as a Retrofit interface whose annotations
 * carry each method's verb and path. Each method either returns an RxJava Observable that emits
 * the parsed response or takes a Callback that receives it, and some endpoints are offered in both
 * forms. Path segments come from @Path arguments, query parameters from @Query and @QueryMap
 * arguments, and request bodies from @Body objects. Several paths are shared by overloads that
 * differ only in the parameters or body they send.
 */
package co.solderel.android.foodout.data.api;

import co.solderel.android.foodout.data.models.Address;
import co.solderel.android.foodout.data.models.BasketItem;
import co.solderel.android.foodout.data.models.Filter;
import co.solderel.android.foodout.data.models.Menu;
import co.solderel.android.foodout.data.models.MenuCategory;
import co.solderel.android.foodout.data.models.MenuItem;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.data.models.OrderStatus;
import co.solderel.android.foodout.data.models.RatingsInfo;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.models.RestaurantList;
import co.solderel.android.foodout.data.models.ShoppingBasket;
import co.solderel.android.foodout.data.models.User;
import co.solderel.android.foodout.data.models.UserRegistered;
import co.solderel.android.foodout.data.models.Version;
import co.solderel.android.foodout.data.models.VoidResponse;
import co.solderel.android.foodout.data.models.request.ChangePasswordRequest;
import co.solderel.android.foodout.data.models.request.OrderCreateRequest;
import co.solderel.android.foodout.data.models.request.ResetPasswordRequest;
import co.solderel.android.foodout.data.models.request.ShoppingBasketRequest;
import co.solderel.android.foodout.data.models.request.UserFacebookLoginRequest;
import co.solderel.android.foodout.data.models.request.UserFacebookRegistrationRequest;
import co.solderel.android.foodout.data.models.request.UserLoginRequest;
import co.solderel.android.foodout.data.models.request.UserRegistrationRequest;
import co.solderel.android.foodout.data.models.request.UserUpdateRequest;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

public interface FoodOutApi {

    /**
     * Finds restaurants by coordinates; every entry of options is added as an extra query
     * parameter next to lat, lng and delivery.
     */
    @GET("/restaurants")
    Observable<RestaurantList> getRestaurantCollection(@Query("lat") double latitude, @Query("lng") double longitude, @Query("delivery")String delivery,
                                 @QueryMap Map<String, String> options);

    /**
     * Same path as the coordinate overload, but the server gets address and city instead of lat
     * and lng.
     */
    @GET("/restaurants")
    Observable<RestaurantList> getRestaurantCollection(@Query("address") String address, @Query("city") String city, @Query("delivery") String delivery,
                                 @QueryMap Map<String, String> options);

    /**
     * Filter lists take the same location parameters as the restaurant list, so callers can pass
     * the same values and options map to both.
     */
    @GET("/restaurants/filters")
    Observable<List<Filter>> getRestaurantFilters(@Query("lat") double latitude, @Query("lng") double longitude, @Query("delivery")String delivery,
                              @QueryMap Map<String, String> options);

    @GET("/restaurants/filters")
    Observable<List<Filter>> getRestaurantFilters(@Query("address") String address, @Query("city") String city, @Query("delivery") String delivery,
                              @QueryMap Map<String, String> options);

    /**
     * Restaurant lookup comes in three forms: an Observable with address and city, a Callback with
     * address and city, and a Callback with the id alone that sends no query parameters.
     */
    @GET("/restaurants/{id}")
    Observable<Restaurant> getRestaurant(@Path("id") int restaurantId, @Query("address") String street, @Query("city") String city);

    @GET("/restaurants/{id}")
    void getRestaurant(@Path("id") int restaurantId, @Query("address") String street, @Query("city") String city,
                       Callback<Restaurant> callback);

    @GET("/restaurants/{id}")
    void getRestaurant(@Path("id") int restaurantId, Callback<Restaurant> callback);

    /**
     * updated_at is sent as a long query value alongside whatever options holds; the Observable
     * overload below calls the same path with the same parameters.
     */
    @GET("/restaurants/{id}/menu")
    void getMenu(@Path("id") int restaurantId, @Query("updated_at") long last_updated, @QueryMap Map<String, String> options, Callback<Menu> callback);

    @GET("/restaurants/{id}/menu/categories")
    void getMenuCategories(@Path("id") int restaurantId, Callback<List<MenuCategory>> callback);

    @GET("/restaurants/{id}/menu")
    Observable<Menu> getMenu(@Path("id") int restaurantId, @Query("updated_at") long last_updated, @QueryMap Map<String, String> options);

    @GET("/restaurants/{id}/menu/categories")
    Observable<List<MenuCategory>> getMenuCategories(@Path("id") int restaurantId);

    /**
     * Orders are created on the orders2 path, while listing, status and single-order reads use the
     * orders path.
     */
    @POST("/orders2")
    void createOrder(@Body OrderCreateRequest request, Callback<Order> callback);

    /**
     * A POST with no body to the order's own path under orders2 confirms it and returns its
     * status.
     */
    @POST("/orders2/{id}")
    void confirmOrder(@Path("id")int orderId, Callback<OrderStatus> callback);

    /**
     * Responds with a list of integers rather than full Order objects.
     */
    @GET("/orders")
    void getOrders(Callback<List<Integer>> callback);

    @GET("/orders/{id}/status")
    Observable<OrderStatus> getOrderStatus(@Path("id") int orderId);

    @GET("/orders/{id}")
    Observable<Order> getOrder(@Path("id") int orderId);

    @POST("/users/change_password")
    void changePassword(@Body ChangePasswordRequest request, Callback<VoidResponse> callback);

    /**
     * Email and Facebook login share this path and the UserRegistered response; only the body type
     * differs.
     */
    @POST("/users/login")
    void loginUser(@Body UserLoginRequest user, Callback<UserRegistered> callback);

    /**
     * Registration, plain or via Facebook, posts to users, while updateUser sends PUT to the same
     * path and gets a User back.
     */
    @POST("/users")
    void registerUser(@Body UserRegistrationRequest user, Callback<UserRegistered> callback);

    @POST("/users/login")
    void loginFacebookUser(@Body UserFacebookLoginRequest user, Callback<UserRegistered> callback);

    @POST("/users")
    void registerFacebookUser(@Body UserFacebookRegistrationRequest user, Callback<UserRegistered> callback);

    @PUT("/users")
    void updateUser(@Body UserUpdateRequest user, Callback<User> callback);

    @POST("/users/reset_password")
    void resetPassword(@Body ResetPasswordRequest user, Callback<VoidResponse> callback);

    /**
     * Logout sends DELETE with no body, and the response carries no data.
     */
    @DELETE("/users/session")
    void logout(Callback<VoidResponse> callback);

    /**
     * Looks up an address by street, house number and city; the overload below resolves
     * coordinates on the same path.
     */
    @GET("/address")
    void searchAddress(@Query("street") String street, @Query("house_number") String number, @Query("city") String city,
                         Callback<Address> callback);

    @GET("/address")
    void searchAddress(@Query("lat") double lat, @Query("lng") double lng,
                       Callback<Address> callback);

    /**
     * id is the restaurant and itemId the menu item within it.
     */
    @GET("/restaurants/{id}/menu/{itemId}")
    void getMenuItem(@Path("id") int id, @Path("itemId") int itemId, Callback<MenuItem> callback);

    /**
     * A basket is created with POST and replaced with PUT to its id; both send a
     * ShoppingBasketRequest and return the resulting basket.
     */
    @POST("/baskets")
    void createShoppingBasket(@Body ShoppingBasketRequest basketRequest, Callback<ShoppingBasket> callback);

    @PUT("/baskets/{id}")
    void updateShoppingBasket(@Path("id") int id, @Body ShoppingBasketRequest basketRequest, Callback<ShoppingBasket> callback);

    @GET("/baskets/{id}")
    Observable<ShoppingBasket> getShoppingBasket(@Path("id") int id);

    /**
     * Single-item changes address both the basket id and the item id; update and delete each
     * return the whole basket.
     */
    @PUT("/baskets/{id}/{itemId}")
    void updateShoppingBasketItem(@Path("id") int basketId, @Path("itemId") int basketItemId
            , @Body BasketItem newItem, Callback<ShoppingBasket> callback);

    @DELETE("/baskets/{id}/{itemId}")
    void deleteShoppingBasketItem(@Path("id") int basketId, @Path("itemId") int basketItemId
            , Callback<ShoppingBasket> callback);

    /**
     * Removing the whole basket returns no basket data.
     */
    @DELETE("/baskets/{id}")
    void deleteShoppingBasket(@Path("id") int basketId, Callback<VoidResponse> callback);

    @GET("/showRating")
    void showRatingsPopup(Callback<RatingsInfo> callback);

    /**
     * Posts a VersionRequest body and receives a Version.
     */
    @POST("/app-latest-version")
    void checkVersion(@Body VersionRequest request, Callback<Version> callback);

    /**
     * Request body for checkVersion, holding a single type string passed in through the
     * constructor.
     */
    class VersionRequest {
        String type;

        public VersionRequest(String type) {
            this.type = type;
        }
    }
}
