/*
 * Reads the device's attributes over the PM channel. NativeGetDevAttr fills a scratch DeviceAttr,
 * and on result 0 each field is copied into a new DeviceAttr kept in attr. The success and failure
 * results both carry attr, which is null after a failure unless an earlier run of the same object
 * set it.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetDevAttrResult;

public abstract class GetDevAttrResponse extends
		BaseResponse<GetDevAttrResult> {

	protected DeviceAttr attr;

	public GetDevAttrResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.getDevAttr);
	}

	@Override
	protected int doResquest(int channel) {
		// The native call writes into this scratch object; only the copy is kept.
		DeviceAttr nativeAttr = new DeviceAttr();
		int resultCode = session.NativeGetDevAttr(channel, nativeAttr);
		if (resultCode == 0) {
			attr = new DeviceAttr();
			// Strings are copied with new String, which throws if the native side left any of
			// these string fields null after returning 0; number fields are assigned directly.
			attr.devName = new String(nativeAttr.devName);
			attr.devId = new String(nativeAttr.devId);
			attr.wifiMac = new String(nativeAttr.wifiMac);
			attr.lineMac = new String(nativeAttr.lineMac);
			attr.devType = new String(nativeAttr.devType);
			attr.fw = new String(nativeAttr.fw);
			attr.hw = new String(nativeAttr.hw);
			attr.allSafety = nativeAttr.allSafety;
			attr.loopVideo = nativeAttr.loopVideo;
			attr.wdr = nativeAttr.wdr;
			attr.recordDuration = new String(nativeAttr.recordDuration);
			attr.motion = nativeAttr.motion;
			attr.noise = nativeAttr.noise;
			attr.night = nativeAttr.night;
			attr.alarmtone = nativeAttr.alarmtone;
			attr.MotionSensitivity = nativeAttr.MotionSensitivity;
			attr.AudioSensitivity = nativeAttr.AudioSensitivity;
			attr.TemperatureAlarm = nativeAttr.TemperatureAlarm;
			attr.Upperlimit = nativeAttr.Upperlimit;
			attr.Lowerlimit = nativeAttr.Lowerlimit;
			attr.tempType = nativeAttr.tempType;
			attr.lowbatery = nativeAttr.lowbatery;
			attr.PlayCradlesong = nativeAttr.PlayCradlesong;
			attr.apSsid=new String(nativeAttr.apSsid);
			attr.apPsw=new String(nativeAttr.apPsw);
		}
		return resultCode;
	}

	@Override
	protected GetDevAttrResult getSuccessData(int resultCode) {
		return new GetDevAttrResult(cmd, resultCode, attr);
	}

	@Override
	protected GetDevAttrResult getFailedData(int resultCode) {
		return new GetDevAttrResult(cmd,resultCode,attr);
	}

}
