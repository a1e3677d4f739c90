/*
 * Opens a channel's video stream through NativeAMOpenVideoStream and returns its code unchanged.
 * It writes a log line under the lanvideo tag before and after the call.
 */
package com.zaldefen.lan.response;

import android.util.Log;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class StartVideoResponse extends BaseResponse<BaseResult> {

	public StartVideoResponse(LanSession session) {
		super(session, 100, BaseResult.PlatCmd.startVideo);
	}

	@Override
	protected int doResquest(int channel) {
		// The start time lets the second log line report how long the native open took in
		// milliseconds. For example, a start at 1000 and an end at 1350 logs time=350.
		long start = System.currentTimeMillis();
		Log.d("lanvideo", "NativeAMOpenVideoStream start,channel=" + channel);
		int res = session.NativeAMOpenVideoStream(channel);
		Log.d("lanvideo", "NativeAMOpenVideoStream end,channel=" + channel + ":time="
				+ (System.currentTimeMillis() - start));
		return res;
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(cmd, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(cmd, resultCode);
	}
}
