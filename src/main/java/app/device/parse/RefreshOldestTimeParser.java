/*
 * Reads the oldest record time from a refresh reply into oldestTime, while handleCode holds the
 * value the caller passed in. Without Body or DeviceParam, oldestTime keeps its earlier value.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.ulife.response.GetRefreshOldestTimeResponse;

public class RefreshOldestTimeParser extends GetRefreshOldestTimeResult {
    public RefreshOldestTimeParser(int resultCode,int taskCode,String message,int handleCode) {
        super(0, resultCode, taskCode, message);
        this.handleCode = handleCode;
    }

    @Override
    protected void parserJson(String data) {
        GetRefreshOldestTimeResponse response = gson.fromJson(data, GetRefreshOldestTimeResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            oldestTime = response.Body.DeviceParam.oldest_time;
        }
    }
}
