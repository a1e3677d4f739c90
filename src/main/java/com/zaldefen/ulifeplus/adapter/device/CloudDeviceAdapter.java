/*
 * Fills one cloud-device row of a multi-type list, as an ItemViewDelegate picked by isForViewType.
 * convert writes the name (with a share suffix for devices the user does not own), the offline
 * tag, the button handlers, the cloud and TF playback buttons, a thumbnail from the user's capture
 * file and the update tag. Each button click goes through a ButtonClickListener to the one
 * OnItemButtonClickListener given to setListener, together with the row's list position. convert
 * needs a logged-in user in UlifeplusApp and returns at once without one.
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

public class CloudDeviceAdapter implements ItemViewDelegate<Device> {
    /**
     * Receives every row button click; while it is null, clicks are dropped.
     */
    private OnItemButtonClickListener listener;

    @Override
    public int getItemViewType() {
        return R.layout.item_device_list_cloud;
    }

    @Override
    public void convert(CommonViewHolder holder, Device item, int listPosition) {
        // With no user the capture path cannot be built, so the row's views are left untouched.
        if (UlifeplusApp.instance.userInfo == null) {
            return;
        }
        //網路狀態_是否在線
        holder.setText2(R.id.tv_device_name, (item.isOwn ? item.deviceName : (item.deviceName + "(" + UlifeplusApp.instance.getResources().getString(R.string.share) + ")")));
        // INVISIBLE rather than GONE keeps the tag's space, so the row layout does not shift as
        // devices go online or offline.
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(item.isPlatDevOnline() ? View.INVISIBLE : View.VISIBLE);
        String deviceUid = item.deviceUid;
        String capturePath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceUid);
        // Each bind makes new listeners that hold this bind's listPosition, so a recycled row
        // reports its current position; the null checks let a layout lack any of these buttons.
        View btn_play_start = holder.getView(R.id.iv_play_start);
        if (btn_play_start != null)
            btn_play_start.setOnClickListener(new ButtonClickListener(listPosition));
        View btn_center = holder.getView(R.id.iv_center_msg);
        int type = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        //云设备屏蔽消息
        if ((type == 16 || type == 23) && btn_center != null) {
            btn_center.setVisibility(View.INVISIBLE);
        } else {
            btn_center.setOnClickListener(new ButtonClickListener(listPosition));
        }

        View btn_backplay_cloud = holder.getView(R.id.iv_backplay_cloud);
        if (btn_backplay_cloud != null)
            btn_backplay_cloud.setOnClickListener(new ButtonClickListener(listPosition));
        View btn_backplay_tf = holder.getView(R.id.iv_backplay_tf);
        if (btn_backplay_tf != null)
            btn_backplay_tf.setOnClickListener(new ButtonClickListener(listPosition));
        View btn_dev_setting = holder.getView(R.id.iv_dev_setting);
        if (btn_dev_setting != null)
            btn_dev_setting.setOnClickListener(new ButtonClickListener(listPosition));

        View btn_main_setting = holder.getView(R.id.tv_main_setting);
        if (btn_main_setting != null)
            btn_main_setting.setOnClickListener(new ButtonClickListener(listPosition));

        // GONE frees the button's space; user type 23 hides cloud playback even on devices that
        // support it.
        if (item.isSuportCloud && type != 23) {
            btn_backplay_cloud.setVisibility(View.VISIBLE);
        } else {
            btn_backplay_cloud.setVisibility(View.GONE);
        }


        // Either TF flag is enough to show TF playback.
        if (item.isSupportTF || item.isSupportOldTF) {
            btn_backplay_tf.setVisibility(View.VISIBLE);
        } else {
            btn_backplay_tf.setVisibility(View.GONE);
        }

        final File file = new File(capturePath);
        ImageView img_dev_view_capture = holder.getView(R.id.img_dev_view_capture);
        // The signature is empty when no capture exists, and otherwise is the file's lastModified
        // as a decimal string; a new capture changes it, which gives Glide a new cache key, so the
        // fresh image is loaded instead of the cached one.
        String signature = "";

        if (file.exists()) {
            signature = signature + file.lastModified();
        }

        // 以截图文件的修改时间作签名加载缩略图
        DrawableRequestBuilder<String> request = Glide.with(UlifeplusApp.instance).load(capturePath);
        // Using the current drawable keeps the previous thumbnail on screen while the load runs; a
        // failed load, for example before any capture exists, shows ic_fg_device_item.
        request.placeholder(img_dev_view_capture.getDrawable());

        request.signature(new StringSignature(signature));

        request.crossFade(300);
        request.error(R.drawable.ic_fg_device_item);
        request.into(img_dev_view_capture);


        View hasUpdateView = holder.getView(R.id.view_version_tag);

        if (AppUtils.isUserTypeOneOrSeventeen()) {
            if (hasUpdateView != null) {
                // The tag needs both an online device and a pending update; for other user types
                // it is left as it was.
                hasUpdateView.setVisibility(item.isPlatDevOnline() && (item.hasDevNewUpdate) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }


    /**
     * Button listeners read this field at click time, so a later call also redirects rows that
     * were bound earlier.
     */
    public void setListener(OnItemButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        // Same test as DeviceListAdapter: device type 1 or product type 2.
        return item.deviceType == 1
                || item.productType == 2;
    }

    private class ButtonClickListener implements View.OnClickListener {
        private int position;

        public ButtonClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onButtonClick(v, position);
        }
    }

    /**
     * The clicked view tells the receiver which button was pressed, for example by its ID.
     */
    public interface OnItemButtonClickListener {
        public void onButtonClick(View v, int listPosition);
    }
}
