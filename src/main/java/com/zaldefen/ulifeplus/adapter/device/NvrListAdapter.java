/*
 * Fills one NVR-style row that shows four channel thumbnails next to the device name and offline
 * tag. Channel n, for n from 0 to 3, gets its capture path from the user name and the device UID
 * with the digit n appended. Each channel is loaded by Glide into its own ImageView with the same
 * placeholder, fade and error settings. captureSignature supplies the cache signature for each
 * request.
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
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;

import java.io.File;

public class NvrListAdapter implements ItemViewDelegate<Device> {

    @Override
    public int getItemViewType() {
        return R.layout.item_nvr_list;
    }

    @Override
    public void convert(CommonViewHolder holder, Device item, int listPosition) {
        String deviceUid = item.deviceUid;
        holder.setText2(R.id.tv_device_name, (item.isOwn ? item.deviceName : (item.deviceName + "(" + UlifeplusApp.instance.getResources().getString(R.string.share) + ")")));
        // The tag hides only when the device is online and createChn is 9; for example, an online
        // device with createChn 4 still shows the tag.
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(item.isPlatDevOnline() && item.createChn == 9 ? View.INVISIBLE : View.VISIBLE);
        // Expects a logged-in user; for UID abc the four capture keys are abc0, abc1, abc2 and
        // abc3, mapped in that order to views one to four.
        String capturePath0 = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceUid + "0");
        String capturePath1 = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceUid + "1");
        String capturePath2 = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceUid + "2");
        String capturePath3 = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceUid + "3");
        // Each channel's signature changes only when that channel's capture file changes.
        ImageView img_dev_view_capture_one = holder.getView(R.id.img_dev_view_capture_one);
        ImageView img_dev_view_capture_two = holder.getView(R.id.img_dev_view_capture_two);
        ImageView img_dev_view_capture_three = holder.getView(R.id.img_dev_view_capture_three);
        ImageView img_dev_view_capture_four = holder.getView(R.id.img_dev_view_capture_four);
        // 每个通道的缩略图以该通道截图的修改时间作签名
        DrawableRequestBuilder<String> request = Glide.with(UlifeplusApp.instance).load(capturePath0);
        // The view's current image stays as the placeholder during loading, and ic_fg_device_item
        // replaces it if that channel has no readable capture.
        request.placeholder(img_dev_view_capture_one.getDrawable());
        request.signature(new StringSignature(captureSignature(capturePath0)));
        request.crossFade(300);
        request.error(R.drawable.ic_fg_device_item);
        request.into(img_dev_view_capture_one);

        DrawableRequestBuilder<String> request1 = Glide.with(UlifeplusApp.instance).load(capturePath1);
        request1.placeholder(img_dev_view_capture_two.getDrawable());
        request1.signature(new StringSignature(captureSignature(capturePath1)));
        request1.crossFade(300);
        request1.error(R.drawable.ic_fg_device_item);
        request1.into(img_dev_view_capture_two);

        DrawableRequestBuilder<String> request2 = Glide.with(UlifeplusApp.instance).load(capturePath2);
        request2.placeholder(img_dev_view_capture_three.getDrawable());
        request2.signature(new StringSignature(captureSignature(capturePath2)));
        request2.crossFade(300);
        request2.error(R.drawable.ic_fg_device_item);
        request2.into(img_dev_view_capture_three);

        DrawableRequestBuilder<String> request3 = Glide.with(UlifeplusApp.instance).load(capturePath3);
        request3.placeholder(img_dev_view_capture_four.getDrawable());
        request3.signature(new StringSignature(captureSignature(capturePath3)));
        request3.crossFade(300);
        request3.error(R.drawable.ic_fg_device_item);
        request3.into(img_dev_view_capture_four);
    }

    /**
     * Returns the file's lastModified as a decimal string, or an empty string when the file is
     * missing, so deleting a capture also changes the signature and forces a reload.
     */
    private static String captureSignature(String path) {
        File f = new File(path);
        return f.exists() ? "" + f.lastModified() : "";
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        // Only device type 2 uses this row.
        return item.deviceType == 2;
    }
}
