package com.zaldefen.ulifeplus.cloud.api;

import static org.junit.Assert.assertEquals;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformTestHelper;
import app.platform.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class DbgCloudTest {
    @Test
    public void dbg() throws Exception {
        PlatformTestHelper h = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        h.pm.getBsAddress("phone-uuid", "");
        h.await(PlatCmd.appGetBSAddress);
        System.out.println("DBG after bs " + ServerConfig.getInstance().getAddressList(3).size());
        h.pm.netConnect(3);
        h.await(PlatCmd.netConnect);
        System.out.println("DBG after connect " + ServerConfig.getInstance().getAddressList(3).size());
        h.pm.getVerifyCode(1, "u9@example.com", 0, 1, "86", "");
        h.await(PlatCmd.getVerifyCode);
        System.out.println("DBG after code " + ServerConfig.getInstance().getAddressList(3).size());
        String code = stubs.platform.PlatformServer.start().lastCodeFor("u9@example.com");
        h.pm.regist(1, 0, "u9@example.com", "pw", "u9@example.com", "", code, "86", "", true);
        h.await(PlatCmd.regist);
        System.out.println("DBG after regist " + ServerConfig.getInstance().getAddressList(3).size());
        h.pm.login("u9@example.com", "pw", "push-token", true);
        h.await(PlatCmd.login);
        System.out.println("DBG after login " + ServerConfig.getInstance().getAddressList(3).size());
    }
}
