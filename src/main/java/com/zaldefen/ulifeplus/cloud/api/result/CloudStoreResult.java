/*
 * Carries every plan from a getCloudstoreService reply with its response code. The command is
 * fixed in the constructor, and the list is kept and returned as the caller passed it.
 */
package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

/** Reply to getCloudstoreService: every plan bought for one device. */
public class CloudStoreResult extends PlatResult {
    private final List<CloudSetMenuInfo> menuInfoList;

    public CloudStoreResult(int responseCode, List<CloudSetMenuInfo> menuInfoList) {
        super(PlatCmd.getCloudstoreService, responseCode);
        this.menuInfoList = menuInfoList;
    }

    public List<CloudSetMenuInfo> getMenuInfoList() {
        return menuInfoList;
    }
}
