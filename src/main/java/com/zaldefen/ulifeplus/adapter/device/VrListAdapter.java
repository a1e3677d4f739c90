package com.zaldefen.ulifeplus.adapter.device;

import a.b.a.i;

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

/**
 * Row delegate for deviceType 3 or 4, binding a single round thumbnail.
 */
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
        String capturePath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceUid);
        final File file = new File(capturePath);
        // The signature is the capture file's modification time in milliseconds, as text. It stays
        // empty when no capture exists.
        String signature = "";
        if (file.exists()) {
            signature = signature + file.lastModified();
        }
        // 圆形缩略图，以截图文件的修改时间作签名
        a.b.a.c_2 request = i.c(UlifeplusApp.instance).a(capturePath);

        // The circle transform is built from the image view's own context.
        request.a(new a.b.a.p.k.e.d_2[]{new GlideCircleTransform(imageView.getContext())});
        request.a_13(imageView.getDrawable());
        request.c(300);
        request.a_5(R.drawable.circle_bg);
        request.a_8(new a.b.a.u.c_2(signature));
        request.a(imageView);
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        int deviceType = item.deviceType;
        // Accepts deviceType 3 and 4.
        return (deviceType == 4
                || deviceType == 3
                || deviceType == 3);
    }
}
