// Stand-in for the OneSignal SDK's OSNotificationOpenResult: the opened notification's JSON.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {

    private final JSONObject json;

    OSNotificationOpenResult(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJSONObject() {
        return json;
    }
}
