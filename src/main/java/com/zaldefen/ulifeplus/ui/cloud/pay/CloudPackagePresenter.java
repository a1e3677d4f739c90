package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.api.result.PackageListResult;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.List;

/**
 * Loads the plans on sale for the screen's device and hands them to the view; an error or an empty catalogue
 * shows the error state.
 */
public class CloudPackagePresenter extends BasePresenter<PackageView> {

    public void loadPackages() {
        view.showLoading(true);
        connectionRegistry.getPackageList(deviceId);
    }

    @Override
    public void onPlatResult(PlatResult result) {
        if (result.getPlatCmd() != PlatResult.PlatCmd.getPackageList) return;
        hideLoading();
        List<PackageInfo> list = result.getResponseCode() == 0 ? ((PackageListResult) result).getPackageList() : null;
        if (list == null || list.isEmpty()) {
            view.showPackageError();
        } else {
            view.showPackageList(list);
        }
    }
}
