/*
 * Starts a video download for a channel. The DownloadInfo given at construction goes to
 * NativeStartDownloadVideo as it is, and the call's return code becomes the result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.DownloadInfo;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class StartDownLoadResponse extends BaseResponse<BaseResult> {
	/**
	 * Only a reference is kept, so changes the caller makes to this object before the request runs
	 * are what the native call sees.
	 */
	private DownloadInfo info;

	public StartDownLoadResponse(LanSession session,DownloadInfo info) {
		super(session, BaseResult.PlatCmd.startDownload);
		this.info=info;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeStartDownloadVideo(channel,info);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.startDownload, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.startDownload, resultCode);
	}

}
