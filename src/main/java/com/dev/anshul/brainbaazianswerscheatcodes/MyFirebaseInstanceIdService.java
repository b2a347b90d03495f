/*
 * On each refresh of the Firebase instance ID token, the service reads the current token and logs
 * only whether it is present.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String REG_TOKEN = "REG_TOKEN";

    @Override
    public void onTokenRefresh() {

        String recent_token = FirebaseInstanceId.getInstance().getToken();
        // The log records whether the token is null and never the token's value.
        Log.w(REG_TOKEN,"token" + (recent_token != null ? " refreshed" : " null"));
    }
}
