package co.solderel.android.foodout.data.api;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A Retrofit callback for calls whose answer is not needed.
 */
public class EmptyCallback<T> implements Callback<T> {

    @Override
    public void success(T t, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
