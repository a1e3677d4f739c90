/*
 * Reads the tlight status value from a reply parsed into Response and stores it in tLightStatus;
 * the constructor passes 0 before the codes and JSON.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetTlightStatusResult;

public class TlightStatusResult extends GetTlightStatusResult {
    public TlightStatusResult(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json,Response.class);
        // tLightStatus is left unchanged if DeviceParam is missing.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            Response.Param param = response.Body.DeviceParam;
            this.tLightStatus = param.tlight_status;
        }
    }
}
