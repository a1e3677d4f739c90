/*
 * Binds one device's cloud service record to a row of the status list. The row shows the device
 * name, whether the service is not opened, expired or active, and the validity period, and it
 * loads the device's locally captured cover image with Glide. The adapter uses isForViewType to
 * pick this delegate, getItemViewType for the row layout and convert to fill each row.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.ItemViewDelegate;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;

import java.io.File;

public class CloudStatusItemBinder implements ItemViewDelegate<DeviceCloudServiceInfo> {

    @Override
    public int getItemViewType() {
        return R.layout.item_cloud_status_list;
    }

    @Override
    public void convert(CommonViewHolder holder,
                         DeviceCloudServiceInfo deviceCloudServiceInfo, int position) {

        CloudSetMenuInfo cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
        ImageView ivOnline = holder.getView(R.id.iv_online);
        View ivOffline = holder.getView(R.id.iv_offline);
        TextView tvDeviceName = holder.getView(R.id.tv_device_name);
        TextView tvDeviceStatus = holder.getView(R.id.tv_device_status);
        TextView tvCloudServiceSetMenu = holder.getView(R.id.tv_cloud_service_set_menu);
        TextView tvCloudServiceExpiryDate = holder.getView(R.id.tv_cloud_service_expiry_date);

        // A null device name shows the old_device string instead.
        tvDeviceName.setText(deviceCloudServiceInfo.getDeviceName() != null ? deviceCloudServiceInfo.getDeviceName() : tvDeviceName.getResources().getString(R.string.old_device));

        // Rows are recycled, so the offline marker and status text are hidden first, and only an
        // active status of "7" shows them again.
        ivOffline.setVisibility(View.GONE);
        tvDeviceStatus.setVisibility(View.GONE);
        // A null menu means the service was never opened, while status "0" means it expired.
        // INVISIBLE rather than GONE keeps the expiry line's space in the layout.
        if( cloudSetMenuInfo == null || TextUtils.equals(cloudSetMenuInfo.getStatus(), "0")){
            tvCloudServiceExpiryDate.setVisibility(View.INVISIBLE);
            tvCloudServiceSetMenu.setText(cloudSetMenuInfo == null ? R.string.cloud_service_status_not_open : R.string.cloud_service_status_expired);
        }else{
            if(TextUtils.equals(cloudSetMenuInfo.getStatus(), "7")){
                ivOffline.setVisibility(View.VISIBLE);
                tvDeviceStatus.setVisibility(View.VISIBLE);
            }
            tvCloudServiceExpiryDate.setVisibility(View.VISIBLE);

            // The plan line is the menu's date life followed directly by the loop_record_notice
            // text.
            tvCloudServiceSetMenu.setText(cloudSetMenuInfo.getDateLife() + tvCloudServiceSetMenu.getResources().getString(R.string.loop_record_notice));
            // Start and pre-invalid times are in seconds and are multiplied by 1000 into the
            // milliseconds DateFormat expects, so "1000" becomes 1000000. Long.parseLong throws
            // NumberFormatException on a null or non-numeric time.
            tvCloudServiceExpiryDate.setText(tvCloudServiceExpiryDate.getResources().getString(R.string.term_of_validity_of_cloud_service
                    ) + DateFormat.format("yyyy/MM/dd", Long.parseLong(cloudSetMenuInfo.getStartTime()) * 1000 )
                    + "-" + DateFormat.format("yyyy/MM/dd", Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000));
        }

        // the cover file's modification time keys the cached image
        String imageCacheKey = "";
        // The cover path is built from the logged-in user name and this device's id.
        String sdcardCoverPath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceCloudServiceInfo.getDeviceId());
        File imageFile = new File(sdcardCoverPath);
        // The key only changes when the file is rewritten. A missing file leaves it empty, and the
        // load then fails to the error drawable.
        if (imageFile.exists()) {
            imageCacheKey += imageFile.lastModified();
        }


        // Using the view's current drawable as the placeholder keeps a recycled row's old image
        // visible while loading. The signature makes Glide reload instead of serving a cached
        // image once the file's modification time changes.
        Glide.with(UlifeplusApp.instance).load(imageFile.getAbsolutePath())
                .placeholder(ivOnline.getDrawable())
                .signature(new StringSignature(imageCacheKey))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(ivOnline);
    }

    @Override
    public boolean isForViewType(DeviceCloudServiceInfo cloudServiceInfo, int i) {
        // Every item is handled by this single delegate.
        return true;
    }
}
