/*
 * Declares the playback, seek, capture and recording controls of a recorded-video player. Because
 * it extends both codec callback interfaces, an implementation can be registered directly as the
 * decoder and recorder listener. Other listeners are attached through the two setters.
 */
package com.zaldefen.media.player;

import com.obravia.avplayer.jni.AvPlayerCodec;

public interface CloudMediaPlayer extends AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

	public void resume();

	public void playAndCapture(String videoRecordPath, int timeStamp,String videoImagePath);

	public void startRecord(String videoPath, String voicePath, int channel, int sampleRate);

	public void seekAndPlay(String videoUrlList, int timeStamp);

	public boolean isQuiet();

	public void play(String videoUrlList);

	public int getPlayerStatus();

	public void setPlayPath(String videoUrlList);

	public void pause();

	public void release();

	public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack);

	public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack);

	public void setQuiet(boolean quiet);

	public void stop();

	public boolean addPlayPath(String sPath);

}
