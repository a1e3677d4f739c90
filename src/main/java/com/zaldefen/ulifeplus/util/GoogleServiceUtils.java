/*
 * Wraps Google Play services for login. signInWithGoogle starts the Google sign-in screen with
 * request code 200, and handleSignInResult expects the activity result for that same code. Success
 * is judged only by whether a Firebase messaging token is available, not by the returned sign-in
 * data. checkGooglePlayServices reports whether Play services can be used on the device.
 */
package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

public class GoogleServiceUtils {
    private static final String TAG = "GoogleServiceUtils";

    /**
     * A notice toast appears before sign-in starts. The options request the account ID, and the
     * connection callbacks only log.
     */
    public static void signInWithGoogle(Activity activity) {
        ToastUtils.showToastText(activity, activity.getString(R.string.login_google_account_notice), Toast.LENGTH_LONG);
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestId();
        GoogleSignInOptions gso = gsoBuilder.build();
        // To connect with Google Play Services and Sign In, use the code below.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        Logger.debug(TAG, "onConnected");
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Logger.debug(TAG, "onConnectionSuspended >>> i=" + i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Logger.debug(TAG, "onConnectionFailed >>> connectionResult=" + connectionResult.toString());
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Starts the sign-in activity with request code 200, which handleSignInResult must match.
        if (!mGoogleApiClient.isConnected()) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            activity.startActivityForResult(signInIntent, 200);
        }
    }

    /**
     * Other request codes are ignored. For code 200 the failure toast appears only when no FCM
     * token exists, whatever resultCode says.
     */
    public static void handleSignInResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "handleGoogleSignInResult >>> requestCode=" + requestCode + " >>> resultCode=" + resultCode);
        if (requestCode == 200 && !isFcmTokenAvailable()) {
            ToastUtils.showToastText(activity, activity.getString(R.string.login_google_account_failed_notice), Toast.LENGTH_LONG);
        }
    }

    /**
     * Any exception while fetching the token leaves it empty, so the method returns false instead
     * of throwing.
     */
    public static boolean isFcmTokenAvailable() {
        String token = "";
        try {
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
        }
        Logger.debug(TAG, "checkFcmTokenAvailability >>> token=" + token);
        return !TextUtils.isEmpty(token);
    }

    public static boolean checkGooglePlayServices(Context c) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int ret = googleApiAvailability.isGooglePlayServicesAvailable(c);
        Logger.debug(TAG, "checkGoogleApiAvailability >>> resultCode=" + ret);
        // A version-update-required result also counts as usable, so an outdated Play services
        // install still returns true.
        if (ret == ConnectionResult.SUCCESS || ret == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            return true;
        } else {
            return false;
        }
    }
}
