/*
 * Decodes the reply to cancelling an update and overwrites the inherited resultCode field with the
 * result the device reports. Without Body or DeviceParam, the field keeps its earlier value.
 */
package app.device.parse;

import com.obravia.platform.device.result.CancelUpdateResult;
import com.obravia.platform.device.ulife.response.CancelUpdateResponse;

public class CancelUpdateParser extends CancelUpdateResult {
    public CancelUpdateParser(int resultCode,int taskCode,String message) {
        super(0, resultCode, taskCode, message);
    }
    @Override
    protected void parserJson(String data) {
        CancelUpdateResponse response = gson.fromJson(data, CancelUpdateResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            resultCode = response.Body.DeviceParam.result;
        }
    }
}
