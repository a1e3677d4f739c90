/*
 * Decodes the stream password reply and stores passwd in streamPsw unchanged, passing cacheKey on
 * to the superclass. Without Body or DeviceParam, streamPsw keeps its earlier value.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetStreamPswResult;
import com.obravia.platform.device.ulife.response.GetStreamPswResponse;

public class StreamPswParser extends GetStreamPswResult{
    public StreamPswParser(int resultCode,int taskCode,int cacheKey,String message) {
        super(resultCode, taskCode, cacheKey, message);
    }

    @Override
    protected void parserJson(String data) {
        GetStreamPswResponse response = gson.fromJson(data, GetStreamPswResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            streamPsw = response.Body.DeviceParam.passwd;
        }
    }
}
