/*
 * Plays recorded video through an AvRecorder, with sound through a separate AudioPlayer, and
 * registers itself as the codec callback so it can act on events before passing them to the outer
 * listeners. Each play, seek or record call first hands the current recorder and track to
 * releaseAsync, then builds new ones. A seek is deferred: the call stores the target and sets
 * status 1, and the first decoded YUV420 frame runs seekAndCapture. A seek-capture or
 * record-finish event stops playback.
 */
package com.zaldefen.media.player;

import android.text.TextUtils;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.ulifeplus.UlifeplusApp;
import debug.log.util.core.Logger;
import avplayer.media.core.AvRecorder;
import avplayer.media.core.audio.AudioPlayer;
import avplayer.media.core.type.CacheMode;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

import java.util.Random;

public class CloudMediaPlayerImpl implements CloudMediaPlayer {

	private AvRecorder mediaPlayer;

	private AvPlayerCodec.OnDecCallBack decCallBack;

	private AvPlayerCodec.OnRecCallBack recCallBack;

	/** 播放状态: 0 表示停止或未开始, 1 开始播放（等待截图跳转）, 2 表示继续播放, 3 表示暂停, 4 表示已释放 */
	private int playerStatus = 0;

	/** 如果正在播放预览截图完成之后，要跳动的验证值 */
	private int seekTo = -1;

	/** 正在播放预览的截图的存储位置 */
	private String capturePath;

	private Random random = new Random();

	/**
	 * Read on the decode callback. When true, audio frames are not written to the track, but they
	 * are still forwarded to the outer listener.
	 */
	public boolean quiet = false;

	private AudioPlayer audioTrack;

	private void createAudioTrack() {

		Logger.log("GosCloudMediaPlayerImpl", "createInternalAudioTrack");

		int samRate = 8000;

		// 单声道
		int channel = 2;

		// 16 位 PCM
		int format = 2;

		audioTrack = new AudioPlayer(samRate, channel, format);
		audioTrack.start();
	}

	/**
	 * Stops, releases and closes, in that order. Null is ignored, so a recorder that was never
	 * built needs no check at the caller.
	 */
	private void releaseMediaPlayer(AvRecorder gosMediaPlayer) {
		if (null != gosMediaPlayer) {
			gosMediaPlayer.stop();
			gosMediaPlayer.release();
			gosMediaPlayer.close();
		}

	}

	private void releaseAudioTrack(AudioPlayer audioTrack) {
		if (null != audioTrack) {
			audioTrack.stop();
			audioTrack.release();
		}
	}

	private void createMediaPlayer(String videoRecordPath, boolean play, AvPlayerCodec.OnDecCallBack decCallBack,
			AvPlayerCodec.OnRecCallBack recCallBack) {
		Logger.log("GosCloudMediaPlayerImpl", "createInternalMediaPlayer");
		// One random value from 0 to 99 is passed to both openFile and play on the same recorder.
		int playCmd = random.nextInt(100);
		mediaPlayer = new AvRecorder();
		mediaPlayer.init();
		mediaPlayer.setFrameType(FrameType.YUV420);
		mediaPlayer.setOnDecCallBack(decCallBack);
		mediaPlayer.setOnRecCallBack(recCallBack);
		// An empty or null path opens a stream cache of 200 * 1024 with the app's timeout instead
		// of a file.
		if (TextUtils.isEmpty(videoRecordPath)) {
			mediaPlayer.openCache(CacheMode.StreamCache, UlifeplusApp.timeoutSeconds, 200 * 1024);
		} else {
			mediaPlayer.openFile(videoRecordPath, false, playCmd);
		}
		if (play)
			mediaPlayer.play(playCmd);
	}

	/**
	 * The fields are nulled on the calling thread before the thread starts. Later calls therefore
	 * see no player and build a new one, while the old objects are stopped and released in the
	 * background.
	 */
	private void releaseAsync() {
		final AvRecorder gosMediaPlayer = mediaPlayer;
		final AudioPlayer mAudioTrack = audioTrack;
		this.mediaPlayer = null;
        this.audioTrack = null;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Logger.log("GosCloudMediaPlayerImpl", "gosMediaPlayer==null is " + (gosMediaPlayer == null));
				Logger.log("GosCloudMediaPlayerImpl", "mAudioTrack==null is " + (mAudioTrack == null));
				releaseMediaPlayer(gosMediaPlayer);
				releaseAudioTrack(mAudioTrack);
			}
		}).start();
	}

	@Override
	public void resume() {
		playerStatus = 2;
		// The field is read once into a local so a concurrent releaseAsync cannot null it between
		// the check and the call. resume is not synchronized.
		final AvRecorder player = mediaPlayer;
		if (null != player)
			player.setPaused(false);
	}

	/**
	 * Runs from decCallBack on the first YUV420 frame after playAndCapture or seekAndPlay. Status
	 * moves to 2 and seekTo returns to -1 even with no player, so the deferred seek fires once.
	 */
	public synchronized void seekTo(int seekTo, String videoImagePath) {
		playerStatus = 2;
		if (null != mediaPlayer) {
			Logger.log("GosCloudMediaPlayerImpl", "seekTo >>> seekTo=" + seekTo + " >>> capturePath=" + videoImagePath);
			mediaPlayer.seekAndCapture(seekTo, videoImagePath);
		}
		
		this.seekTo = -1;
	}
	
	@Override
	public synchronized void playAndCapture(String videoRecordPath, int timeStamp, String videoImagePath) {
		seekTo = timeStamp;
		capturePath = videoImagePath;
		// The old recorder and track are released first, and no new audio track is created here,
		// so audio frames are not written during a capture.
		releaseAsync();
		playerStatus = 1;
		createMediaPlayer(videoRecordPath, true, this, this);
	}

	@Override
	public synchronized void startRecord(String videoPath, String voicePath, int channel, int sampleRate) {
		// Only the record callback is attached, and playerStatus is left as it was.
		releaseAsync();
		int playCmd = random.nextInt(100);
		mediaPlayer = new AvRecorder();
		mediaPlayer.init();
		mediaPlayer.setOnRecCallBack(this);
		mediaPlayer.startRecording(true, voicePath, channel, sampleRate);
		mediaPlayer.openFile(videoPath, false, playCmd);
		mediaPlayer.play(playCmd);
	}

	@Override
	public synchronized void seekAndPlay(String videoRecordPath, int timeStamp) {
		Logger.log("GosCloudMediaPlayerImpl", "seekAndPlay >>> filePath=" + videoRecordPath + " >>> seekTo=" + timeStamp);
		this.seekTo = timeStamp;
		this.capturePath = null;
		releaseAsync();
		playerStatus = 1;
		// releaseAsync has just nulled audioTrack, so a fresh track is made for this playback.
		if (null == audioTrack)
			createAudioTrack();
		createMediaPlayer(videoRecordPath, true, this, this);
	}

	@Override
	public boolean isQuiet() {
		return quiet;
	}

	@Override
	public void decCallBack(FrameType frameType, byte[] data, int bits, int width, int height, int format, int originWidth, int originHeight,
			int fps, String devUid) {
		if (FrameType.YUV420 == frameType) {
			// Status 1 means a seek is pending. The first video frame triggers it and is not
			// forwarded to the outer listener.
			if (playerStatus == 1) {
				Logger.log("GosCloudMediaPlayerImpl", "decCallBack >>> mPlayerStatus=" + playerStatus +
						" >>> mSeekTo=" + seekTo + " >>> mCapturePath=" + capturePath);
				seekTo(seekTo, capturePath);
				return;
			}
		} else if (FrameType.AUDIO == frameType) {
			final AudioPlayer track = audioTrack;
			if (!quiet && null != track) {
				track.write(data, bits);
			}
		}

		if (null != decCallBack) {
			decCallBack.decCallBack(frameType, data, bits, width, height, format, originWidth, originHeight, fps, null);
		}
	}

	@Override
	public synchronized void play(String videoRecordPath) {
		Logger.log("GosCloudMediaPlayerImpl", "play >>> filePath=" + videoRecordPath);
		playerStatus = 2;
		releaseAsync();
		if (null == audioTrack)
			createAudioTrack();
		createMediaPlayer(videoRecordPath, true, this, this);
	}

	@Override
	public int getPlayerStatus() {
		return playerStatus;
	}

	@Override
	public synchronized void setPlayPath(String videoRecordPath) {
		if (null != mediaPlayer)
			mediaPlayer.setPath(videoRecordPath);
	}

	@Override
	public void pause() {
		playerStatus = 3;
		final AvRecorder player = mediaPlayer;
		if (null != player)
			player.setPaused(true);
	}

	@Override
	public void recCallBack(RecordEvent recordEvent, long arg1, long arg2) {
		switch (recordEvent) {
		// Both events end the session through stop, which sets status 0 and frees the recorder
		// before the outer listener is told of the event.
		case AVRetPlayRecSeekCapture:
		case AVRetPlayRecRecordFinish:
			stop();
			break;
		}
		if (null != recCallBack) {
			recCallBack.recCallBack(recordEvent, arg1, arg2);
		}
		
	}

	@Override
	public synchronized void release() {
		playerStatus = 4;
		releaseAsync();
	}

	@Override
	public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack) {
		this.decCallBack = onDecCallBack;
	}

	@Override
	public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack) {
		this.recCallBack = onRecCallBack;
	}

	@Override
	public void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	@Override
	public synchronized void stop() {
		playerStatus = 0;
		releaseAsync();
	}

	@Override
	public boolean addPlayPath(String sPath) {
		Logger.log("GosCloudMediaPlayerImpl", "addPlayPath >>> filePath=" + sPath);
		if (null != mediaPlayer) 
			return mediaPlayer.addPath(sPath);
		return false;
	}
}
