/*
 * Signs in a user with a camera and runs the Firebase instance ID service once. It then waits for
 * the platform's registPush reply and checks that the stub platform stored, for that user, the
 * same token FirebaseInstanceId returns.
 */
package com.zaldefen.ulifeplus.service;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.receiver.PushTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ZaldefenFirebaseInstanceIDServiceTest {

    /** FCM token: an overseas account's phone registers its Firebase token for push when the token is given. */
    @Test
    public void registersTokenForPush() throws Exception {
        String user = "fcm-token@example.com";
        PushTestHelper account = PushTestHelper.logInWithCamera(user);
        // Creates the service and calls onStartCommand with flags 0 and start id 1. Registration
        // finishes asynchronously, so the platform helper is awaited for registPush before the
        // stored token is compared.
        Robolectric.buildService(ZaldefenFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals(0, account.platform.await(PlatCmd.registPush).getResponseCode());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PlatformServer.start().pushTokenOf(user));
    }
}
