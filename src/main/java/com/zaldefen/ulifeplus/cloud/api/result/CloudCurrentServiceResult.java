package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

/** Reply to getCloudCurrentService: the plan a device uses now (null when it has none). */
public class CloudCurrentServiceResult extends PlatResult {
    private final CloudSetMenuInfo menuInfo;

    public CloudCurrentServiceResult(int responseCode, CloudSetMenuInfo menuInfo) {
        super(PlatCmd.getCloudCurrentService, responseCode);
        this.menuInfo = menuInfo;
    }

    public CloudSetMenuInfo getMenuInfo() {
        return menuInfo;
    }
}
