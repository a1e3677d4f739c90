package com.zaldefen.ulifeplus.ui.notification;

import a.b.a.c_2;
import a.b.a.i;
import a.b.a.t.f;
import a.b.a.t.j.j;

import android.net.Uri;
import android.os.Environment;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

import dev.app.android.log.VLog;

import java.io.File;

/**
 * Camera-mode variant. The camera button opens live or cloud playback, and a failed picture falls
 * back to the device's stored snapshot.
 */
public class NotificationDetailActivityCM extends NotificationDetailActivity
{

    @Override
    public boolean isCameraMode()
    {
        return true;
    }

    @Override
    public void showDeviceDialog(Device device)
    {
        PushMessage messageDB = presenter.pushMessage;
        // Within 60000 ms of arrival it opens live view. Later it opens cloud playback at
        // tsDisplay in seconds plus 7, e.g. tsDisplay 1000000 gives 1007.
        if (System.currentTimeMillis() < messageDB.tsArrived + 60000)
        {
            PlayActivity.start(this, messageDB.uid, messageDB.channel);
        }
        else
        {
            CloudPlayActivity.start(this, messageDB.uid, messageDB.channel, 2, 1, false, false, messageDB.tsDisplay / 1000 + 7);
        }
    }

    /**
     * Unlike the base version, there are no retries and isRetry is ignored. The loading dialog is
     * shown on every call.
     */
    @Override
    public void playVideo(Uri uri, boolean useThumbnail, long timestamp, boolean isRetry)
    {
        VLog.i("PUSH_URL", "url=" + uri);
        showLoadingDialog();

        c_2 request = i.a(this).a(uri);

        if (useThumbnail)
        {
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            request.a_8(new a.b.a.u.c_2("" + timestamp));
        }

        // presenter.deviceId must name a device known to DeviceManager, since deviceUid is read
        // from it unconditionally.
        Device device = DeviceManager.getInstance().findDevice(presenter.deviceId);

        // Snapshot path: external storage, then Anycctv, the user name, Cache, and finally
        // deviceUid.jpg.
        final String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Anycctv" + File.separator
            + UlifeplusApp.instance.userInfo.userName + File.separator + "Cache" + File.separator + device.deviceUid + ".jpg";

        File cacheFile = new File(cachePath);

        // cacheKey follows the snapshot file's last-modified time, so it changes whenever the file
        // is rewritten.
        final String cacheKey = cacheFile.exists() ? cacheFile.lastModified() + "" : "";

        request.a_11(new f<Uri, a.b.a.p.k.f.b_2>() {
            @Override
            public boolean onException(Exception e, Uri model, j<a.b.a.p.k.f.b_2> target, boolean isFirstResource)
            {
                closeDialog();

                // fall back to the cached device snapshot
                c_2 builder = i.c(UlifeplusApp.instance).a(cachePath);
                builder.a_13(mIvPicture.getDrawable());
                builder.a_8(new a.b.a.u.c_2(cacheKey));
                builder.c(300);
                builder.a_5(R.drawable.ic_fg_device_item);
                builder.a(mIvPicture);

                return true;
            }


            @Override
            public boolean onResourceReady(a.b.a.p.k.f.b_2 resource, Uri model, j<a.b.a.p.k.f.b_2> target, boolean isFromMemoryCache, boolean isFirstResource)
            {
                closeDialog();
                return false;
            }
        });


        request.a_13(mIvPicture.getDrawable());

        request.e();

        request.b_6(AppUtils.getScreenSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_480px));

        request.a_15(true);

        request.a_10(a.b.a.p.i.b_2.RESULT);

        request.a_5(R.drawable.ic_fg_device_item);

        request.a(mIvPicture);
    }

}
