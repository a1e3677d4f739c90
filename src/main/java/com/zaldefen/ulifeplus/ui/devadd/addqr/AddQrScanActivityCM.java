/*
 * Scan screen whose failure path returns to AddWaySelectActivity instead of
 * AddWaySelectActivityCM.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import com.zaldefen.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;

public class AddQrScanActivityCM extends AddQrScanActivity {

    @Override
    public void goToAddWaySelect() {
        startActivityAndFinish(AddWaySelectActivity.class);
    }
}
