/*
 * Reads the SD card sizes reported after a format request, decoding the reply with
 * GetDevSdInfoResponse as its JSON shape.
 */
package app.device.parse;

import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.ulife.response.GetDevSdInfoResponse;
import app.core.sdk.device.entity.SdInfo;

public class FormatDevSdParser extends FormatDevSdResult {
    public FormatDevSdParser(int resultCode,int taskCode,String message) {
        super(0, resultCode, taskCode, message);
    }
    @Override
    protected void parserJson(String data) {
        GetDevSdInfoResponse response = gson.fromJson(data, GetDevSdInfoResponse.class);
        if(response != null && response.Body != null && response.Body.DeviceParam != null) {
            // 设备SD卡信息
            sdInfo = new SdInfo();
            // The total, free and used sizes are copied exactly as the device sends them, with no
            // unit conversion.
            sdInfo.totalSize = response.Body.DeviceParam.a_total_size;
            sdInfo.freeSize = response.Body.DeviceParam.a_free_size;
            sdInfo.usedSize = response.Body.DeviceParam.a_used_size;
        }
    }
}
