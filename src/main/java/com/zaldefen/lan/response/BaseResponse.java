/*
 * Runs one device command as a Runnable. run first gets a channel number from the LanSession that
 * fits the channel type, then calls the subclass's doResquest with it and chooses getSuccessData
 * or getFailedData by whether the code equals SUCCESS. If no channel can be had, doResquest is
 * skipped and getFailedData gets INVALID_CHANNEL. On every branch the result goes to
 * onResponseResult. Two requests are equal when they share class, command and session, whatever
 * their other fields.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class BaseResponse<T extends BaseResult> implements Runnable {

	/**
	 * AM and PM choose which session channel to open; NO_CHANNEL opens none and leaves channel at
	 * -1.
	 */
	public final static int AM_CHANNEL = 100;
	public final static int PM_CHANNEL = 101;
	public final static int NO_CHANNEL = 102;

	/**
	 * PM is the default that the two-argument constructor uses.
	 */
	private int channelType = PM_CHANNEL;
	/**
	 * Set by checkPmChannel or checkAmChannel and passed to doResquest.
	 */
	private int channel = -1;
	protected LanSession session;
	protected BaseResult.PlatCmd cmd;

	public BaseResponse(LanSession session, BaseResult.PlatCmd cmd) {
		this(session, PM_CHANNEL, cmd);
	}

	public BaseResponse(LanSession session, int channelType, BaseResult.PlatCmd cmd) {
		this.session = session;
		this.channelType = channelType;
		this.cmd = cmd;
	}

	public int getChannelType() {
		return channelType;
	}

	protected boolean checkPmChannel() {
		channel = session.checkPmChannel();
		if (channel < 0) {
			return false;
		}
		return true;
	}

	protected boolean checkAmChannel() {
		channel = session.checkAmChannel();
		if (channel < 0) {
			return false;
		}
		return true;
	}

	protected abstract int doResquest(int channel);

	protected abstract T getSuccessData(int resultCode);

	protected abstract T getFailedData(int resultCode);

	public abstract void onResponseResult(T responseData);

	public BaseResult.PlatCmd getPlatCmd() {
		return this.cmd;
	}

	/**
	 * Any channelType other than these three constants fails here, so run reports INVALID_CHANNEL.
	 */
	protected boolean checkChannel() {
		if (PM_CHANNEL == channelType) {
			return checkPmChannel();
		} else if (AM_CHANNEL == channelType) {
			return checkAmChannel();
		} else if (NO_CHANNEL == channelType) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void run() {
		T responseData = null;
		if (checkChannel()) {
			int resultCode = doResquest(channel);
			if (resultCode == BaseResult.ResultCode.SUCCESS) {
				responseData = getSuccessData(resultCode);
			} else {
				responseData = getFailedData(resultCode);
			}
		} else {
			int resultCode = BaseResult.ResultCode.INVALID_CHANNEL;
			responseData = getFailedData(resultCode);
		}
		onResponseResult(responseData);
	}

	/**
	 * Hashes only cmd and session, the fields that equals compares, so requests with the same
	 * command on one session count as duplicates in a set.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cmd == null) ? 0 : cmd.hashCode());
		result = prime * result + ((session == null) ? 0 : session.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BaseResponse<?> other = (BaseResponse<?>) obj;
		if (cmd != other.cmd)
			return false;
		if (session == null) {
			if (other.session != null)
				return false;
		} else if (!session.equals(other.session))
			return false;
		return true;
	}

}
