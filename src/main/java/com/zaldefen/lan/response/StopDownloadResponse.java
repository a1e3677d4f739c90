/*
 * Stops a video download on a channel by passing the DownloadInfo given at construction to
 * NativeStopDownloadVideo. The call's return is used as the result code, and results are tagged
 * stopDownload.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.DownloadInfo;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class StopDownloadResponse extends BaseResponse<BaseResult> {
	/**
	 * The caller supplies this object, and nothing here compares it with the one used to start the
	 * download.
	 */
	private DownloadInfo info;
	public StopDownloadResponse(LanSession session,DownloadInfo info) {
		super(session, BaseResult.PlatCmd.stopDownload);
		this.info=info;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeStopDownloadVideo(channel, info);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.stopDownload, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.stopDownload, resultCode);
	}

}
