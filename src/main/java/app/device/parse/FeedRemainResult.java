/*
 * Reads a feed-remaining reply and copies its feed_remain value into feedRemain, giving 0 as the
 * first base constructor argument before the codes and JSON.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetFeedRemainResult;
import com.obravia.platform.device.ulife.response.GetFeedRemainResponse;

public class FeedRemainResult extends GetFeedRemainResult {
    public FeedRemainResult(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetFeedRemainResponse response = gson.fromJson(json,GetFeedRemainResponse.class);
        // When DeviceParam is absent, feedRemain is left as it was.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetFeedRemainResponse.Param param = response.Body.DeviceParam;
            this.feedRemain = param.feed_remain;
        }
    }
}
