/*
 * Decodes the manual feeding status reply. When Body and DeviceParam are present, it replaces
 * manualFeedInfo with a newly constructed ManualFeedInfo; otherwise manualFeedInfo keeps its
 * earlier value.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetManualFeedResult;
import com.obravia.platform.device.ulife.response.GetManualFeedResponse;
import app.device.entity.ManualFeedInfo;

public class ManualFeedParser extends GetManualFeedResult {
    public ManualFeedParser(int resultCode,int taskCode,String message) {
        super(0, resultCode, taskCode, message);
    }

    @Override
    protected void parserJson(String data) {
        GetManualFeedResponse response = gson.fromJson(data, GetManualFeedResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            manualFeedInfo = new ManualFeedInfo();
            // The status values are read but not stored in manualFeedInfo.
            int feedBowlStatus = response.Body.DeviceParam.feed_bowl_status;
            int feedExitStatus = response.Body.DeviceParam.feed_exit_status;
            int feedRemain = response.Body.DeviceParam.feed_remain;
            int feedStatus = response.Body.DeviceParam.feed_status;
        }
    }

}
