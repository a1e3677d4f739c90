package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.util.List;

/**
 * Reply to getCloudStreamUrlList: the clips between startTime and endTime (epoch seconds). requestType is the
 * type the request was sent with (1 play, 2 cut); errorType is non-zero when the server could not list them.
 */
public class GetCloudStreamUrlListResult extends PlatResult {
    private final int requestType;
    private final long startTime;
    private final long endTime;
    private final int errorType;
    private final List<CloudPlayInfo> playInfoList;

    public GetCloudStreamUrlListResult(int responseCode, int requestType, long startTime, long endTime, int errorType,
                                       List<CloudPlayInfo> playInfoList) {
        super(PlatCmd.getCloudStreamUrlList, responseCode);
        this.requestType = requestType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.errorType = errorType;
        this.playInfoList = playInfoList;
    }

    public int getRequestType() {
        return requestType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getErrorType() {
        return errorType;
    }

    public List<CloudPlayInfo> getPlayInfoList() {
        return playInfoList;
    }
}
