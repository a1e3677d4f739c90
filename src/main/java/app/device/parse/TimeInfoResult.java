/*
 * Converts a time-settings reply into a new TimeInfo holding the NTP on/off flag, EuroTime value,
 * NTP reference time, time zone, NTP server and NTP port, each copied from one reply field.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.ulife.response.GetTimeInfoResponse;
import app.core.sdk.device.entity.TimeInfo;

public class TimeInfoResult extends GetTimeInfoResult {
    public TimeInfoResult(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetTimeInfoResponse response = gson.fromJson(json,GetTimeInfoResponse.class);
        // A missing reply, Body or DeviceParam means no TimeInfo is created and timeInfo keeps its
        // prior value.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetTimeInfoResponse.Param param = response.Body.DeviceParam;
            timeInfo = new TimeInfo();
            timeInfo.ntpOpen = param.un_NtpOpen;
            timeInfo.euroTime = param.un_EuroTime;
            timeInfo.ntpRefTime = param.un_NtpRefTime;
            timeInfo.timeZone = param.un_TimeZone;
            timeInfo.ntpServer = param.a_NtpServer;
            timeInfo.ntpPort = param.un_ntp_port;
        }
    }
}
