// Stand-in for the Facebook SDK's CallbackManager: the stand-in LoginManager signs in without an
// activity, so no activity result is ever the SDK's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
