/*
 * Decodes the network link signal reply and stores netlink_signal in level, passing cacheKey
 * straight to the superclass. A reply without Body or DeviceParam leaves level untouched.
 * Malformed JSON throws from gson, since nothing here catches it.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.ulife.response.GetNetlinkSignalResponse;

public class NetlinkSignalParser extends GetNetlinkSignalResult{
    public NetlinkSignalParser(int resultCode, int taskCode,int cacheKey,String message) {
        super(resultCode, taskCode, cacheKey, message);
    }
    @Override
    protected void parserJson(String data) {
        GetNetlinkSignalResponse response = gson.fromJson(data, GetNetlinkSignalResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            level = response.Body.DeviceParam.netlink_signal;
        }
    }
}
