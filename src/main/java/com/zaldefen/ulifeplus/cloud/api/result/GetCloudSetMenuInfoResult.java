package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

/** Reply to getCloudSetMenuInfo, carrying the tag of the screen that asked. Code 1200: expired; 1204: never bought. */
public class GetCloudSetMenuInfoResult extends PlatResult {
    private final String tag;
    private final CloudSetMenuInfo menuInfo;

    public GetCloudSetMenuInfoResult(int responseCode, String tag, CloudSetMenuInfo menuInfo) {
        super(PlatCmd.getCloudSetMenuInfo, responseCode);
        this.tag = tag;
        this.menuInfo = menuInfo;
    }

    public String getTag() {
        return tag;
    }

    public CloudSetMenuInfo getMenuInfo() {
        return menuInfo;
    }
}
