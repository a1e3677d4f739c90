/*
 * Camera-mode variant of the notification detail screen, the one NotificationDetailActivity.start
 * opens. It reports camera mode and picks live or cloud playback by the message's age. Its
 * playVideo makes a single attempt and does not retry. If that attempt fails, it shows the
 * device's last saved snapshot from a per-user Cache folder on external storage.
 */
package com.zaldefen.ulifeplus.ui.notification;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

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

import debug.log.util.core.Logger;

import java.io.File;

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
        // Messages that arrived less than 60000 ms ago open live playback on the message's
        // channel; older ones open cloud playback with tsDisplay turned into seconds plus 7, e.g.
        // tsDisplay 1000000 gives 1007.
        if (System.currentTimeMillis() < messageDB.tsArrived + 60000)
        {
            PlayActivity.start(this, messageDB.uid, messageDB.channel);
        }
        else
        {
            CloudPlayActivity.start(this, messageDB.uid, messageDB.channel, 2, 1, false, false, messageDB.tsDisplay / 1000 + 7);
        }
    }

    @Override
    public void playVideo(Uri uri, boolean useThumbnail, long timestamp, boolean isRetry)
    {
        Logger.info("PUSH_URL", "url=" + uri);
        // The loading dialog is shown on every call; isRetry has no effect here because a failure
        // falls back to the snapshot instead of retrying.
        showLoadingDialog();

        DrawableRequestBuilder<Uri> request = Glide.with(this).load(uri);

        if (useThumbnail)
        {
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            request.signature(new StringSignature("" + timestamp));
        }

        // The push message's device may not be known to DeviceManager yet; the message uid is used
        // for the snapshot name then.
        Device device = DeviceManager.getInstance().findDevice(presenter.pushMessage.uid);
        String deviceUid = device != null ? device.deviceUid : presenter.pushMessage.uid;

        final String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Anycctv" + File.separator
            + UlifeplusApp.instance.userInfo.userName + File.separator + "Cache" + File.separator + deviceUid + ".jpg";

        File cacheFile = new File(cachePath);

        // The snapshot file's modification time serves as its Glide signature, so a rewritten
        // snapshot is loaded afresh instead of being taken from Glide's cache.
        final String cacheKey = cacheFile.exists() ? cacheFile.lastModified() + "" : "";

        request.listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource)
            {
                // Returning true marks the failure as handled, so Glide does not apply this
                // request's error drawable, and the snapshot load below takes over the view.
                closeDialog();

                // fall back to the cached device snapshot
                DrawableRequestBuilder<String> builder = Glide.with(UlifeplusApp.instance).load(cachePath);
                builder.placeholder(mIvPicture.getDrawable());
                builder.signature(new StringSignature(cacheKey));
                builder.crossFade(300);
                builder.error(R.drawable.ic_fg_device_item);
                builder.into(mIvPicture);

                return true;
            }


            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
            {
                closeDialog();
                return false;
            }
        });


        // The current picture stays as placeholder while loading, so the screen does not go blank.
        request.placeholder(mIvPicture.getDrawable());

        request.dontAnimate();

        request.override(AppUtils.getScreenSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_480px));

        request.skipMemoryCache(true);

        request.diskCacheStrategy(DiskCacheStrategy.RESULT);

        request.error(R.drawable.ic_fg_device_item);

        request.into(mIvPicture);
    }

}
