/*
 * Creates an order through CloudApi and checks its status before and after the stub cloud server
 * marks it paid.
 */
package com.zaldefen.ulifeplus.cloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.cloud.api.result.CreateOrderResult;
import com.zaldefen.ulifeplus.cloud.api.result.OrderResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformTestHelper;
import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {
    /** An order created on the cloud server (found through the platform's server list) stays unpaid until paid. */
    @Test
    public void createdOrderIsUnpaidUntilPaid() throws Exception {
        // The app learns the cloud server (type 4) from the platform's server list.
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.getBsAddress("phone-uuid", "");
        platform.await(PlatCmd.appGetBSAddress);
        // No login happens here; the session is a fixed string passed to each request.
        String session = "session-token";
        CloudApi api = CloudApi.getInstance();
        // The helper becomes CloudApi's listener too, so await also collects the order results.
        api.addListener(platform);

        api.sendQuadRequest("A99762101001001", "7d-30", "1", "4.99", session, "buyer");
        // The reply carries an order id that the status requests reuse.
        CreateOrderResult created = platform.await(PlatCmd.createOrder);
        assertEquals(0, created.getResponseCode());
        assertNotNull(created.orderId);

        api.sendStatusRequest(created.orderId, session, "buyer");
        OrderResult unpaid = platform.await(PlatCmd.queryOrder);
        assertEquals(0, unpaid.getResponseCode());
        // Status "0" before payment, "1" once the server has paid the order.
        assertEquals("0", unpaid.status);

        // Payment is made directly on the stub server, then the status is asked again.
        CloudServer.start().pay(created.orderId);
        api.sendStatusRequest(created.orderId, session, "buyer");
        assertEquals("1", platform.<OrderResult>await(PlatCmd.queryOrder).status);
    }
}
