/*
 * Fills one row of the plain device list for the same devices CloudDeviceAdapter matches: the name
 * with a share suffix, the offline tag, user-type tweaks to the play and settings views, a capture
 * thumbnail and the update tag. It sets no click handlers. Without a logged-in user it still
 * binds, passing an empty user name to FileUtils.getCapturePath, and its update tag ignores the
 * online state.
 */
package com.zaldefen.ulifeplus.adapter.device;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import android.view.View;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.ItemViewDelegate;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;

import java.io.File;

public class DeviceListAdapter implements ItemViewDelegate<Device> {

    @Override
    public int getItemViewType() {
        return R.layout.item_device_list;
    }

    @Override
    public void convert(CommonViewHolder holder, Device item, int listPosition) {
        String deviceUid = item.deviceUid;
        holder.setText2(R.id.tv_device_name, (item.isOwn ? item.deviceName : (item.deviceName + "(" + UlifeplusApp.instance.getResources().getString(R.string.share) + ")")));
        //网络状态_是否在线
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(item.isPlatDevOnline() ? View.INVISIBLE : View.VISIBLE);
        int type = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        // Only user type 10 touches the play view, showing it just for online devices; for other
        // types the view keeps its layout default.
        if (type == 10) {
            View btn_dev_view_start_play = holder.getView(R.id.img_dev_view_start_play);
            btn_dev_view_start_play.setVisibility(item.isPlatDevOnline() ? View.VISIBLE : View.INVISIBLE);
        }
        String capturePath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo == null ? "" : UlifeplusApp.instance.userInfo.userName, deviceUid);
        debug.log.util.core.Logger.log("convert", holder.getView(R.id.ibtn_setting) + "; " + item.deviceType);
        // For user type 9 the settings button shows only for product type 2; the null check covers
        // layouts without this button.
        if ((holder.getView(R.id.ibtn_setting) != null) && (type == 9)) {
            holder.getView(R.id.ibtn_setting).setVisibility((item.productType == 2) ? View.VISIBLE : View.INVISIBLE);
        }
        final File file = new File(capturePath);
        ImageView img_dev_view_capture = holder.getView(R.id.img_dev_view_capture);
        String signature = "";

        // The signature is empty without a capture and is lastModified otherwise, so each new
        // capture invalidates Glide's cached image for this path.
        if (file.exists()) {
            signature = signature + file.lastModified();
        }

        // 以截图文件的修改时间作签名加载缩略图
        DrawableRequestBuilder<String> request = Glide.with(UlifeplusApp.instance).load(capturePath);
        // Keeping the current drawable as the placeholder avoids a blank frame while the load
        // runs.
        request.placeholder(img_dev_view_capture.getDrawable());

        request.signature(new StringSignature(signature));

        request.crossFade(300);
        request.error(R.drawable.ic_fg_device_item);
        request.into(img_dev_view_capture);


        View hasUpdateView = holder.getView(R.id.view_version_tag);

        if (AppUtils.isUserTypeOneOrSeventeen()) {
            if (hasUpdateView != null) {
                // Unlike the cloud row, this tag shows a pending update even when the device is
                // offline.
                hasUpdateView.setVisibility((item.hasDevNewUpdate) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        return item.deviceType == 1
                || item.productType == 2;
    }
}
