/*
 * Adds permission and location prompts to the scan screen. When request 4 comes back denied, it
 * shows a dialog with two choices. The same kind of dialog appears on every start on API 27 and
 * above while location is off. In each dialog, one button finishes the screen and the other opens
 * the matching system settings page.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.util.PermissionUtils;
import com.livezon.anygate.R;

public class ScanDevInfoActivityCM extends ScanDevInfoActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty array, as for an interrupted request,
        // shows nothing.
        if (4 == requestCode && grantResults.length > 0 && PackageManager.PERMISSION_GRANTED != grantResults[0]) {
            DialogUtils.showDialog(this,
                    R.string.help, R.string.wifi_msg, false,
                    R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, -1, null, R.string.set_up, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this app's own details page, where the denied permission can be
                    // granted by hand.
                    intent.setData(Uri.fromParts("package", ScanDevInfoActivityCM.this.getPackageName(), null));
                    startActivity(intent);
                }
            }, android.R.style.Theme_DeviceDefault_Light_Dialog);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // O_MR1 is API 27; older versions skip both the location check and the coarse-location
        // request here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (!PermissionUtils.isGpsEnabled(this)) {
                DialogUtils.showDialog(this,
                        R.string.help, R.string.gps_msg, false,
                        R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, -1, null, R.string.set_up, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Coming back from location settings runs onStart again, so the dialog
                        // reappears while location stays off; the inherited onActivityResult acts
                        // only on result code 1005 or non-null data.
                        startActivityForResult(intent, 2);
                    }
                }, android.R.style.Theme_DeviceDefault_Light_Dialog);
            } else {
                // With location on, the coarse-location permission is checked again on every
                // start.
                PermissionUtils.checkCoarseLocationPermission(this);
            }
        }
    }
}
