/*
 * Shows one device camera's video inside a layout. It builds a GL surface and a control overlay,
 * creates a BasePlayer for each device in setSource, and drives the device connection to open and
 * close live or TF-card streams, audio, talk and recording. Device replies arrive in onDevResult,
 * which moves the integer video status, updates the overlay and forwards each accepted result to
 * the subclass; player callbacks move the status further once the first frame appears. A
 * main-thread Handler polls temperature, signal and battery while the device capability allows it.
 * Subclasses get taps, PTZ flings, frames, state and record progress through the abstract
 * callbacks, and destroy removes the listeners and stops polling.
 */
package com.zaldefen.media.player;

import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;
import sdk.core.device.net.connection.DeviceConnection;
import sdk.core.net.device.code.ConnectErrorCode;
import app.device.entity.TempInfo;
import platform.sdk.core.device.listener.DevEventListener;
import app.core.sdk.platform.listener.ResultListener;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.VideoRenderer;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetCameraSignoResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.result.GetTempResult;
import com.zaldefen.media.player.overlay.PlayerOverlay;
import com.zaldefen.media.player.talk.FullDuplexTalkPlayer;
import com.zaldefen.media.player.talk.HalfDuplexTalkPlayer;
import com.zaldefen.media.player.talk.TalkPlayer;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.Device.SubDevice;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;

public abstract class PlayView extends RelativeLayout implements DevEventListener,ResultListener {
	// 播放状态
	/** 码流播放状态 */
	private int videoStatus;
	/** 对讲状态 */
	private int talkStatus;
	/** 音频播放状态 */
	private int audioStatus;
	/** 录像状态 */
	private int recordStatus;
	/**
	 * Taken from the device in setSource and cleared in destroy; most methods return early while
	 * it is null.
	 */
	private DeviceConnection connection;
	/** 视频控制器 */
	private BasePlayer controller;
	/** 码流实际下载播放状态 */
	private boolean streamStarted = false;
	/** 控制栏 */
	private PlayerOverlay overlay;
	private Context context;
	/** 源类型 */
	private int sourceType;
	/** 渲染容器 */
	public VideoRenderer renderer;
	/** Surface */
	private GLFrameSurface glSurface;
	/**
	 * Looked up by the current channel in setSource, and only for multi-split devices, so
	 * setChannel must come first; its subId goes into TF playback and snapshot paths.
	 */
	private SubDevice subDevice;
	/**
	 * Null until loadDevCap finds a cached capability or a getDevCapability reply is parsed;
	 * onFling only sends PTZ once it is set and has hasPtz.
	 */
	public DevCap devCap;
	private GestureDetector.SimpleOnGestureListener gestureListener;
	private Device device;
	/**
	 * Starts at 0, so setPlayMode(0) on a fresh view builds no talk player and releases nothing.
	 */
	private int playType;
	/** 保存上一次状态 */
	private int savedSpeed;
	/**
	 * Last play state reported while screenType is 11; -1 means none yet, so setScreenType(11)
	 * then leaves the quality alone.
	 */
	private int lastQuality = -1;
	/**
	 * Camera switch value last requested or read; a failed setDevSwitch reply flips it back.
	 */
	private boolean camSwitchOn;

	/**
	 * initViews must run before initSurface because the surface receives the gesture listener
	 * built there; the handler field is already set by then, since field initializers run before
	 * the constructor body.
	 */
	public PlayView(Context context) {
		super(context);
		initViews(context);
		initSurface();
	}

	private void initViews(Context context) {
		// These are the values each start method checks for, so the first startVideo, openAudio,
		// startRecord and startTalk calls pass their checks.
		videoStatus = 23;
		audioStatus = 31;
		recordStatus = 41;
		talkStatus = 53;
		this.context = context;
		setBackgroundColor(0xFF000000);
		// 视频手势监听
		gestureListener = new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				PlayView.this.onSingleTap(PlayView.this);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (null != devCap && devCap.hasPtz) {
					// Flings are read only at scale 1.0 or before a renderer exists; a zoomed view
					// returns false so the fling is not consumed.
					if (renderer == null || renderer.getScale() == 1.0f) {
						float distanceX = (e2.getX() - e1.getX());
						float distanceY = (e2.getY() - e1.getY());
						float absDistanceX = Math.abs(distanceX);
						float absDistanceY = Math.abs(distanceY);
						// The longer axis wins if it moved at least 50 pixels: dragging from x=100
						// to x=40 with 10 downward gives distanceX -60, so direction 2; right
						// gives 3, down 1, up 0. A shorter fling still returns true.
						if (absDistanceX >= absDistanceY && absDistanceX >= 50) {
							PlayView.this.onPtzControl(PlayView.this,
									distanceX > 0 ? 3 : 2);
						} else if (absDistanceY > absDistanceX && absDistanceY >= 50) {
							if (distanceY > 0) {
								PlayView.this.onPtzControl(PlayView.this, 1);
							} else {
								PlayView.this.onPtzControl(PlayView.this, 0);
							}
						}
						return true;
					}

				}
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown is needed for the detector to keep reporting the
				// later taps and flings of that gesture.
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				PlayView.this.onDoubleTap(PlayView.this);
				overlay.showControls(false);
				return true;
			}
		};
		// 初始化控制栏
		overlay = new PlayerOverlay(this.context, this, handler) {

			@Override
			public void onCameraOnClick() {
				if (device != null) {
					setCameraAudio(channel,true);
					startVideo();
				}
			}

			@Override
			public void onCloseClick() {
				// release, stop and setCameraOn here are the overlay's own methods, because
				// PlayerOverlay declares them; only the last call reaches the subclass.
				release();
				stop();
				setCameraOn(true);
				PlayView.this.onCloseClick(PlayView.this);
			}

			@Override
			public void onPlayClick() {
				((Integer) PlayView.this.getTag()).intValue();
				PlayView.this.onPlayClick(PlayView.this);
			}

			@Override
			public void onRetryClick() {
				Logger.log("retry", "--------000--------");
				// stopVideo resets the status to 23, so the following startVideo passes its check
				// and reopens the stream.
				if (videoStatus != 23 && streamStarted) {
					stopVideo();
				}
				startVideo();
			}
		};
	}

	/**
	 * Consulted by setLoading before loading is shown.
	 */
	public abstract boolean canShowLoading(PlayView playView);

	public abstract void onCloseClick(PlayView playView);

	public abstract void onPlayClick(PlayView playView);

	public abstract void onDoubleTap(PlayView playView);

	public abstract void onSingleTap(PlayView playView);

	/**
	 * Receives every frame except the TF cache and record-loading markers, which the player
	 * callback handles itself.
	 */
	public abstract void onFrameCallback(PlayView playView, FrameType type, byte[] frame, String recId);

	public void onDestroyed() {

	}

	/**
	 * 播放状态改变回调
	 * 
	 * @param playView
	 * @param state
	 */
	public abstract void onPlayStateChanged(PlayView playView, int state);

	/**
	 * 云台控制
	 * 
	 * @param playView
	 * @param direction
	 */
	public abstract void onPtzControl(PlayView playView, int direction);

	/**
	 * Called on the main thread once the status reaches 22.
	 */
	public abstract void onVideoPlaying(PlayView playView, boolean playing);

	/**
	 * 事件回调
	 */
	public abstract void onDevResult(PlayView playView, DevResult devResult);

	/**
	 * 获取到设备能力
	 * 
	 * @param devCap
	 */
	public abstract void onDevCap(PlayView playView, DevCap devCap);

	/**
	 * @param playView
	 * @param event
	 * @param argument1
	 * @param argument2
	 */
	public abstract void onRecordProgress(PlayView playView, RecordEvent event, long argument1, long argument2);

	/**
	 * 开始绑定
	 * 
	 * @param device
	 */
	public void setSource(Device device, int flag) {
		this.device = device;
		if (device.isMultiSplit) {
			subDevice = device.findSubDeviceByChannel(channel);
		}
		connection = device.getConnection();
		sourceType = flag;
		// Registers for device events and cloud platform callbacks; destroy removes both.
		connection.addDevEventListener(this);
		// Cleared so that loadDevCap reads the capability again for this device.
		devCap = null;
		CloudModule.getInstance().addCallback(this);
		Logger.log("setSource", "----::" + device.getCamSwitchStatus());
		// A new player for each source; its callbacks send TF cache pressure to the connection,
		// loading states to the overlay and everything else to onFrameCallback.
		controller = new BasePlayer(device.productType) {

			@Override
			public void onFrameInfo(int streamId, int audioCodec, int reserved) {
				if (talkPlayer == null) {
					return;
				}
				// Codecs 52 and 53 switch the talk player to format 21 with 8000, any other codec
				// to 20 with 16000; nothing happens until setPlayMode has built a talk player.
				switch (audioCodec) {
				case 52:
				case 53:
					talkPlayer.setAudioFormat(21, 8000);
					break;
				default:
					talkPlayer.setAudioFormat(20, 16000);
					break;
				}
			}

			@Override
			public void onCallback(FrameType type, byte[] frame, String recId) {
				// Cache idle and full only matter for TF playback, where they toggle the
				// connection's TF cache flag for this channel; for live streams these frames are
				// dropped.
				if (FrameType.TF_CACHE_BUF_IDLE == type) {
					if (connection == null || streamType != StreamType.TFRecStream) {
						return;
					}
					connection.setTfCacheFull(channel, false);
					return;
				}
				if (FrameType.TF_CACHE_BUF_FULL == type) {
					if (connection == null || streamType != StreamType.TFRecStream) {
						return;
					}
					connection.setTfCacheFull(channel, true);
					return;
				}
				if (FrameType.REC_LOADING == type) {
					overlay.setStatus(20);
					return;
				} else if (FrameType.REC_LOAD_SUCCESS == type) {
					overlay.setStatus(22);
					return;
				}
				PlayView.this.onFrameCallback(PlayView.this, type, frame, recId);
			}

			@Override
			public void onFirstVideoFrame() {
				Logger.log("play", "onViewPlay:videoStatus=" + videoStatus + ","
						+ (PlayView.this.device != null ? PlayView.this.device.getCamSwitchStatus() : "NO DEV"));
				// Only a first frame after a start request, with the camera switch on (status 1),
				// moves the status to 22 and posts onVideoPlaying to the main thread; otherwise
				// resetVideoStarted is called instead.
				if ((videoStatus == 20
						|| videoStatus == 21) && PlayView.this.device != null
						&& PlayView.this.device.getCamSwitchStatus() == 1) {
					videoStatus = 22;
					overlay.setStatus(videoStatus);
					handler.post(new Runnable() {

						@Override
						public void run() {
							PlayView.this.onVideoPlaying(PlayView.this, true);
						}
					});
					return;
				}
				controller.resetVideoStarted();

			}

			@Override
			public void onPlayState(final int state) {
				// Posted to the main thread; the state is remembered as savedSpeed in screen type
				// 10 and as lastQuality in 11, which setScreenType(11) later reapplies.
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (screenType == 10) {
							savedSpeed = state;
						} else if (screenType == 11) {
							lastQuality = state;
						}
						PlayView.this.onPlayStateChanged(PlayView.this, state);
					}
				});
			}

			@Override
			public void onRecordProgress(RecordEvent type, long date, long timestamp) {
				Logger.log("RecordCallback", "type=" + type + ",data=" + date);
				// Kept so getRecordTime reflects the latest progress; startRecord and stopRecord
				// reset it to 0.
				recordTime = date;
				PlayView.this.onRecordProgress(PlayView.this, type, date, timestamp);
			}
		};
		// Back to stopped and closed so startVideo and openAudio work on the new source.
		videoStatus = 23;
		audioStatus = 31;
	}

	public void setFilePath(String filePath, int fileType) {
		controller.setFilePath(filePath, fileType);
	}

	private TalkPlayer talkPlayer;

	private int screenType;
	private int channel = 0;

	public boolean takeSnapshot(String filePath) {
		// Snapshots only in status 22, after the first frame; otherwise it returns false without
		// calling the player.
		if (videoStatus == 22) {
			controller.takeSnapshot(filePath);
			return true;
		}
		return false;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public boolean isTalking() {
		return talkStatus == 51 || talkStatus == 52;
	}

	public void setStreamQuality(int flag) {
		if (connection != null) {
			connection.setStreamQuality(channel, flag);
		}
	}

	/**
	 * Handler message code for the combined signal and battery poll; tempMsg is the temperature
	 * poll.
	 */
	private int netlinkMsg = -1000;
	/** 是否轮询 */
	private boolean pollingEnabled = true;
	/** 是否轮询 */
	private boolean batteryTimerOn2 = true;

	/**
	 * Created without a looper argument, so it runs on the thread that builds the view; each poll
	 * posts itself again until its active flag is cleared.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Logger.log("DevCmd", msg.what + ":" + tempTimerActive + ":" + pollingEnabled + "||" + netlinkTimerActive + ":"
					+ batteryTimerOn2);
			if (msg.what == tempMsg) {
				// Sending the request needs the timer active, polling not paused and a connection;
				// rescheduling needs only the timer flag, so a paused view keeps ticking every 15
				// seconds without sending.
				if (tempTimerActive && pollingEnabled && connection != null) {
					connection.getDevTemperature(channel);
				}
				if(!tempTimerActive){
					return;
				}
				handler.sendEmptyMessageDelayed(tempMsg, 15000);
				return;
			}
			if (msg.what == netlinkMsg) {
				if (netlinkTimerActive && batteryTimerOn2 && connection != null) {
					connection.getNetlinkSignal(channel);
					connection.getBatteryLevel(channel);
				}
				if(!netlinkTimerActive){
					return;
				}
				// User type 20 polls every 5 seconds, any other every 60.
				if (20 == UlifeplusApp.userType) {
					handler.sendEmptyMessageDelayed(netlinkMsg, 5000);
				} else {
					handler.sendEmptyMessageDelayed(netlinkMsg, 60000);
				}
				return;
			}
		}
	};
	/**
	 * Set when the capability supports both signal and battery; destroy clears it to end the loop.
	 */
	private boolean netlinkTimerActive;
	private StreamType streamType = StreamType.LiveStream;
	/**
	 * TF卡录像的时间戳
	 */
	private long tfRecTimeStamp = -1;
	/**
	 * When false, startVideo and stopVideo always use the TF record stream code, and temperature,
	 * battery and signal replies are ignored.
	 */
	private boolean openLiveStream = true;
	/**
	 * While true, device and platform results are ignored entirely.
	 */
	private boolean playingCloud = false;

	/**
	 * @param openLiveStream
	 *            the openLiveStream to set
	 */
	public void setOpenLiveStream(boolean openLiveStream) {
		this.openLiveStream = openLiveStream;
	}

	/**
	 * 设置云播放视频状态
	 * 
	 * @param openLiveStream
	 */

	public void setPlayingCloudVideoStatus(boolean openLiveStream) {
		this.playingCloud = openLiveStream;
	}

	public StreamType getStreamType() {
		return streamType;
	}

	/**
	 * 设置码流类型
	 * 
	 * @param streamType
	 *            the streamType to set
	 */
	public void setStreamType(StreamType streamType) {
		Logger.log("VideoPlayView", "setStreamType=" + streamType);
		// Only a switch into TFRecStream with live streaming on restarts the stream, clearing the
		// TF timestamp; any other change just stores the type, and the player gets the type in
		// both cases.
		if (this.streamType != StreamType.TFRecStream && streamType == StreamType.TFRecStream && openLiveStream) {
			stopVideo();
			this.streamType = streamType;
			tfRecTimeStamp = -1;
			startVideo();
		} else {
			this.streamType = streamType;
		}
		if (controller != null) {
			controller.setStreamType(this.streamType);
		}
	}

	public long getTFRecStreamTimeStamp() {
		return tfRecTimeStamp;
	}

	/**
	 * 设置TF卡录像的时间戳
	 * 
	 * @param tfRecTimeStamp
	 *            the tfRecTimeStamp to set
	 */
	public void setTFRecStreamTimeStamp(long tfRecTimeStamp) {
		this.tfRecTimeStamp = tfRecTimeStamp;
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

	public TalkPlayer getTalkPlay() {
		return talkPlayer;
	}

	public int getTalkStatus() {
		return talkStatus;
	}

	public int getVideoStatus() {
		return videoStatus;
	}

	public void setPlayMode(int mode) {
		// Repeating the current mode keeps the talk player. 10 builds full duplex, 11 half duplex.
		// Any other mode releases the old player and builds none.
		if (mode != playType) {
			if (talkPlayer != null) {
				talkPlayer.close();
				talkPlayer.release();
				talkPlayer = null;
			}
			if (10 == mode) {
				talkPlayer = new FullDuplexTalkPlayer(channel, connection, sourceType) {

					@Override
					public void onResult(DevResult result) {

					}
				};
				// Product types 2 and 3 use format 21 with 8000; a user_type resource of 16 then
				// overrides full duplex to 20 with 0.
				if (device.productType == 2 || device.productType == 3) {
					talkPlayer.setAudioFormat(21, 8000);
				}
				if (16 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type)) {
					talkPlayer.setAudioFormat(20, 0);
				}
			} else if (11 == mode) {
				talkPlayer = new HalfDuplexTalkPlayer(channel, connection, sourceType) {

					@Override
					public void onResult(DevResult result) {

					}
				};
				if (device.productType == 2 || device.productType == 3) {
					talkPlayer.setAudioFormat(21, 8000);
				}

			}
			playType = mode;
		}
	}

	public void setScreenType(int screenType) {
		this.screenType = screenType;
		if (device == null) {
			return;
		}
		// Screen type 10 forces quality 1; 11 restores lastQuality once one was reported; other
		// types change nothing. Only the type is stored while no device is set.
		int quality = -1;
		if (10 == screenType) {
			quality = 1;
		} else if (11 == screenType) {
			quality = lastQuality;
		} else {
			return;
		}
		if (quality == -1) {
			return;
		}
		setStreamQuality(quality);
	}

	public void startDecoder() {
		controller.resumeDecoding();
	}

	/**
	 * 暂停播放
	 */
	public void pausePlayback() {
		// Stops the poll requests but keeps the timers alive, so resume brings polling back
		// without posting again.
		pollingEnabled = false;
		batteryTimerOn2 = false;
		controller.pause();

	}

	/**
	 * 继续播放
	 */
	public void resume() {
		pollingEnabled = true;
		batteryTimerOn2 = true;
		controller.resume();
	}

	/**
	 * 停止播放
	 */
	public void stopPlay() {
		controller.stop();
	}


	/**
	 * 打开码流
	 */
	public synchronized void startVideo() {
		Logger.log("retry", "startVideo >>> --------111--------  ::  mOpenLiveStream=" + openLiveStream);
		if (connection == null) {
			return;
		}
		Logger.log("retry", "startVideo >>> --------222--------::" + videoStatus);
		// Only a stopped (23) or failed (24) stream starts; repeated calls while opening or
		// playing do nothing.
		if (23 == videoStatus || 24 == videoStatus) {
			videoStatus = 20;
			// A new stream polls again after pausePlayback stopped the polls.
			pollingEnabled = true;
			batteryTimerOn2 = true;
			controller.setRenderer(renderer);
			controller.resetVideoStarted();
			// With live streaming off and no TF stream, the overlay is set to status 22 at once.
			if (overlay != null) {
				if (openLiveStream || streamType == StreamType.TFRecStream) {
					overlay.setStatus(videoStatus);
				} else {
					overlay.setStatus(22);
				}

			}
			// When not connected, a connect is requested instead; a connect reply of 0 sets status
			// back to 23 and calls startVideo again, which undoes the 20 set above.
			if (connection.isConnected()) {
				Logger.log("retry", "startVideo >>> --------333--------::" + videoStatus);
				// Seconds since the epoch, truncated to int.
				int timeStamp = (int) (System.currentTimeMillis() / 1000);
				Date now = new Date();
				// The zone is sent as whole hours plus 24, plus one in daylight time: UTC+8 gives
				// 32, UTC-5 in summer gives 20, and UTC+5:30 truncates to 29.
				int timeZone = TimeZone.getDefault().getRawOffset() / (3600 * 1000) + 24;
				if (TimeZone.getDefault().inDaylightTime(now)) {
					timeZone += 1;
				}
				controller.start();
				Logger.log("retry", "startVideo >>> --------3-11--------::" + videoStatus + ",timezone=" + timeZone
						+ ",TimeZone=" + (TimeZone.getDefault().getRawOffset() / (3600 * 1000)));
				Logger.log("retry", "startVideo >>> " + "mChannel=" + channel + " >>> mStreamType=" + streamType
						+ " >>> mTFRecStreamTimeStamp=" + tfRecTimeStamp);
				streamStarted = true;
				if (openLiveStream) {
					connection.startVideo(channel,streamType.getCode(),
							device.getStreamPsw(), timeStamp, timeZone, controller);
				} else {
					controller.setCacheFrames(false);
					connection.startVideo(channel, StreamType.TFRecStream.getCode(),
							device.getStreamPsw(), timeStamp, timeZone, controller);
				}

				// A TF stream with a known position also plays the record from that time, naming
				// the sub-device by its subId or an empty string.
				if (streamType == StreamType.TFRecStream && tfRecTimeStamp > 0) {
					setFilePath("", 2);
					connection.playTfRecord(channel, (int) tfRecTimeStamp, 1, 0,subDevice==null?"":subDevice.subId);
				}
				
				Logger.log("retry", "startVideo >>> --------3-22--------::" + videoStatus);
				loadDevCap();
				// Product type 2 skips the camera switch query; other types clear the picture at
				// once if the cached switch is off, then ask the device.
				if (2 != device.productType) {
					if (overlay != null && device.getCamSwitchStatus()==0 ) {						
						renderer.clear();
					}
					connection.getDevSwitch(channel);
				}
				if (10 == screenType) {
					setStreamQuality(1);
				}

			} else {
				Logger.log("retry", "startVideo >>> --------4-11--------::" + videoStatus);
				connection.connect(channel);
				Logger.log("retry", "startVideo >>> --------4-22--------::" + videoStatus);
			}

		}
	}

	public void loadDevCap() {
		// Uses the capability cached on the device when present and starts the polls after 500 ms;
		// otherwise it asks the device, and onDevResult starts the polls when the reply comes and
		// caches the parsed result.
		devCap = device.getDevCap();
		if (null != devCap) {
			// Temperature polling is skipped when the user_type resource is 7.
			if (devCap.hasTemp && getResources().getInteger(R.integer.user_type) != 7) {
				tempTimerActive = true;
				handler.removeMessages(tempMsg);
				handler.sendEmptyMessageDelayed(tempMsg, 500);
			}
			// Signal polling needs both signal and battery support, because one tick requests
			// both.
			if (devCap.isSupportNetlinkSignal && devCap.isSupportBatteryLevel) {
				netlinkTimerActive = true;
				handler.removeMessages(netlinkMsg);
				handler.sendEmptyMessageDelayed(netlinkMsg, 500);
			}
			onDevCap(PlayView.this, devCap);
		} else {
			connection.getDevCapability(channel);
		}

	}


	public void openAudio() {
		if (connection == null) {
			return;
		}
		// Audio goes 31 to 32 while opening, then 30; closeAudio acts only from 30.
		if (audioStatus == 31) {
			audioStatus = 32;
			connection.openAudio(channel);
			controller.startAudio();
			audioStatus = 30;
		}
	}

	public boolean startTalk() {
		if (talkStatus == 53 && talkPlayer != null) {
			// The status moves to 51 before start and back to 53 if start fails, so after a
			// failure talk can be started again.
			talkStatus = 51;
			if (talkPlayer.start()) {
				return true;
			}
			talkStatus = 53;
		}
		return false;
	}

	public void closeAudio() {
		if (connection == null) {
			return;
		}
		if (audioStatus == 30) {
			audioStatus = 31;
			connection.closeAudio(channel);
			controller.stopAudio();
		}
	}

	public boolean startRecord(String filePath) {
		recordTime = 0;
		// Recording needs a playing stream (22) and no active recording; recordTime is zeroed even
		// when the request is refused.
		if (recordStatus == 41 && videoStatus == 22) {
			recordStatus = 40;
			controller.startRecord(filePath);
			overlay.setRecordTime(0,true);
			return true;
		}
		return false;
	}

	/**
	 * 录像时间
	 */
	private long recordTime;

	public long getRecordTime() {
		return recordTime;
	}

	public boolean stopRecord() {
		recordTime = 0;
		// Returns false, after only zeroing recordTime, when no recording is active.
		if (recordStatus == 40) {
			if (null != overlay) {
				overlay.setRecordTime(0,false);
			}
			controller.stopRecord();
			recordStatus = 41;
			return true;
		}
		return false;
	}

	public boolean stopTalk() {
		if (talkStatus == 51 || talkStatus == 52) {
			talkStatus = 53;
			talkPlayer.stop();
			return true;
		}
		return false;
	}

	public synchronized boolean stopVideo() {
		// Without a connection, only the player is stopped and false is returned; otherwise the
		// method always returns true.
		if (connection == null) {
			if (controller != null) {
				controller.stop();
			}
			return false;
		}
		Logger.log("retry", "stopVideo >>> videoStatus=" + videoStatus + " ::  mOpenLiveStream=" + openLiveStream);
		if (videoStatus != 23) {
			if (streamStarted) {
				// A playing stream leaves a last-frame snapshot under the user's name, or guest,
				// and the device uid plus the sub-device id.
				if (videoStatus == 22) {
					UserInfo mUserInfo = UlifeplusApp.instance.userInfo;
					takeSnapshot(FileUtils.getCapturePath(mUserInfo == null ? "guest" : mUserInfo.userName,
							connection.getDeviceUid()+(null==subDevice?"":File.separator+subDevice.subId)));
				}
				// The TF record is stopped before the stream itself.
				if (streamType == StreamType.TFRecStream) {
					connection.stopTfRecord(channel);
				}
				Logger.log("retry", "stopVideo >>> mStreamType=" + streamType);

				// Stopping uses the same stream code that startVideo chose from openLiveStream.
				if (openLiveStream) {
					connection.stopVideo(channel, streamType.getCode(), controller);
				} else {
					connection.stopVideo(channel, StreamType.TFRecStream.getCode(), controller);
				}
				// Returning to stopped and audio closed lets startVideo and openAudio run again.
				videoStatus = 23;
				audioStatus = 31;
				streamStarted = false;
			}
		}
		// The player is stopped in every case, even when no stream was open.
		if (controller != null) {
			controller.stop();
		}
		return true;
	}

	public void destroy() {
		// The flags go down and queued messages are removed first so no poll fires during
		// teardown; the connection is nulled last, after which startVideo, openAudio and
		// setCameraAudio return early.
		netlinkTimerActive = false;
		tempTimerActive = false;
		handler.removeCallbacksAndMessages(null);
		CloudModule.getInstance().removeCallback(this);
		if (overlay != null) {
			overlay.stop();
		}
		if (connection == null) {
			return;
		}
		connection.removeDevEventListener(PlayView.this);
		// Recording, stream and audio are stopped before the player and talk player are released.
		stopRecord();
		stopVideo();
		connection.removePlayerListener(controller);
		closeAudio();
		if (controller != null) {
			controller.release();
		}
		if (talkPlayer != null) {
			talkPlayer.release();
		}
		onDestroyed();
		if (renderer != null) {
			renderer.clear();
		}
		devCap = null;
		device = null;
		connection = null;
		context = null;
		System.gc();
	}

	public void release() {

		// Frees only the overlay and the GL surface; the connection and player stay. initSurface
		// can then build a new surface, since glSurface is null.
		if (overlay != null) {
			overlay.release();
			overlay = null;
		}
		if (glSurface != null) {
			glSurface.setOnGestureListener(null);
			renderer.setStopped(true);
			renderer.release();
			glSurface = null;
			renderer = null;
		}
	}

	public void initSurface() {
		// Runs once per surface; index 0 makes the surface draw below the overlay's views, and it
		// gets OpenGL ES 2, zoom and the gesture listener.
		if (glSurface == null) {
			glSurface = new GLFrameSurface(context);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			glSurface.setLayoutParams(params);
			addView(glSurface, 0);
			glSurface.setEGLContextClientVersion(2);

			renderer = new VideoRenderer(glSurface);
			glSurface.setRenderer(renderer);
			glSurface.setEnableZoom(true);
			glSurface.setOnGestureListener(gestureListener);
		}

	}

	/**
	 * 调用loading
	 * 
	 * @param loading
	 */
	public void setLoading(boolean loading) {
		// Showing loading needs a connection and the subclass's consent; hiding always goes
		// through.
		if(loading){
			if(null == connection){
				return;
			} else if(!canShowLoading(PlayView.this)){
				return;
			}			
		}
		overlay.setLoading(loading);
	}

	public void setOverlayStatus(int status) {
		overlay.setStatus(status);
	}

	public void setOverlayEnabled(boolean flag) {
		overlay.setControlsEnabled(flag);
	}

	public void setOverlayLevel(int level) {
		overlay.setLevel(level);
	}

	public void setCameraAudio(int channel,boolean isPower) {
		if (null != connection) {
			// The requested value is remembered so the setDevSwitch reply can confirm or revert
			// it.
			camSwitchOn = isPower;
			connection.setDevSwitch(this.channel,isPower?1:0);
		}
	}

	/**
	 * 温湿度信息
	 * 
	 * @param result
	 */
	private void onTemperature(GetTempResult result) {
		if (result.getResponseCode() == 0) {
			TempInfo info = result.getTempInfo();
			boolean isOver = false;
			// Alarm checks run only if a Celsius bound is set; alarmSwitch 1 checks the upper
			// bound, 2 the lower, 3 both. Type 0 compares Celsius bounds, any other type
			// Fahrenheit: with top 30, bottom 10 and switch 1, a reading of 32 is over and 5 is
			// not.
			if (info.topCelsius != 0 || info.bottomCelsius != 0) {
				boolean isSupportUpper = (info.alarmSwitch == 3 || info.alarmSwitch == 1);
				boolean isSupportLower = (info.alarmSwitch == 3 || info.alarmSwitch == 2);
				if (info.tempType == 0) {
					isOver = (info.currValue > info.topCelsius && isSupportUpper) || (info.currValue < info.bottomCelsius && isSupportLower);
				} else {
					isOver = (info.currValue > info.topFahrenheit && isSupportUpper) || (info.currValue < info.bottomFahrenheit && isSupportLower);
				}
			}
			// The reading is truncated for display, so 25.7 in type 0 shows as 25℃.
			overlay.setTemperature((int) info.currValue + (info.tempType == 0 ? "℃" : "℉"), isOver);
		}
	}
	
	public static enum StreamType {
		LiveStream, TFRecStream;
		/**
		 * Codes sent to the connection as the stream type: 2 for live, 4 for TF record.
		 */
		private int code;
		
		static {
			LiveStream.code = 2;
			TFRecStream.code = 4;
		}
		/**
		 * @return the code
		 */
		public int getCode() {
			return code;
		}
		
	}
	
	/**
	 * Message code for the temperature poll; it differs from netlinkMsg so each loop can be
	 * removed on its own.
	 */
	private int tempMsg = -1001;
	private boolean tempTimerActive;
	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (overlay != null) {
			// Overlay size is 30 in portrait and 60 otherwise.
			overlay.setSize(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 30
					: 60);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The surface takes the measured spec sizes; a zero size keeps its previous width or
		// height.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		if (null != glSurface) {
			LayoutParams params = (LayoutParams) glSurface
					.getLayoutParams();
			if (width > 0) {
				params.width = width;
			}
			if (height > 0) {
				params.height = height;
			}
			glSurface.setLayoutParams(params);
		}

	}
	@Override
	public void onDevResult(String devUid, final DevResult devResult) {
		// Only results for this view's device pass, and none while a cloud video is playing.
		if( null == connection || !TextUtils.equals(connection.getDeviceUid(),devUid)){
			return;
		} if(playingCloud){
			return;
		}	
		final DevCmd devCmd = devResult.getDevCmd();
		Logger.log("VIEO_PLAY", "onDevEvent::" + devCmd + ",videoStatus=" + videoStatus);
		if (DevCmd.connect == devCmd) {
			ConnectResult cs = (ConnectResult) devResult;
			final int connStatus = cs.getConnectStatus();
			Logger.log("VIEO_PLAY", "-----1111-----," + connStatus);
			switch (connStatus) {
			// Connected: the status goes back to 23 so the startVideo call passes its check and
			// sends the stream request.
			case 0:
				videoStatus = 23;
				startVideo();
				break;
			case 1:
			// Statuses 1 and 11 stop the stream; the overlay shows 24 only if a live stream was
			// opening or playing.
			case 11:
				if(null !=overlay && openLiveStream&&(videoStatus==20||videoStatus==21||videoStatus==22)){					
					overlay.setStatus(24);
				}
				stopVideo();
				// A connect that failed while the stream was starting leaves it ready to start again.
				videoStatus = 23;
				Logger.log("VIEO_PLAY", "-----2222-----," + connStatus);
			default:
				break;
			}
			if (controller != null) {
				controller.resetVideoStarted();
			}
		} else if (DevCmd.startVideo == devCmd) {
			// Replies are ignored unless this view sent the request; success sets 21 but never
			// downgrades 22.
			if (!streamStarted) {
				return;
			}
			if (controller != null) {
				controller.resetVideoStarted();
			}
			if (devResult.getResponseCode() == 0) {
				if (videoStatus != 22) {
					videoStatus = 21;
				}
			} else {
				videoStatus = 24;
				if (overlay != null && openLiveStream) {
					overlay.setStatus(24);
				}
				// Code -1029 fails without a toast; any other error code shows one.
				if (-1029 != devResult
						.getResponseCode()) {
					showToast(context.getString(R.string.stream_open_failed));
				}

			}
		} else if (DevCmd.stopVideo == devCmd) {
			if (controller != null) {
				controller.resetVideoStarted();
			}
		} else if (DevCmd.getDevCapability == devCmd) {
			Logger.log("devCmd", devCmd + "::" + devResult.getResponseCode());
			if (devResult.getResponseCode() == 0) {
				GetDevCapabilityResult result = (GetDevCapabilityResult) devResult;
				Logger.log("devCmd",
						devCmd + "::getCapabilityType="
								+ result.getCapabilityType());
				DevCap devCap = DevCapParser
						.parse(devUid, result);
				if (null != devCap) {
					Logger.log("devCmd", "onDevEvent::" + devCap.toString());
					// Unlike loadDevCap, this starts the polls at once; the parsed capability is
					// saved to the device so the next loadDevCap skips the request.
					if (devCap.hasTemp && getResources().getInteger(R.integer.user_type) != 7) {
						tempTimerActive = true;
						handler.removeMessages(tempMsg);
						handler.sendEmptyMessage(tempMsg);
					}

					if (devCap.isSupportNetlinkSignal
							&& devCap.isSupportBatteryLevel) {
						netlinkTimerActive = true;
						handler.removeMessages(netlinkMsg);
						handler.sendEmptyMessage(netlinkMsg);
					} 
					PlayView.this.devCap = devCap;
					device.saveDevCap(devCap);
					onDevCap(PlayView.this, devCap);
					
				}
			}

		} else if (DevCmd.getDevTemperature == devCmd) {
			// Temperature, battery and signal replies are ignored while live streaming is off.
			if (!openLiveStream) {
				return;
			}
			onTemperature((GetTempResult) devResult);
		} else if (DevCmd.getBatteryLevel == devCmd) {
			if (!openLiveStream) {
				return;
			}
			GetBatteryLevelResult result = (GetBatteryLevelResult) devResult;
			Logger.log("devCmd", "devCmd=" + devCmd + ",level="
					+ result.getLevel() + ",code=" + result.getResponseCode());
			if (result.getResponseCode() == 0) {
				overlay.setBatteryLevel(result.getLevel());
			} else {
				// A failed battery read reschedules the combined poll in 3 seconds, replacing any
				// pending tick; failed signal reads below do the same.
				handler.removeMessages(netlinkMsg);
				handler.sendEmptyMessageDelayed(netlinkMsg, 3000);
			}
		} else if (DevCmd.getNetlinkSignal == devCmd) {
			if (!openLiveStream) {
				return;
			}
			GetNetlinkSignalResult result = (GetNetlinkSignalResult) devResult;
			Logger.log("devCmd", "devCmd=" + devCmd + ",level="
					+ result.getLevel() + ",code=" + result.getResponseCode());
			if (result.getResponseCode() != 0) {
				handler.removeMessages(netlinkMsg);
				handler.sendEmptyMessageDelayed(netlinkMsg, 3000);
			} else {
				overlay.setSignalLevel(result.getLevel());
			}
		} else if (DevCmd.getCameraSigno == devCmd) {
			if (!openLiveStream) {
				return;
			}
			GetCameraSignoResult result = (GetCameraSignoResult) devResult;
			Logger.log("devCmd", "devCmd=" + devCmd + ",level="
					+ result.signo + ",code=" + result.getResponseCode());
			if (result.getResponseCode() != 0) {
				handler.removeMessages(netlinkMsg);
				handler.sendEmptyMessageDelayed(netlinkMsg, 3000);
			} else {
				overlay.setSignalLevel(result.signo);
			}
		} else if (DevCmd.setDevSwitch == devCmd) {
			// A failed switch reverts device, overlay and field to the opposite of the requested
			// value; success stores the value and clears the picture when the camera was turned
			// off.
			if (devResult.getResponseCode() != 0) {
				device.setCamSwitchStatus(camSwitchOn ? 0 : 1);
				overlay.setCameraOn(!camSwitchOn);
				camSwitchOn = !camSwitchOn;

			} else {
				device.setCamSwitchStatus(camSwitchOn ? 1 : 0);
				overlay.setCameraOn(camSwitchOn);
				if (!camSwitchOn) {
					renderer.clear();
				}
			}
		} else if (DevCmd.getDevSwitch == devCmd) {
			if (devResult.getResponseCode() == 0) {
				GetDevSwitchResult result = (GetDevSwitchResult) devResult;
				// The device's reported switch becomes the current value, and a switched-off
				// camera clears the picture.
				camSwitchOn = (result.getDevSwitch() == 1);
				device.setCamSwitchStatus(result.getDevSwitch());
				overlay.setCameraState(camSwitchOn, !device.isOwn);
				if (device.getCamSwitchStatus() == 0) {
					renderer.clear();
				}
			}
		}
		// Every result that passed the filters reaches the subclass, including the ones handled
		// above.
		onDevResult(PlayView.this, devResult);
	}
	@Override
	public void onPlatResult(PlatResult result) {
		if(null != device && !playingCloud){
			// A platform offline notice marks the device offline and is fed in as a connect reply
			// with status 11, which stops the stream the same way.
			if(result.getPlatCmd() == PlatCmd.NotifyDeviceStatus){
				if(!device.isPlatDevOnline()){				
					device.setOnline(false);
					onDevResult(device.deviceUid, new ConnectResult(channel, 11, 0, ConnectErrorCode.UNKNOW.getValue(), null));
				}
			}
		}	
		
	}
}
