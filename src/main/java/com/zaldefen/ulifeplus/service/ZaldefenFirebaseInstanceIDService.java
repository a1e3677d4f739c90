package com.zaldefen.ulifeplus.service;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.util.AppUtils;

import debug.log.util.core.Logger;

public class ZaldefenFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    /**
     * The Application's current Instance ID token is no longer valid
     * and thus a new one must be requested.
     */
    @Override
    public void onTokenRefresh() {
        // Only overseas users register the token for push; everyone else returns before a token is
        // even requested.
        if (!AppUtils.isOverseasUser()) {
            return;
        }
        String refreshedToken;
        // Any exception from the token request ends this refresh without registering anything.
        try {
            // Get updated InstanceID token.
            refreshedToken = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            return;
        }
        // The token itself is not written to the log.
        Logger.log("InstanceIDService", "Refreshed token received");

        // Hand the Instance ID token to the cloud module for push registration.
        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
        CloudModule.getInstance().registerPush(1, token);
    }
}
