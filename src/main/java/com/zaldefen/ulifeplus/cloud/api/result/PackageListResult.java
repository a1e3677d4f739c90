/*
 * Wraps the plans on sale for a device together with the response code. The command is always
 * getPackageList, set in the constructor, and the list is returned exactly as it was given.
 */
package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.List;

/** Reply to getPackageList: the plans on sale for a device. */
public class PackageListResult extends PlatResult {
    private final List<PackageInfo> packageList;

    public PackageListResult(int responseCode, List<PackageInfo> packageList) {
        super(PlatCmd.getPackageList, responseCode);
        this.packageList = packageList;
    }

    public List<PackageInfo> getPackageList() {
        return packageList;
    }
}
