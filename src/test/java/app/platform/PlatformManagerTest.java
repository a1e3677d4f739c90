/*
 * Runs one account through PlatformManager against the stub server: fetch server addresses,
 * connect, register and log in, bind a device, list it, unbind it and list again. Each step is
 * started on the manager, and its result is taken from PlatformTestHelper.await, which waits for
 * that command's result.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.core.sdk.platform.model.ServerAddress;
import app.platform.entity.DeviceEntity;

import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.StubConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformManagerTest {

    @Test
    public void accountAndDeviceBinding() throws Exception {
        PlatformTestHelper app = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        PlatformManager pm = app.pm;

        // The address reply fills ServerConfig, so server 3 afterwards holds the stub host and
        // list 4 holds one address.
        pm.getBsAddress("phone-uuid", "");
        assertEquals(0, app.await(PlatCmd.appGetBSAddress).getResponseCode());
        ServerAddress mqtt = ServerConfig.getInstance().getServer(3);
        assertNotNull(mqtt);
        assertEquals(StubConfig.HOST, mqtt.host);
        assertEquals(1, ServerConfig.getInstance().getAddressList(4).size());

        pm.netConnect(3);
        NetConnectResult connect = app.await(PlatCmd.netConnect);
        assertEquals(0, connect.getConnectStatus());

        // registerAndLogin returns the session id from the login result; the manager must hold the
        // same one.
        String sessionId = app.registerAndLogin("secret1");
        assertEquals(sessionId, pm.getSessionId());

        String uid = "Z99762101007002";
        pm.bindSmartDevice(uid, "Garden", true, sessionId, 0, "push-token", "", "");
        assertEquals(0, app.await(PlatCmd.bindSmartDevice).getResponseCode());

        pm.getDeviceList(sessionId);
        GetDeviceListResult list = app.await(PlatCmd.getDeviceList);
        assertEquals(0, list.getResponseCode());
        List<DeviceEntity> devices = list.getDeviceEntityList();
        assertEquals(1, devices.size());
        assertEquals(uid, devices.get(0).deviceId);
        assertEquals("Garden", devices.get(0).deviceName);
        // The account that bound the device gets ownFlag 1.
        assertEquals(1, devices.get(0).ownFlag);

        pm.unbindSmartDevice(uid, sessionId, false);
        PlatResult unbind = app.await(PlatCmd.unbindSmartDevice);
        assertEquals(0, unbind.getResponseCode());
        // After unbinding, the same list request comes back empty; the cast picks await's result
        // type, which a chained call cannot infer.
        pm.getDeviceList(sessionId);
        assertTrue(((GetDeviceListResult) app.await(PlatCmd.getDeviceList)).getDeviceEntityList().isEmpty());
    }
}
