/*
 * Reacts only to platform results for getCloudstoreService, and ignores device results. It hides
 * the loading dialog and then chooses between two view calls. The list is shown only when the
 * response code is 0 and at least one item has status "1" or "2". A nonzero code, a null or empty
 * list, or a list where no item has status "1" or "2" leads to showSetMenuError.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.cloud.api.result.CloudStoreResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.base.BasePresenter;

import java.util.List;

public class PackageOrderPresenter extends BasePresenter<CloudSetMenuView> {

    @Override
    public void onPlatResult(PlatResult result) {
        if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudstoreService) {
            hideLoading();
            if (result.getResponseCode() == 0) {
                // This cast expects every result for this command to be a CloudStoreResult; any
                // other type throws ClassCastException.
                List<CloudSetMenuInfo> data = ((CloudStoreResult) result).getMenuInfoList();
                boolean show = false;
                if (data != null && data.size() != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        CloudSetMenuInfo item = data.get(i);
                        String status = item.getStatus();
                        // The continue does not end the loop, but the outcome is the same.
                        // Example: statuses ["0", "2"] set show to true, the whole list is passed
                        // on, and the activity then drops the "0" row.
                        if ("1".equals(status) || "2".equals(status)) {
                            show = true;
                            continue;
                        }
                    }
                    if (show) {
                        view.showSetMenuList(data);
                    } else {
                        view.showSetMenuError();
                    }
                } else {
                    view.showSetMenuError();
                }
            } else {
                view.showSetMenuError();
            }
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }
}
