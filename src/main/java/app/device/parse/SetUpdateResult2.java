/*
 * Parses an update reply and sets resultCode from its result field, passing 0 ahead of the codes
 * and JSON to the base constructor.
 */
package app.device.parse;

import com.obravia.platform.device.result.SetUpdateResult;
import com.obravia.platform.device.ulife.response.SetUpdateResponse;

public class SetUpdateResult2 extends SetUpdateResult {
    public SetUpdateResult2(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        SetUpdateResponse response = gson.fromJson(json, SetUpdateResponse.class);
        // With no DeviceParam, resultCode keeps whatever the base constructor stored.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null) {
            SetUpdateResponse.Param param = response.Body.DeviceParam;
            this.resultCode = param.result;
        }
    }
}
