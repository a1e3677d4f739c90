/*
 * Asks the device over the PM channel to delete the named file through NativeDeleteFile; both
 * outcomes give a BaseResult tagged deleteFile.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class DeleteFileResponse extends BaseResponse<BaseResult> {
	/**
	 * Passed to native code as given; a null or empty name is not checked here.
	 */
	protected String fileName;
	public DeleteFileResponse(LanSession session,String fileName) {
		super(session, BaseResult.PlatCmd.deleteFile);
		this.fileName=fileName;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeDeleteFile(channel, fileName);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.deleteFile, resultCode);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.deleteFile, resultCode);
	}

}
