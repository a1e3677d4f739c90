package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

/** Reply to getCloudOssInfo: object-store credentials; requestSeq is the number the request was sent with. */
public class GetCloudOssInfoResult extends PlatResult {
    public int requestSeq;
    private final OssInfo ossInfo;

    public GetCloudOssInfoResult(int responseCode, int requestSeq, OssInfo ossInfo) {
        super(PlatCmd.getCloudOssInfo, responseCode);
        this.requestSeq = requestSeq;
        this.ossInfo = ossInfo;
    }

    public OssInfo getOssInfo() {
        return ossInfo;
    }
}
