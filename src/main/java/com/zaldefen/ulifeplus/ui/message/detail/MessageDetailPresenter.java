/*
 * Holds the push message for the detail screen, loads its image into a view with Glide, and saves
 * the displayed bitmap as a PNG. loadPushMessage must run first, because loadImage and saveImage
 * both read the stored message's url. saveImage checks the drawable and url on the calling thread
 * and writes the file on a TaskExecutor worker. It then returns to the UI thread to scan the file
 * and report success or failure through showToast. The platform and device result callbacks do
 * nothing here.
 */
package com.zaldefen.ulifeplus.ui.message.detail;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import app.core.sdk.common.thread.TaskExecutor;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;

import java.io.File;
import java.io.FileOutputStream;

public class MessageDetailPresenter extends BasePresenter<Object> {

    /**
     * Null until loadPushMessage runs. It stays null if the intent has no extra under the given
     * key.
     */
    private PushMessage pushMessage;

    @Override
    public void onPlatResult(PlatResult results) {
    }

    @Override
    public void onDevResult(String method, DevResult results) {
    }

    public void loadPushMessage(Intent intent, String Extra_String) {
        pushMessage = (PushMessage) intent.getSerializableExtra(Extra_String);
    }

    /**
     * 保存图片
     */
    public void saveImage(Drawable drawable) {
        // Only a GlideBitmapDrawable can be turned into a bitmap here; any other drawable,
        // including null before the image has loaded, reports failure and writes nothing.
        if (!(drawable instanceof GlideBitmapDrawable)) {
            showToast(activity.getString(R.string.message_save_failed));
            return;
        }

        final Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        // An empty or null url leaves no file name to derive, so the save stops before any work is
        // queued.
        if (TextUtils.isEmpty(pushMessage.url)) {
            showToast(activity.getString(R.string.message_save_failed));
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The file name is alarm_ plus everything after the url's last slash, so a url
                // ending in cam1/pic.jpg gives alarm_pic.jpg. A url with no slash gives -1 + 1 =
                // 0, so the whole url is used.
                final String path = FileUtils.getUserDir(UlifeplusApp.instance.userInfo.userName)
                        + File.separator + "alarm_" + pushMessage.url.substring(pushMessage.url.lastIndexOf("/") + 1);
                File file = new File(path);
                try {
                    //如果文件存在则删除，否则创建
                    if (file.exists()) {
                        file.delete();
                    } else {
                        file.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // The media scan and the toast use the activity, so they are posted back to
                    // the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.scanFile(activity, path);
                            showToast(activity.getString(R.string.message_save_success) + path);
                        }
                    });
                } catch (Exception e) {
                    // Any failure while creating or writing the file ends with the same failure
                    // toast as a rejected drawable.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(activity.getString(R.string.message_save_failed));
                        }
                    });
                }
            }
        });
    }

    public void loadImage(ImageView imageView) {
        debug.log.util.core.Logger.log("MessageDetailPresenter", "mPushMessage.url=" + pushMessage.url);
        DrawableRequestBuilder<String> imageRequest = Glide.with(activity).load(pushMessage.url);
        // RESULT caches the decoded and transformed image rather than the original download.
        // error() shows message_load_error when the url cannot be loaded.
        imageRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
        imageRequest.dontAnimate();
        imageRequest.error(R.drawable.message_load_error);
        imageRequest.into(imageView);
    }
}
