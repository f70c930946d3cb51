// Stand-in for the Facebook SDK's GraphRequest: a "me" request answers, on the main looper, the
// local account the token was signed in with (settings facebook.id, facebook.name,
// facebook.email), limited to the requested "fields" that it has (id and name by default), or an
// error when the token is not the current one.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject json = me();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(json, new GraphResponse(json)));
    }

    private JSONObject me() {
        JSONObject json = new JSONObject();
        try {
            if (token == null || token != AccessToken.getCurrentAccessToken()) {
                return json.put("error", new JSONObject().put("message", "Invalid access token"));
            }
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                String value = field.equals("id") ? token.userId
                        : field.equals("name") || field.equals("email") ? System.getProperty("facebook." + field) : null;
                if (value != null) {
                    json.put(field, value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
