/*
 * Shows the details of a push message with a snapshot picture and lets the user open the related
 * video. handleIntent and onNewIntent pass the show type and the message to
 * NotificationDetailPresenter, which calls back showNotificationInfo, playVideo and the other view
 * methods. playVideo loads the picture with Glide. On failure it retries through mainHandler,
 * sharing retryCount and the last Uri, thumbnail flag and timestamp with the retry task. The
 * camera button passes isCameraMode to the presenter, and finishing or destroying the screen stops
 * the presenter's alarm.
 */
package com.zaldefen.ulifeplus.ui.notification;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

@SuppressWarnings (
    "deprecation"
)
public class NotificationDetailActivity extends BaseActivity<NotificationDetailPresenter> implements NotificationDetailView
{
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;

    @BindView(R.id.tv_msgType)
    TextView mTvMsgType;

    @BindView(R.id.tv_msgTime)
    TextView mTvMsgTime;

    @BindView(R.id.tv_msgFrom)
    TextView mTvMsgFrom;

    @BindView(R.id.tv_humiture_value)
    TextView mTvHumitureValue;

    @BindView(R.id.iBtn_exit)
    ImageButton mIBtnExit;

    @BindView(R.id.iBtn_camera)
    ImageButton mIBtnCamera;

    // Launches NotificationDetailActivityCM rather than this class; no show type is put in, so
    // handleIntent falls back to 10.
    public static void start(Activity context, PushMessage pushMessage)
    {
        Intent intent = new Intent(context, NotificationDetailActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        int showType = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        PushMessage messageDB = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        presenter.showNotification(showType, messageDB);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppManager.getInstance().setCurrentIndex(1);

        // Added before super.onCreate so the screen can appear over the lock screen and dismiss a
        // non-secure keyguard when the alert opens.
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops any pending retry so it cannot run against a destroyed screen; stopAlarm here
        // covers destruction that did not go through finish.
        mainHandler.removeCallbacksAndMessages(null);
        if (presenter != null)
        {
            presenter.stopAlarm();
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // A new message starts with a fresh retry budget; otherwise earlier failures would cut its
        // retries short.
        retryCount = 0;
        int showType = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        PushMessage messageDB = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");

        presenter.showNotification(showType, messageDB);
    }

    @SuppressWarnings (
        "deprecation"
    )
    @Override
    public void showNotificationInfo(String msgType, String msgTime, String msgFrom)
    {
        mTvMsgType.setText(msgType);
        mTvMsgTime.setText(msgTime);
        mTvMsgFrom.setText(msgFrom);
    }

    @Override
    public void showHumiture(double temp, int rh)
    {
    }

    @Override
    public void showDeviceDialog(Device device)
    {
    }


    @SuppressWarnings (
        "deprecation"
    )
    @Override
    public void finish()
    {
        if (presenter != null)
        {
            presenter.stopAlarm();
        }
        super.finish();
    }

    /**
     * 重试次数
     */
    int retryCount;
    // Last arguments of playVideo, kept so the delayed retry reloads the same picture.
    Uri imageUri;
    boolean useThumbnail;
    long timestamp;

    @Override
    public void playVideo(final Uri imageUrl, final boolean useThumbnail2, final long timestamp2, boolean isRetry)
    {
        Logger.info("PUSH_URL", "url=" + imageUrl);
        imageUri = imageUrl;
        useThumbnail = useThumbnail2;
        timestamp = timestamp2;

        // A retry keeps the loading dialog already on screen instead of closing and reopening it.
        if (!isRetry)
        {
            closeDialog();
            showLoadingDialog();
        }

        DrawableRequestBuilder<Uri> request = Glide.with(this).load(imageUrl);

        if (useThumbnail2)
        {
            // Thumbnails are shifted up by w_40px, and the timestamp becomes the Glide signature,
            // so a new timestamp forces a fresh load instead of reusing the disk-cached result for
            // the same Uri.
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            request.signature(new StringSignature("" + timestamp2));
        }

        request.listener(new RequestListener<Uri, GlideDrawable>()
        {

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
            {
                // Success ends the retry cycle: the counter resets and any retry already queued is
                // cancelled.
                retryCount = 0;

                mainHandler.removeCallbacksAndMessages(null);
                closeDialog();
                Logger.info("PUSH_URL", "succ");
                // Returning false lets Glide set the drawable on mIvPicture as usual.
                return false;
            }

            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource)
            {
                Logger.info("PUSH_URL", "ex=" + e.getMessage());
                // retryCount is checked before it is incremented, so failures at counts 0, 1 and 2
                // each queue a retry after 3000 ms, and the fourth failure closes the dialog, for
                // at most four attempts.
                if (retryCount < 3)
                {
                    // retry loading the picture after a short delay
                    mainHandler.postDelayed(new Runnable() {

                        @Override
                        public void run()
                        {
                            // Skips the retry once the screen is finishing.
                            if (!isFinishing())
                            {
                                playVideo(imageUri, useThumbnail, timestamp, true);
                            }
                        }
                    }, 3000);
                }
                else
                {
                    closeDialog();
                }
                retryCount++;
                return false;
            }
        });

        request.dontAnimate();

        // The picture is decoded at screen width by w_480px; with the memory cache skipped and
        // RESULT disk caching, only that resized result is cached, on disk.
        request.override(AppUtils.getScreenSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_480px));

        request.skipMemoryCache(true);

        request.diskCacheStrategy(DiskCacheStrategy.RESULT);

        request.into(mIvPicture);
    }

    @Override
    public void openDeviceVideo(String url)
    {
        // Loads through the application's Glide instance, so the request is not tied to this
        // activity's lifecycle; the current picture stays as placeholder, and ic_fg_device_item
        // shows if the load fails.
        DrawableRequestBuilder<String> builder = Glide.with(UlifeplusApp.instance).load(url);
        builder.placeholder(mIvPicture.getDrawable());
        builder.crossFade(300);
        builder.error(R.drawable.ic_fg_device_item);
        builder.into(mIvPicture);
    }

    @OnClick({R.id.iBtn_exit, R.id.iBtn_camera})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iBtn_exit:
                finish();
                break;
            case R.id.iBtn_camera:
                presenter.playAlarmVideo(isCameraMode());
                break;
        }
    }

    // Returns false here, while NotificationDetailActivityCM returns true; the value goes to
    // presenter.playAlarmVideo.
    public boolean isCameraMode()
    {
        return false;
    }

}
