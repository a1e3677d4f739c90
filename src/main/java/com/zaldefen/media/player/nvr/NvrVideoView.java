/*
 * Shows one recorder channel as a video tile: a GL surface and renderer feed an NvrPlayer session,
 * a PlayerOverlay shows status, and taps, double taps and swipes go to abstract callbacks for the
 * host. The host calls connect first, which binds the device connection and builds the session,
 * then startLive or startPlayback. Those open the stream at once if connected, or connect and let
 * onDevResult open it when the connect result reports status 0. A Handler drives a 15-second
 * heartbeat and a one-shot status check, and stop tears down the session, surface and connection
 * in turn. The int status fields are state shared between the session callbacks, the handler and
 * the public getters.
 */
package com.zaldefen.media.player.nvr;

import avplayer.media.core.type.RecordEvent;
import sdk.core.device.net.connection.DeviceConnection;
import platform.sdk.core.device.listener.DevEventListener;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.VideoRenderer;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.overlay.PlayerOverlay;
import com.zaldefen.media.player.talk.TalkPlayer;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.FileUtils;

import java.util.TimeZone;

/**
 * 用于显示每一个通道的视频，支持播放和对讲
 */
public abstract class NvrVideoView extends RelativeLayout implements DevEventListener {

    private Context context;
    private GLFrameSurface surface;
    private int channel;
    private DeviceConnection connection;
    private VideoRenderer renderer;
    private PlayerOverlay player;
    private Device device;

    /**
     * Status codes as the code below uses them: videoStatus becomes 22 when the session reports
     * play start, and goes back to 20 on connect and stop; recordStatus toggles between 41 and 40
     * in startRecord and stopRecord.
     */
    private int videoStatus = 20;
    private int audioStatus = 31;
    private int recordStatus = 41;
    private int talkStatus = 53;
    /**
     * Message what values for the handler: heartbeatMessage repeats every 15 seconds while
     * running, and statusMessage is sent once.
     */
    private int heartbeatMessage = -1001;
    private int statusMessage = -1000;


    public NvrVideoView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundColor(Color.BLACK);

        // Field initializers, handler and statusRunnable included, run before the constructor
        // body, so they are ready here; the status check lands about 8.5 seconds after
        // construction (8000 ms here plus 500 ms in statusRunnable).
        handler.postDelayed(statusRunnable, 8000);

        // ensureSurface attaches this listener to the surface, and init runs in the constructor,
        // so the listener exists before any surface is built.
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
                final float xDistance = e2.getX() - e1.getX();
                final float yDistance = e2.getY() - e1.getY();
                float absX = Math.abs(xDistance);
                float absY = Math.abs(yDistance);
                // A fling counts only if its longer axis moved at least 50 pixels, and ties go to
                // the horizontal case; codes are right 3, left 2, down 1, up 0. Example: dx = -80,
                // dy = 30 gives absX 80 ≥ 30 and ≥ 50, so onSwipe(this, 2).
                if (absX >= absY && absX >= 50) {
                    if (xDistance > 0) {
                        onSwipe(NvrVideoView.this, 3);
                    } else {
                        onSwipe(NvrVideoView.this, 2);
                    }
                } else if (absY > absX && absY >= 50) {
                    if (yDistance > 0) {
                        onSwipe(NvrVideoView.this, 1);
                    } else {
                        onSwipe(NvrVideoView.this, 0);

                    }
                }
                // Returns true even when the fling was too short to count as a swipe.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed fires only once the detector has ruled out a double tap, so
                // a double tap reports onViewDoubleClick alone and not a click as well.
                NvrVideoView.this.onViewClick(NvrVideoView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                NvrVideoView.this.onViewDoubleClick(NvrVideoView.this);
                return true;
            }
        };

        player = new PlayerOverlay(context, this, handler) {
            @Override
            public void onStartClick() {

            }

            @Override
            public void onStopClick() {

            }

            @Override
            public void onCloseClick() {

            }

            @Override
            public void onRetryClick() {
                // Retry stops the current stream through updateStream, which snapshots it first if
                // playing, then reopens it a second later with startPlayback, so a retry always
                // reopens in playback mode, even for a live tile.
                NvrVideoView.this.updateStream(channel);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NvrVideoView.this.startPlayback(channel);
                    }
                }, 1000);
            }
        };
        // The overlay starts on status 20, the value videoStatus keeps until play starts.
        player.setStatus(videoStatus);
    }

    /**
     * Builds the surface and renderer only once; removeSurface nulls the surface so the next start
     * builds a fresh pair. Adding at index 0 places the surface behind every other child of this
     * layout.
     */
    public void ensureSurface() {
        if (surface == null) {
            surface = new GLFrameSurface(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surface.setLayoutParams(lp);
            surface.setEGLContextClientVersion(2);
            renderer = new VideoRenderer(surface);
            surface.setRenderer(renderer);
            surface.setOnGestureListener(gestureListener);
            addView(surface, 0);
        }
    }

    /**
     * 停止播放
     */
    public void stop(int channel) {
        // Heartbeats are halted before the early return, so they stop even when no connection is
        // bound.
        running = false;
        handler.removeMessages(heartbeatMessage);
        if (connection == null) return;
        connection.removeDevEventListener(this);
        // Recording and audio are stopped while session and connection are still set, since
        // stopRecord uses the session and stopPlaybackAudio returns early once connection is null.
        stopRecord();
        connection.stopVideo(channel, 1, session);
        stopPlaybackAudio();

        if (session != null) {
            session.release();
        }
        // Once the fields below are cleared, startLive and startPlayback return at once until
        // connect is called again.
        videoStatus = 20;
        if (recorder != null) {
            recorder.stop();
        }
        removeSurface();
        device = null;
        connection = null;
    }

    private NvrPlayer session;
    private TalkPlayer recorder;
    private boolean playing;
    private boolean playbackRequested;

    private long timestamp;
    private boolean running;

    private GestureDetector.SimpleOnGestureListener gestureListener;

    public abstract void onViewDoubleClick(NvrVideoView view);

    public abstract void onViewClick(NvrVideoView view);

    public abstract void onProgress(NvrVideoView view, int action);

    public abstract void onSwipe(NvrVideoView view, int action);

    public abstract void onDevResult(NvrVideoView view, DevResult result);

    public abstract void onVideoStarted(NvrVideoView view, boolean start);

    /**
     * Must come before startLive or startPlayback, which return early without a connection and use
     * the session built here. Each call builds a new NvrPlayer and resets video and audio status;
     * it does not connect by itself.
     */
    public void connect(Device device, int channel) {
        this.device = device;
        connection = device.getConnection();
        this.channel = channel;
        connection.addDevEventListener(this);
        session = new NvrPlayer() {

            @Override
            public void onPlayProgress(int progress) {
                // View.post runs the host callback on the UI thread whatever thread the session
                // reports from; progress is stored first so the public field is current.
                NvrVideoView.this.progress = progress;
                NvrVideoView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(NvrVideoView.this, progress);
                    }
                });

            }

            @Override
            public void onPlayStatus(int status) {

            }

            @Override
            public void onPlayStart() {
                // Status 22 is what takeSnapshot, startRecord, sendStreamCommand and setScreenType
                // check before acting.
                videoStatus = 22;
                player.setStatus(videoStatus);
                NvrVideoView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        onVideoStarted(NvrVideoView.this, true);
                    }
                });
            }

            @Override
            public void onRecordEvent(RecordEvent record, long offset, long range) {
                // Keeps the latest record offset; the range argument is not stored.
                timestamp = offset;
            }
        };
        videoStatus = 20;
        audioStatus = 31;
    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        // With no connection bound every result is ignored; otherwise results whose device uid
        // differs from this tile's connection are dropped.
        if (connection == null) {
            return;
        }
        if (!TextUtils.equals(connection.getDeviceUid(), devId)) {
            return;
        }
        DevResult.DevCmd cmd = result.getDevCmd();
        if (DevResult.DevCmd.connect == cmd) {
            if (session != null) {
                session.start();
            }
            // The cast assumes every connect result is a ConnectResult. Any nonzero status leaves
            // the stream closed, but the result still reaches the host below.
            ConnectResult connectResult = (ConnectResult) result;
            if (connectResult.getConnectStatus() == 0) {
                // Connected: the stream asked for before the connection existed opens now.
                if (playbackRequested) {
                    startPlayback(channel);
                } else {
                    startLive(channel);
                }
            }

        } else if (DevResult.DevCmd.getDevChnNum == cmd) {

        } else if (DevResult.DevCmd.startVideo == cmd)

        {

        } else if (DevResult.DevCmd.stopVideo == cmd) {

        } else if (DevResult.DevCmd.getDevCapability == cmd) {

        } else if (DevResult.DevCmd.getDevTemperature == cmd) {

        }
        // Every result that passes the uid check, of any command, is forwarded to the host.
        onDevResult(this, result);

    }

    /**
     * Takes a snapshot to the given path, and only while video status is 22.
     */
    public boolean takeSnapshot(String filePath) {
        // A true return only means the path was passed to the session while status is 22; the
        // session must have been built by connect.
        if (22 == videoStatus) {
            session.takeSnapshot(filePath);
            return true;
        }
        return false;
    }


    public void removeSurface() {
        if (surface != null) {
            removeView(surface);
        }
        surface = null;
    }

    /**
     * Same steps as startLive, but passes 4 instead of 1 as the second startVideo argument and
     * sets playbackRequested, so a later connect result reopens playback.
     */
    public void startPlayback(int channel) {
        if (connection == null) return;
        this.channel = channel;
        playbackRequested = true;
        ensureSurface();
        session.setRenderer(renderer);
        session.resume();
        session.start();

        if (connection.isConnected()) {
            long time = System.currentTimeMillis() / 1000;
            // Whole hours of the raw zone offset plus 24, daylight saving ignored and integer
            // division truncating: UTC+8 gives 28800000 / 3600000 = 8, so 32; UTC−5 gives 19;
            // UTC+5:30 gives 5, so 29.
            int offset = (TimeZone.getDefault().getRawOffset() / 3600000) + 24;
            connection.startVideo(channel, 4, device.getStreamPsw(), (int) time, offset, session);
        } else {
            // Not yet connected: onDevResult opens the stream once the connect result reports
            // status 0.
            connection.connect(0);
        }
        // Timeout and heartbeat start in both branches, before any stream has actually opened.
        session.startTimeout();
        startHeartbeat();
    }

    public boolean startRecord(String filePath) {
        // The status changes before the call, so a repeated start returns false until stopRecord
        // resets it to 41.
        if (recordStatus == 41 && 22 == videoStatus) {
            recordStatus = 40;
            session.startRecord(filePath);
            return true;
        }
        return false;
    }

    /**
     * Returns false and does nothing when no recording was started; stop calls it unconditionally
     * and relies on that.
     */
    public boolean stopRecord() {
        if (recordStatus == 40) {
            session.stopRecord();
            recordStatus = 41;
            return true;
        }
        return false;
    }

    public void stopPlaybackAudio() {
        if (connection == null) return;
        // Acts only when audio is marked 30, resetting to 31 first so a repeated call does
        // nothing; the connection's audio is closed before the session's.
        if (audioStatus == 30) {
            audioStatus = 31;
            connection.closeAudio(0);
            session.stopAudio();
        }
    }


    /**
     * 发送播放直播命令
     *
     * @param channel
     */
    public void startLive(int channel) {
        if (connection == null) return;
        // Kept for the connect result, which opens the stream once connected.
        this.channel = channel;
        playbackRequested = false;
        ensureSurface();
        session.setRenderer(renderer);
        session.resume();
        session.start();

        if (connection.isConnected()) {
            long time = System.currentTimeMillis() / 1000;
            int offset = (TimeZone.getDefault().getRawOffset() / 3600000) + 24;
            connection.startVideo(channel, 1, device.getStreamPsw(), (int) time, offset, session);
        } else {
            connection.connect(0);
        }
        session.startTimeout();
        startHeartbeat();
    }

    private void startHeartbeat() {
        playing = true;
        running = true;
        // Pending heartbeats are removed first so repeated starts keep a single 15-second loop
        // instead of stacking them.
        handler.removeMessages(heartbeatMessage);
        handler.sendEmptyMessageDelayed(heartbeatMessage, 15000);
    }

    public void updateStream(int channel) {
        sendStreamCommand(channel);
    }


    /**
     * Latest progress from the session, written before onProgress is posted.
     */
    public int progress;

    /**
     * Stops the current stream without tearing anything down: a snapshot is saved first when
     * playing, stopVideo is sent only on a live connection, and the session's started flag is
     * always reset, which needs connect to have built the session.
     */
    public void sendStreamCommand(int channel) {
        if (connection == null) {
            return;
        }
        if (videoStatus == 22) {
            UserInfo user = UlifeplusApp.instance.userInfo;
            String userName = user == null ? "guest" : user.userName;
            // The file key joins device uid and channel as strings, so uid "ABC" with channel 2
            // gives "ABC2"; without a signed-in user the name "guest" is used.
            takeSnapshot(FileUtils.getCapturePath(userName, connection.getDeviceUid() + channel));
        }
        if (connection.isConnected()) {
            connection.stopVideo(channel, 1, session);
        }
        session.resetVideoStarted();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Copies the measured size onto the surface's layout params; a zero size, as an
        // UNSPECIFIED spec can give, keeps the previous width or height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (surface != null) {
            LayoutParams params = (LayoutParams) surface.getLayoutParams();
            if (w > 0) {
                params.width = w;
            }
            if (h > 0) {
                params.height = h;
            }
            surface.setLayoutParams(params);
        }

    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public Device getDevice() {
        return device;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getTalkStatus() {
        return talkStatus;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setStreamQuality(int quality) {

    }

    public void setScreenType(int orinalType) {
        if (device != null) {
            // Only with a device bound, status 22 and type 10 is setStreamQuality(1) called; every
            // other case does nothing.
            if (22 == videoStatus && orinalType == 10) {
                setStreamQuality(1);
            }
        }
    }

    /**
     * Created without a looper argument, so it is bound to the thread that constructs the view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == heartbeatMessage) {
                // The loop reschedules itself while running, but a heartbeat is sent only when
                // playing and a connection exists; stop ends the loop by clearing running and
                // removing the pending message.
                if (running && playing && connection != null) {
                    connection.sendHeartbeat(0);

                }
                if (running) {
                    handler.sendEmptyMessageDelayed(heartbeatMessage, 15000);
                }
            } else if (msg.what == statusMessage) {
                // One-shot check queued from init: if play has not started, status 20 becomes
                // NvrPlayer.STATUS_TIMEOUT and the overlay shows it; nothing queues it again.
                if (videoStatus == 20) {
                    videoStatus = NvrPlayer.STATUS_TIMEOUT;
                    player.setStatus(videoStatus);
                }

            }
        }
    };

    Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(statusMessage, 500);
        }
    };
}
