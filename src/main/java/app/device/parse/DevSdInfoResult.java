/*
 * Reads an SD-card reply and builds a new SdInfo holding the free, total and used sizes, each
 * copied from the matching reply field.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.ulife.response.GetDevSdInfoResponse;
import app.core.sdk.device.entity.SdInfo;

public class DevSdInfoResult extends GetDevSdInfoResult {
    public DevSdInfoResult(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetDevSdInfoResponse response = gson.fromJson(json,GetDevSdInfoResponse.class);
        // Without a DeviceParam, sdInfo is not replaced.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetDevSdInfoResponse.Param param = response.Body.DeviceParam;
            this.sdInfo = new SdInfo();
            sdInfo.freeSize = param.a_free_size;
            sdInfo.totalSize = param.a_total_size;
            // usedSize comes from the reply itself, not from total minus free.
            sdInfo.usedSize = param.a_used_size;
        }

    }
}
