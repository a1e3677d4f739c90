/*
 * Fills one round-thumbnail row for device types 3 and 4: the name with a share suffix, the
 * offline tag, and the device capture cropped to a circle. The capture's lastModified string is
 * the Glide signature, so a new capture is reloaded rather than served from the cache.
 */
package com.zaldefen.ulifeplus.adapter.device;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import android.goscam.imageloader.transformation.GlideCircleTransform;
import android.view.View;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.ItemViewDelegate;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;

import java.io.File;

public class VrListAdapter implements ItemViewDelegate<Device> {
    @Override
    public int getItemViewType() {
        return R.layout.item_vr_list;
    }

    @Override
    public void convert(CommonViewHolder holder, Device item, int listPosition) {
        String deviceUid = item.deviceUid;
        holder.setText2(R.id.tv_device_name, (item.isOwn ? item.deviceName : (item.deviceName + "(" + UlifeplusApp.instance.getResources().getString(R.string.share) + ")")));
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(item.isPlatDevOnline() ? View.INVISIBLE : View.VISIBLE);
        ImageView imageView = holder.getView(R.id.img_dev_view_capture);
        // Expects UlifeplusApp.instance.userInfo to be set when the row binds.
        String capturePath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceUid);
        final File file = new File(capturePath);
        String signature = "";
        if (file.exists()) {
            signature = signature + file.lastModified();
        }
        // 圆形缩略图，以截图文件的修改时间作签名
        DrawableRequestBuilder<String> request = Glide.with(UlifeplusApp.instance).load(capturePath);

        // GlideCircleTransform is built from the view's context and applied to the loaded bitmap
        // before it is shown.
        request.bitmapTransform(new GlideCircleTransform(imageView.getContext()));
        request.placeholder(imageView.getDrawable());
        request.crossFade(300);
        // circle_bg fills the view when the load fails, for example before any capture file
        // exists.
        request.error(R.drawable.circle_bg);
        request.signature(new StringSignature(signature));
        request.into(imageView);
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        int deviceType = item.deviceType;
        return (deviceType == 4
                || deviceType == 3
                || deviceType == 3);
    }
}
