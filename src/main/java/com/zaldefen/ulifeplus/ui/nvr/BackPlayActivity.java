/*
 * Plays back one NVR recording on a GL surface, with a seek bar, a running clock, and snapshot and
 * pause controls. start or start2 pack the recording name, times and length into the intent that
 * handleIntent reads. initData registers the activity for device events, starts the player and
 * asks the device for record play. The startRecPlay reply in onDevResult then opens the stream,
 * and later control replies update the pause icon and the seek bar. A background thread ticks once
 * a second so the handler can redraw the clock from currentSeconds, which the player's progress
 * callback keeps current.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import avplayer.media.core.type.RecordEvent;
import platform.sdk.core.device.listener.DevEventListener;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.VideoRenderer;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.RecStreamCtrlResult;
import com.zaldefen.media.player.nvr.NvrPlayer;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;

import java.util.TimeZone;

public class BackPlayActivity extends BaseActivity implements DevEventListener {

    @BindView(R.id.photo_img)
    ImageView mPhotoImg;
    @BindView(R.id.play_img)
    ImageView mPlayImg;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.play_time)
    TextView mPlayTime;

    private VideoRenderer renderer;
    private NvrPlayer player;
    private int shutterSoundId;
    private String deviceId;
    private String fileName;
    private String startTime;
    private String endTime;
    /**
     * Recording length in milliseconds; the seek bar's max is this value divided by 1000.
     */
    private int length;
    private SoundPool soundPool;
    /**
     * True while the user has paused playback with the play button; onPause reads it to decide
     * whether onResume should resume the stream.
     */
    private boolean userPaused;
    /**
     * Loop flag for progressThread; onDestroy clears it so the loop ends.
     */
    private boolean progressRunning = true;
    private Thread progressThread;

    private GLFrameSurface glSurface;

    /**
     * 设备对象
     */
    private Device device;

    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the activity.
     * That lets the one-second ticks from progressThread update mPlayTime on the UI thread. The
     * contents of each message are ignored.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPlayTime.setText(DateUtils.formatSeconds(currentSeconds));
        }

    };

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
        fileName = intent.getStringExtra("fileName");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        length = intent.getIntExtra("length", 0);
    }

    /**
     * The extra keys here must match the ones handleIntent reads, and length must be in
     * milliseconds.
     */
    public static void start2(Context ctx, String deviceId, String fileName, String startTime, String endTime, int length){
        Intent i = new Intent(ctx, BackPlayActivity.class);
        i.putExtra("deviceId", deviceId);
        i.putExtra("fileName", fileName);
        i.putExtra("startTime", startTime);
        i.putExtra("endTime", endTime);
        i.putExtra("length", length);
        ctx.startActivity(i);
    }

    /**
     * Plays the recording of channel between startTime and endTime ("HH:mm:ss", a day apart at
     * most); the NVR knows it by the name "channel_start_end_type".
     */
    public static void start(Context ctx, String deviceId, int channel, String startTime, String endTime, int recordType) {
        // The added 86400 and the modulo let a range cross midnight: "23:50:00" to "00:10:00"
        // gives (600 - 85800 + 86400) % 86400 = 1200 s, so length is 1,200,000 ms.
        int length = (secondsOfDay(endTime) - secondsOfDay(startTime) + 86400) % 86400 * 1000;
        start2(ctx, deviceId, channel + "_" + startTime + "_" + endTime + "_" + recordType, startTime, endTime, length);
    }

    /**
     * Parses "HH:mm:ss" into seconds since midnight, e.g. "01:02:03" gives 3723; a missing or
     * non-numeric field makes it throw.
     */
    private static int secondsOfDay(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.string_playback);

        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        shutterSoundId = soundPool.load(this, R.raw.cam_shot, 1);

        mTimeTv.setText(startTime + "-" + endTime);
        mSeekBar.setMax(length / 1000);
        device = DeviceManager.getInstance().findDevice(deviceId);
        // The listener is added before startRecPlay below so that the reply to that request
        // reaches onDevResult.
        device.getConnection().addDevEventListener(this);

        progressThread = new Thread(progressRunnable);
        progressThread.start();

        player = new NvrPlayer() {
            @Override
            public void onPlayProgress(int position) {
                // Negative positions are skipped, so the bar and the clock keep their last values.
                if (position < 0) {
                    return;
                }

                // position is in milliseconds, like length: a position of 65,400 moves the bar and
                // the clock to 65 s.
                int newProgress = position / 1000;
                mSeekBar.setProgress(newProgress);
                currentSeconds = newProgress;
            }

            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPlayStatus(int status) {
            }

            @Override
            public void onRecordEvent(RecordEvent event, long start, long end) {
            }
        };
        // initSurface must run first because it creates renderer; otherwise setRenderer would
        // receive null.
        initSurface(this);

        player.setRenderer(renderer);
        player.start();
        player.start();
        // The reply comes back as startRecPlay in onDevResult, which then starts the stream.
        device.getConnection().startRecPlay(fileName, player);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //滚动到指定位置播放
                int time = (int) ((long) length * seekBar.getProgress() / seekBar.getMax());
                // time is the target offset in milliseconds, scaled from the bar's seconds: with
                // length 1,200,000 and max 1200, progress 300 gives 300,000. The product is
                // computed as a long because length times progress can exceed the int range for
                // long recordings.
                device.getConnection().recStreamCtrl(8, 2, time);
            }

        });
    }

    /**
     * Last whole-second position reported by the player; progressHandler shows it.
     */
    private int currentSeconds;
    /**
     * Set when the stream should be resumed on the next onResume.
     */
    private boolean pausedInBackground;
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // When onDestroy interrupts the sleep, the catch absorbs the exception and the loop
            // ends at its next check of progressRunning, without waiting out the second.
            while (progressRunning) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    progressHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void initSurface(Context context) {
        // The surface is built only once; later calls keep the existing surface and renderer.
        if (glSurface == null) {
            glSurface = new GLFrameSurface(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            glSurface.setLayoutParams(params);
            // Index 0 puts the video behind the root's other children.
            mRootView.addView(glSurface, 0);
            // Set the Renderer for drawing on the GLSurfaceView
            glSurface.setEGLContextClientVersion(2);
            // The client version set above has to come before setRenderer, which GLSurfaceView
            // requires.
            renderer = new VideoRenderer(glSurface);
            glSurface.setRenderer(renderer);
        }

    }

    private boolean playbackFinished;

    @Override
    public void onDevResult(String did, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        if (cmd == DevResult.DevCmd.startRecPlay) {
            int startTime = (int) (System.currentTimeMillis() / 1000);
            // Offset in whole hours plus 24, so negative zones stay positive: UTC+8 gives 32 and
            // UTC-5 gives 19. Integer division drops half hours, so UTC+5:30 gives 29.
            int offset = TimeZone.getDefault().getRawOffset() / 3600_000 + 24;
            /**开始NVR回放*/
            device.getConnection().startRecStream(8, startTime, offset, player);
        } else if (cmd == DevResult.DevCmd.recStreamCtrl) {
            RecStreamCtrlResult rtr = (RecStreamCtrlResult) result;
            int rst = rtr.getResultCode();
            int recCtrType = rtr.getRecCtrType();
            // A successful type 7 reply marks playback finished and moves the bar to its end.
            if (recCtrType == 7 && rst == 0) {
                playbackFinished = true;
                mSeekBar.setProgress(mSeekBar.getMax());
            }
            // A successful type 6 reply clears both pause flags and shows the pause icon, whatever
            // state the buttons were in.
            if (recCtrType == 6 && rst == 0) {
                userPaused = pausedInBackground = false;
                mPlayImg.setBackgroundResource(R.drawable.pause_select);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed first so that device events and frames stop reaching the activity
        // and the player while they are torn down.
        device.getConnection().removeDevEventListener(this);
        device.getConnection().removePlayerListener(player);
        device.getConnection().recStreamCtrl(8, 3, 0);
        player.release();
        progressRunning = false;
        // The interrupt wakes the thread from its sleep so it sees the cleared flag.
        progressThread.interrupt();
        player.release();
        soundPool.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayImg.setBackgroundResource(R.drawable.play_select);
        device.getConnection().recStreamCtrl(8, 0, 0);
        // Only a stream the user had left running is marked for resuming; a stream the user paused
        // stays paused on return.
        pausedInBackground = !userPaused;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(pausedInBackground ){
            pausedInBackground = false;
            mPlayImg.setBackgroundResource(R.drawable.pause_select);
            device.getConnection().recStreamCtrl(8, 1, 0);
        }
    }

    @OnClick({R.id.photo_img, R.id.play_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //拍照
            case R.id.photo_img:
                /**截图*/
                String picturePath = FileUtils.getSnapshotPath(UlifeplusApp.instance.userInfo.userName, deviceId);
                // Plays the shutter sound at full volume on both channels, once, at normal rate.
                soundPool.play(shutterSoundId, 1, 1, 0, 0, 1);
                player.takeSnapshot(picturePath);
                //把截图添加到系统相册
                FileUtils.scanFile(this, picturePath);
                String tip = getString(R.string.save_pic_path) + picturePath;
                showToast(tip);
                break;
            case R.id.play_img:
                // The branch is chosen by userPaused before the flip at the end. A paused stream
                // is resumed with the control onResume sends, and a running one is paused with the
                // control onPause sends.
                if (userPaused) {
                    pausedInBackground = false;
                    mPlayImg.setBackgroundResource(R.drawable.pause_select);
                    device.getConnection().recStreamCtrl(8, 1, 0);
                } else {
                    pausedInBackground = true;
                    mPlayImg.setBackgroundResource(R.drawable.play_select);
                    device.getConnection().recStreamCtrl(8, 0, 0);
                }
                userPaused = !userPaused;
                break;
            default:
                break;
        }
    }
}
