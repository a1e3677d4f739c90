/*
 * Wraps a native LAN device library behind JNI. A subclass holds the address, port, device id and
 * credentials, opens two native channels (AM and PM) on first use, and passes the channel number
 * into the native request methods. checkAmChannel and checkPmChannel cache the channel, so
 * repeated calls reuse it until the matching release method sets it back to -1. MsgCallback and
 * StreamCallback turn raw values into calls on the subclass's eventCallback and streamCallback.
 */
package com.zaldefen.lan.jni;

import android.util.Log;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.AvType;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.entity.DataCarrier;
import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.entity.DownloadInfo;
import com.zaldefen.lan.entity.FileDay;
import com.zaldefen.lan.entity.FileMonth;
import com.zaldefen.lan.entity.ImageColor;
import com.zaldefen.lan.entity.Temp;
import com.zaldefen.lan.entity.VideoResolutionInfo;
import com.zaldefen.lan.entity.WifiInfo;

import java.util.List;

public abstract class LanSession {

	/**
	 * releaseSession treats any nonzero value as a live native session and resets it to 0 after
	 * NativeRelease.
	 */
	private long session = 0;

	protected String addr;
	protected int port;
	protected String deviceId;
	protected String userName;
	protected String password;

	/**
	 * -1 marks a channel that is not open yet or has been released. A value of 0 or more is a
	 * channel number from a native create call and is reused as it is.
	 */
	protected int pmChannel = -1;
	protected int avChannel = -1;

	public LanSession(String addr, int port, String deviceId, String userName,
			String password) {
		this.addr = addr;
		this.port = port;
		this.deviceId = deviceId;
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Synchronized so that two threads cannot both see -1 and open two AM channels. A negative
	 * result from NativeAMCreateChannel is stored and returned, so the next call tries to create
	 * the channel again. The log line masks the password.
	 */
	public synchronized int checkAmChannel() {
		Log.e("checkPmChannel", "checkAmChannel::" + addr + "||" + port + "||"
				+ deviceId + "||" + userName + "||" + "****" + "||" + this);
		if (avChannel >= 0) {
			return avChannel;
		}
		avChannel = NativeAMCreateChannel(addr, port, deviceId, userName,
				password);
		return avChannel;
	}

	/**
	 * Works like checkAmChannel for the PM channel: it returns the cached number if it is 0 or
	 * more, else it asks NativePMCreateChannel, and a negative result is retried on the next call.
	 */
	public synchronized int checkPmChannel() {
		Log.e("checkPmChannel", "checkPmChannel::" + addr + "||" + port + "||"
				+ deviceId + "||" + userName + "||" + "****" + "||" + this);
		if (pmChannel >= 0) {
			return pmChannel;
		}
		pmChannel = NativePMCreateChannel(addr, port, deviceId, userName,
				password);
		return pmChannel;
	}

	/**
	 * Destroys the AM channel only if one is open, then sets the field to -1 so the next
	 * checkAmChannel opens a fresh channel; a second call does nothing.
	 */
	public synchronized void releaseAmChannel() {
		if (avChannel >= 0) {
			NativeAMDestroyChannel(avChannel);
			avChannel = -1;
		}
	}

	/**
	 * Same as releaseAmChannel, for the PM channel.
	 */
	public synchronized void releasePmChannel() {
		if (pmChannel >= 0) {
			NativePMDestroyChannel(pmChannel);
			pmChannel = -1;
		}
	}

	/**
	 * Calls NativeRelease only when session is nonzero, then zeroes it so a second call does
	 * nothing; it leaves both channels as they are.
	 */
	public void releaseSession() {
		if (session != 0) {
			NativeRelease();
			session = 0;
		}
	}

	/**
	 * Passes the message type, error type and text unchanged to the subclass's eventCallback.
	 */
	public void MsgCallback(int msgType, int errType, String errMsg) {
		eventCallback(msgType, errType, errMsg);
	}

	/**
	 * Builds an AvFrame from raw stream values. An nIFrame of 1 becomes true; an nAVType of 1
	 * becomes VIDEO and any other value AUDIO, so 2 gives AUDIO. The whole data array is copied,
	 * its full length rather than dataLen, so the frame owns its bytes after the call returns, and
	 * dataLen is stored on its own. lanTimeStamp records the local arrival time in milliseconds.
	 */
	public void StreamCallback(int nIFrame, int nAVType, int dwSize,
			int dwFrameRate, int dwTimeStamp, int gsVideoCap, int gsReserved,
			byte[] data, int dataLen) {
		AvFrame frame = new AvFrame();
		Log.d("back", nIFrame + "_" + nAVType);
		frame.nIFrame = (nIFrame == 1);
		frame.nAVType = nAVType == 1 ? AvType.VIDEO : AvType.AUDIO;
		frame.data = new byte[data.length];
		System.arraycopy(data, 0, frame.data, 0, frame.data.length);
		frame.dataLen = dataLen;
		frame.dwSize = dwSize;
		frame.dwFrameRate = dwFrameRate;
		frame.dwTimeStamp = dwTimeStamp;
		frame.gsVideoCap = gsVideoCap;
		frame.gsReserved = gsReserved;
		frame.lanTimeStamp = System.currentTimeMillis();
		streamCallback(frame);
	}

	public abstract void eventCallback(int msgType, int errType,
			String errMsg);

	/**
	 * Receives each frame that StreamCallback builds, with its own copy of the bytes.
	 */
	public abstract void streamCallback(AvFrame frame);

	/**
	 * Opens an AM channel with the session's address, port, id and credentials; checkAmChannel
	 * treats a result of 0 or more as the channel number and a negative one as failure.
	 */
	protected native int NativeAMCreateChannel(String ip, int port,
			String acct, String uid, String pwd);

	protected native int NativeAMDestroyChannel(int channel);

	/**
	 * Same as NativeAMCreateChannel, for the PM channel used by checkPmChannel.
	 */
	protected native int NativePMCreateChannel(String ip, int port,
			String acct, String uid, String pwd);

	protected native int NativePMDestroyChannel(int channel);

	/**
	 * The static methods from here to LanGetDeviceBySearch need no session instance.
	 */
	public static native int NativeLanSearchDevice(String data, int len);

	public static native int NativeSetDebugEnable(boolean isDebug);

	public static native int NativeInit(boolean isCallBackAM);

	public static native int NativeUninit();

	public static native void LanGetDeviceBySearch(int index,
			LanDevice lanDevice);

	/**
	 * The instance calls below take a channel number from checkAmChannel or checkPmChannel; the
	 * response classes copy output objects only when the result is 0.
	 */
	public native int NativeAMOpenVideoStream(int channel);

	public native int NativeAMOpenAudioStream(int channel);

	public native int NativeAMCloseVideoStream(int channel);

	public native int NativeAMCloseAudioStream(int channel);

	public native int NativeRelease();

	public native int NativeSetImageColor(int channel, ImageColor color);

	public native int NativeGetImageColor(int channel, ImageColor color);

	public native int NativeGetDevAttr(int channel, DeviceAttr deviceAttr);

	public native int NativeSetPTZ(int channel, int cmd);

	public native int NativeSetNoiseLevel(int channel, int level);

	public native int NativeGetNoiseLevel(int channel);

	public native int NativeSetRtspSwitchStatus(int channel, int switchStatus);

	public native int NativeGetRtspSwitchStatus(int channel);

	public native int NativeCtrlCurAlarmRing(int channel, int light_ring);

	public native int NativeSetAudioSwitch(int channel, int req_res,
			int switchStatus);

	public native int NativeSetMotionSwitch(int channel, int req_res,
			int switchStatus);

	public native int NativeSetDefaultAlarmRing(int channel, int light_ring);

	public native int NativeSetTempSwitch(int channel, int req_res,
			int switchStatus, String lowLimit, String highLimit);

	public native int NativeSetElectricitySwitch(int channel, int switchStatus);

	public native int NativeGetVideoBrightness(int channel);

	public native int NativeSetVideoBrightness(int channel, int value);

	public native int NativeGetTemp(int channel, Temp temp);

	public native int NativeGetWorkEnvironment(int channel);

	public native int NativeSetWorkEnvironment(int channel, int value);

	/**
	 * Fills the passed list with WifiInfo objects; GetDeviceWifiInfoResponse copies them
	 * afterwards.
	 */
	public native int NativeGetWifiList(int channel, List<WifiInfo> wifiInfos);

	public native int NativeSetWifiNew(int channel, String wifiSSID,
			String password);

	public native int NativeSetWifiInfo(int channel, WifiInfo wifiInfo,
			int operate);

	public native int NativeSysReqLed(int channel, int operate);

	public native int NativeSysReqRecord(int channel, int operate);

	public native int NativeSysReqShutdown(int channel);

	public native int NativeServerType(int channel, int switchStatus);

	public native int NativeResetFactory(int channel);

	public native int NativeGetVideoListForMonth(int channel, String dayTime,
			List<FileMonth> fileList);

	public native int NativeGetVideoListForDay(int channel, String dayTime,
			int nType, List<FileDay> fileList);

	public native int NativeStartDownloadVideo(int channel,
			DownloadInfo download);

	public native int NativeStopDownloadVideo(int channel, DownloadInfo download);

	public native int NativeStartSpeak(int channel);

	public native int NativeSendSpeakData(int channel, byte[] data, int len);

	public native int NativeStopSpeak(int channel);

	public native int NativeTransmit(int channel, String cmd, DataCarrier data);

	public native int NativeAMSwitchHdBd(int channel, int quality);

	/**
	 * Fills two VideoResolutionInfo objects, muiltScreen and singleScreen.
	 */
	public native int NativeGetVideoResolutionInfo(int channel,
			VideoResolutionInfo muiltScreen, VideoResolutionInfo singleScreen);

	public native int NativeSetVideoResolutionInfo(int channel,
			VideoResolutionInfo muiltScreen, VideoResolutionInfo singleScreen);

	public native int NativeDevTakePhoto(int channel);

	public native int NativeCalibrationTime(int channel, String nowDate,
			String nowTime);

	/**
	 * Returns the day's log as a String instead of the int result the other calls give.
	 */
	public native String NativeQueryDayLog(int channel, String dayTime);

	public native int NativeDeleteFile(int channel, String name);
}
