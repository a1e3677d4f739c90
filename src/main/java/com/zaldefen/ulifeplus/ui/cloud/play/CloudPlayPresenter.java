/*
 * Drives a playback screen that shows recorded video either from cloud storage (play source 0) or
 * from the device's SD card (play source 1), keeping day ranges, event lists and play state for
 * its view. Cloud mode advances through handlePlatResult: the service menu request, then the
 * storage info query, then the day spinner and the event list for the chosen day, while a
 * CloudPlayController asks for stream URLs through onPlaybackRange. SD mode advances through
 * onDevResult: the month file list builds the day spinner, then record and alarm lists arrive in
 * pages until their reported totals are reached, after which both lists are checked, sorted and
 * handed to the view. Each handler ignores replies meant for the other source, and isPaused blocks
 * most new list requests.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import media.sdk.device.api.entity.CloudSupport;
import app.device.entity.RecordInfo;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.CloudClient;
import com.zaldefen.ulifeplus.cloud.api.result.AlarmListResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudStreamUrlListResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.cloud.api.result.OrderResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.CloudPlayController;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.ContextUtils;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEventType;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CloudPlayPresenter extends BasePresenter<TFPlayControlView> implements PlaybackListener {

	/**
	 * Looked up by id in bindDevice; null when the manager has no match, in which case the
	 * device-dependent steps here return early.
	 */
	protected Device device;
	/**
	 * Set only for multi-split devices. When present, its subId is appended with a path separator
	 * to the device id for cloud requests and paths, and is sent as the sub id in SD requests;
	 * otherwise an empty string is sent.
	 */
	protected Device.SubDevice subDevice;
	/**
	 * SD recording spans. getAllRecordList pages are appended here, and getRefreshRecordList
	 * replaces the contents.
	 */
	private List<CloudEvent> normalEventList = new ArrayList();
	/**
	 * SD alarm spans, built the same way from the alarm list commands and compared with
	 * normalEventList by checkEventListAligned.
	 */
	private List<CloudEvent> alarmEventList = new ArrayList();
	/**
	 * Cloud events collected from the alarm video list queries. Replies append to it, so every
	 * query clears it first.
	 */
	private List<CloudEvent> loadedEventList = new ArrayList();
	/**
	 * Day ranges in seconds for the date spinner, newest day at index 0. buildDayTimeList rebuilds
	 * this same object and returns it, so its return value and this field are one list.
	 */
	private List<DayTime> dayTimeList = new ArrayList();
	private CloudSetMenuInfo cloudSetMenuInfo;
	/**
	 * Days that the SD card reports as holding files; replaced on each successful month list
	 * reply.
	 */
	private List<CloudSupport.MonthFileInfo> fileForMonthList = new ArrayList();
	/**
	 * Bounds of the selected day in seconds. Both stay -1 until setSearchRange runs, and they are
	 * sent as strings to SD requests and as numbers to the cloud query.
	 */
	private long searchStartTime = -1;
	private long searchEndTime = -1;
	/**
	 * Timeline position in seconds; it is multiplied by 1000 wherever it becomes a Date.
	 */
	private long indicateTime;
	/**
	 * End time of the last loaded cloud event. A stream URL list that ends later than this
	 * triggers loadEventsFrom.
	 */
	private long lastEndTime;
	/**
	 * One formatter is shared. Its pattern is switched between HH:mm:ss and yyyy-MM-dd, so each
	 * use must apply its own pattern first.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat();
	private boolean isPaused = false;
	public boolean isPlaying;
	public boolean isTalking;
	protected boolean isLoaded;
	/**
	 * -1 until getBackPlayData stores 0 for cloud or 1 for SD card.
	 */
	private int playSource = -1;
	/**
	 * Starts at 2. startPlayback moves it to 3, and a user seek in handleTimeEvent sets it back to
	 * 2 when auto switch is on.
	 */
	private int playState = 2;
	protected String previewPath;
	/**
	 * getCloudSetMenuInfo sets it to true, and a menu failure with code 1200 or 1204 clears it.
	 * After an SD month list error it decides between setRetryCount(0) and refreshRecords.
	 */
	protected boolean showCloudPage = true;
	protected boolean isPurchased = false;
	private CloudPlayController playController;
	private String savePath;
	protected boolean isAutoSwitch = true;
	protected boolean isActive = false;
	/**
	 * -1 means no pending jump. It is cleared when it is older than the oldest listed day and
	 * after any failed SD month list reply.
	 */
	protected long seekTime = -1;
	/**
	 * Built on first need and then reused for later notices.
	 */
	protected Dialog notWifiDialog;
	/**
	 * Totals that the device reports on an empty page; -1 until then. A list counts as complete
	 * only when its size equals its total.
	 */
	private int normalEventListSize = -1;
	private int alarmEventListSize = -1;
	protected boolean isSdCardFormatted = false;

	/**
	 * switchAudio uses view before the null check on device. Any previous connection is released
	 * before a new one is registered, so only one client reports to this presenter.
	 */
	public void bindDevice(String deviceId, boolean audioOn) {
		this.deviceId = deviceId;
		device = DeviceManager.getInstance().findDevice(deviceId);
		switchAudio(audioOn);
		if(device == null) {
			return;
		}
		// Only multi-split devices resolve a sub device for the current channel; for other devices
		// subDevice keeps whatever value it had.
		if(device.isMultiSplit) {
			subDevice = device.findSubDeviceByChannel(channel);
		}
		view.updateDevice(device);
		if (deviceConnection != null) {
			deviceConnection.unbind();
		}
		// An empty id skips creating a client, so no connection reports results to this presenter.
		if (!TextUtils.isEmpty(this.deviceId)) {
			deviceConnection = new CloudClient(this.deviceId);
			deviceConnection.bind(this);
		}
	}

	/** Opens or closes the live stream's sound. */
	public void setAudio(boolean on) {
		view.setAudioEnabled(on);
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
		view.setPlaying(isPlaying);
	}

	/**
	 * For a cut video, the file at the current savePath is validated, deleted if the view rejects
	 * it, and then passed to the media scanner either way. For a snapshot, a new snapshot path is
	 * computed for the signed-in user and only validated; nothing is scanned, and with no user
	 * nothing happens.
	 */
	public void updateCapturePath(boolean isCutVideo, boolean cutOrCaptureResult) {
		if (isCutVideo) {
			if (!view.validateFile(false, savePath, cutOrCaptureResult)) {
				File file = new File(savePath);
				if (file.isFile() && file.exists()) {
					file.delete();
				}
			}
			FileUtils.scanFile(activity, savePath);
		} else {
			UserInfo userInfo = UlifeplusApp.instance.userInfo;
			if (userInfo != null) {
				savePath = FileUtils.getSnapshotPath(userInfo.userName, deviceId);
				view.validateFile(true, savePath, cutOrCaptureResult);
			}
		}
	}


	/**
	 * Sorts in the elements' natural order. Null input and lists of zero or one element are left
	 * as they are.
	 */
	private <T extends Comparable<? super T>> void sortList(List<T> eventList) {
		if (eventList != null && eventList.size() > 1) {
			Collections.sort(eventList);
		}
	}

	/**
	 * Returns false when the newest recording ends before the newest alarm, so the alarm data
	 * reaches past the recording data. Example: a last recording ending at 1000 and a last alarm
	 * ending at 1200 gives false. An empty alarm list counts as aligned.
	 */
	private boolean checkEventListAligned() {
		boolean isAlign = true;
		// With no recordings, the alarms are dropped as well and the lists count as aligned.
		if (normalEventList.isEmpty()) {
			alarmEventList.clear();
		} else if (!normalEventList.isEmpty() && !alarmEventList.isEmpty()) {
			// Both lists are sorted by start time so that their last elements are the newest; this
			// reordering stays in place for the caller.
			AppUtils.sortByStartTime(normalEventList);
			AppUtils.sortByStartTime(alarmEventList);
			CloudEvent lastVideoEvent = normalEventList.get(normalEventList.size() - 1);
			CloudEvent lastAlarmEvent = alarmEventList.get(alarmEventList.size() - 1);
			if (lastVideoEvent.getEndTime() < lastAlarmEvent.getEndTime()) {
				isAlign = false;
				Logger.log("CloudPlayPresenter", "alignList >>> lastVideoEvent=" + lastVideoEvent +  " >>> lastAlarmEvent=" + lastAlarmEvent);
			}
		}
		return isAlign;
	}

	/**
	 * Reacts to a timeline move. A user seek (isSet true, isTimeChanged false) with a video event
	 * formats the time, picks an icon, shows the thumbnail and seeks. The same seek without an
	 * event shows a no-data toast and then falls through to showProgress. A user-set change with
	 * isTimeChanged true shows progress only, and every other case returns after storing the time.
	 */
	public void handleTimeEvent(boolean isSet, boolean isTimeChanged, int spinnerSelectedDayNum, long indicateTime, long startTime, long diff, CloudEvent videoEvent, CloudEvent sdEvent) {
		if(view == null) {
			return;
		}
		// Only a user-set change with isTimeChanged true, with auto switch on, puts the play state
		// back to 2, and only if it was not already 2.
		if (isSet && isTimeChanged && isAutoSwitch && getPlayState() != 2) {
			setPlayState(2);
			view.setPlayMode(getPlayState());
		}
		setIndicateTime(indicateTime);
		Logger.log("CloudPlayPresenter", "handleEvent >>> fromUser=" + isSet + " isSystemCurrentTime=" + isTimeChanged + " position=" + spinnerSelectedDayNum
				+ " currentIndicateTime=" + indicateTime + " scaleStartTime=" + startTime + " longScaleTimeDuration=" + diff);
		if(!isTimeChanged && isSet) {
			if(videoEvent != null) {
				Logger.log("CloudPlayPresenter", "handleEvent >>> " + videoEvent.toString());
				dateFormat.applyPattern("HH:mm:ss");
				String recordTime = dateFormat.format(new Date(indicateTime * 1000));
				Drawable drawable = null;
				// In cloud mode the icon comes from videoEvent; in SD mode it comes from sdEvent
				// cast to AlarmEvent. Any other case, or a type without an icon, leaves the
				// drawable null.
				if (getPlaySource() == 0 && videoEvent != null) {
					CloudEventType type = videoEvent.getEventType();
					drawable = getEventIcon(type);
				} else if (getPlaySource() == 1 && sdEvent != null) {
					AlarmEvent event = (AlarmEvent) sdEvent;
					CloudEventType type2 = event.getEventType();
					drawable = getEventIcon(type2);
				}
				view.showThumbnail(recordTime, drawable);
				seekTo(indicateTime);
				return;
			}
			showToast(activity.getString(R.string.no_video_data));
		} else if(!isTimeChanged || !isSet) {
			return;
		}
		view.showProgress();
	}

	/**
	 * Scans the days from the oldest entry for the one that contains indicateTime, with the start
	 * inclusive and the end exclusive. If that day is not the newest (index 0), its spinner entry
	 * is marked and true is returned. Example: with three days and a time inside the third,
	 * showTextAt(2, ...) runs and the result is true. No match returns false.
	 */
	public boolean switchDayForTime(long indicateTime, int selectedDayIndex) {
		for(int i = dayTimeList.size() - 1; i >= 0; i--) {
			DayTime dayTime = dayTimeList.get(i);
			if(indicateTime >= dayTime.getStartTime() && indicateTime < dayTime.getEndTime()) {
				if(i != 0) {
					view.showTextAt(i, "Date_Changed");
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Returns true when the day list was rebuilt for the current time or the time has crossed into
	 * another day. When checking the current time and indicateTime has reached startTime, the list
	 * is rebuilt from indicateTime + 1 and pushed to the view.
	 */
	public boolean checkPlayTime(boolean isCheckCurrentTime, long indicateTime,
			long startTime, int selectedDayIndex) {
		if(view == null) {
			return false;
		}
		Logger.log("CloudPlayPresenter", "checkTime >>> isCurrentTime=" + isCheckCurrentTime + " >>> currentIndicateTime=" + indicateTime + " >>> endTime=" + startTime
				+ " >>> selectedDayNum=" + selectedDayIndex);
		if(isCheckCurrentTime && indicateTime >= startTime) {
			view.setFileNames(formatDayTimes(buildDayTimeList(indicateTime + 1)), true);
			return true;
		}
		if(!isCheckCurrentTime) {
			// On the newest day with the time past startTime, the list is rebuilt from startTime +
			// 1 and false is returned. Otherwise the day holding the time is marked only when it
			// differs from the selected index.
			if(indicateTime >= startTime && selectedDayIndex == 0) {
				view.setFileNames(formatDayTimes(buildDayTimeList(startTime + 1)), false);
				return false;
			}

			for(int i = dayTimeList.size() - 1; i >= 0; i--) {
				DayTime dayTime = dayTimeList.get(i);
				if(indicateTime >= dayTime.getStartTime() && indicateTime < dayTime.getEndTime()) {
					if(i != selectedDayIndex) {
						view.showTextAt(i, "Date_Changed");
						return true;
					}
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Entry point for loading playback data. Without a signed-in user it opens the login screen
	 * and finishes. The preview path is computed only once, under the user's cloud directory,
	 * which includes the sub device when there is one.
	 */
	public void getBackPlayData(int source) {
		Logger.log("CloudPlayPresenter", "getBackPlayData >>> BackPlayMode=" + source);
		if (UlifeplusApp.instance.userInfo == null) {
			startActivityAndFinish(LoginActivityCM.class);
			return;
		}
		if (TextUtils.isEmpty(previewPath)) {
			previewPath = FileUtils.getCloudDirPath(UlifeplusApp.instance.userInfo.userName, deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)) + File.separator + "preview.jpg";
		}
		// The source is stored before either chain starts, because the result handlers and
		// buildDayTimeList branch on it. Cloud mode creates a new controller and then asks for the
		// service menu; SD mode asks the device for its month file list. Any other value only
		// stores the source.
		setPlaySource(source);
		if (source == 0) {
			createCloudController();
			getCloudSetMenuInfo();
		} else if (source == 1) {
			requestSdDayList();
		}
	}

	public void onCaptureSaved(String savePath) {
		Logger.log("CloudPlayPresenter", "saveCapture >>> savePath=" + savePath);
		// In cloud mode the controller writes the capture first. For either source, whether the
		// file exists decides between scanning it and showing its path, or showing a failure
		// toast.
		if (getPlaySource() == 0) {
			playController.saveCapture(savePath);
		}
		File file = new File(savePath);
		if (file.exists()) {
			FileUtils.scanFile(activity, file.getAbsolutePath());
			showToast(activity.getString(R.string.save_pic_path) + file.getAbsolutePath());
		} else {
			showToast(activity.getString(R.string.message_save_failed));
			if (file.exists()) {
				file.delete();
			}
		}
	}

	public void switchAudio(boolean on) {
		view.setAudioEnabled(on);
	}

	public void applyOrientation(int orientation) {
		// Orientation 2 (landscape) shows full screen and 1 (portrait) the portrait view. Any other
		// value leaves the view unchanged.
		if(orientation == 2) {
			view.showPortraitOrFullScreenView(false);
		} else if(orientation == 1){
			view.showPortraitOrFullScreenView(true);
		}
	}

	/**
	 * Asks the device again for SD recordings from indicateTime onward. Both lists are emptied
	 * first, and the reply in onDevResult chains into refreshAlarmEventList. The request is
	 * skipped while paused or when the time is not positive.
	 */
	public void refreshEventList(long indicateTime) {
		if(isPaused) {
			return;
		}
		if(indicateTime > 0) {
			normalEventList.clear();
			alarmEventList.clear();
			deviceConnection.getRefreshRecordList(channel, String.valueOf(indicateTime), subDevice == null ? "" : subDevice.subId);
		}
	}

	/**
	 * Asks for alarm records from indicateTime. The reply replaces alarmEventList and checks
	 * alignment again.
	 */
	public void refreshAlarmEventList(long indicateTime) {
		if(isPaused) {
			return;
		}
		if(indicateTime > 0) {
			deviceConnection.getRefreshAlarmRecordList(channel, String.valueOf(indicateTime), subDevice == null ? "" : subDevice.subId);
		}
	}

	public void setLandscape(boolean isLandscape) {
		if (isLandscape) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			view.showGridView();
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			view.showSingleView();
		}
	}

	public void setPlaySource(int source) {
		this.playSource = source;
	}

	/**
	 * Cloud mode resumes the controller and then seeks it. SD mode shows the cached preview image
	 * and asks the device to play from the time cast to int seconds, passing 0 where startPlayback
	 * passes 1.
	 */
	protected void seekTo(long indicateTime) {
		if (getPlaySource() == 0) {
			playController.resumeController();
			playController.seekTo(indicateTime);
		} else if (getPlaySource() == 1) {
			view.loadPreview(previewPath);
			deviceConnection.playTfRecord(channel, (int) indicateTime, 0, 0, subDevice == null ? "" : subDevice.subId);
		}
	}

	/**
	 * The result flag passed on is always false here.
	 */
	public void capture(boolean isCutVideo) {
		updateCapturePath(isCutVideo, false);
	}

	@Override
	public void detach() {
		super.detach();
		// The cloud controller exists only after createCloudController, so it is destroyed only
		// when one was made.
		if (playController != null) {
			playController.destroyController();
		}
	}

	public void setPlayState(int playState) {
		this.playState = playState;
	}

	public void setIndicateTime(long indicateTime) {
		Logger.log("CloudPlayPresenter", "setIndicateTime >>> indicateTime=" + indicateTime);
		this.indicateTime = indicateTime;
	}

	@Override
	public void onNetworkChanged(int state) {
		// Acts only for user types 1, 10 and 9. State 0 shows a notice dialog that cannot be
		// cancelled and closes only through its confirm button; any other state hides the dialog
		// if it is showing.
		int userType = activity.getResources().getInteger(R.integer.user_type);
		if (userType == 1 || userType == 10 || userType == 9) {
			if (state == 0) {
				if (notWifiDialog == null) {
					notWifiDialog = new Dialog(activity, R.style.loading_dialog);
					notWifiDialog.setContentView(R.layout.dialog_not_wifi_notice);
					notWifiDialog.setCanceledOnTouchOutside(false);
					notWifiDialog.setCancelable(false);
					notWifiDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (notWifiDialog != null) {
								notWifiDialog.dismiss();
							}
						}
					});
				}
				notWifiDialog.show();
			} else if (notWifiDialog != null && notWifiDialog.isShowing()) {
				notWifiDialog.dismiss();
			}
		}
	}

	public void setPaused(boolean paused) {
		Logger.log("CloudPlayPresenter", "setPause >>> pause=" + paused);
		// The flag blocks the refresh and load requests that check it, and it is also passed on to
		// the controller when one exists.
		isPaused = paused;
		if (playController != null) {
			playController.setPause(paused);
		}
	}

	/**
	 * An empty day list or an index outside it is ignored. Otherwise the chosen day's bounds
	 * become the search range, are given to the view, and events are reloaded for the active
	 * source.
	 */
	public void setSearchRange(int selectedDayIndex) {
		if(dayTimeList.isEmpty()) {
			return;
		}
		if(selectedDayIndex < 0 || selectedDayIndex >= dayTimeList.size()) {
			return;
		}
		searchStartTime = dayTimeList.get(selectedDayIndex).getStartTime();
		searchEndTime = dayTimeList.get(selectedDayIndex).getEndTime();
		Logger.log("CloudPlayPresenter", "setSearchTime >>> mSearchStartTime=" + searchStartTime + " >>> mSearchEndTime=" + searchEndTime);
		view.setRange(searchStartTime, searchEndTime);
		if (getPlaySource() == 0) {
			reloadCloudList();
		} else if (getPlaySource() == 1) {
			reloadSdEvents();
		}
	}

	@Override
	public void onPlaybackRange(int type, long startTime, long endTime) {
		Logger.log("CloudPlayPresenter", "getPlayFileList >>> startTime=" + startTime + " >>> endTime=" + endTime);
		String deviceId = this.deviceId + (subDevice == null ? "" : File.separator + subDevice.subId);
		if (type == 1 || endTime == -1) {
			connectionRegistry.getCloudStreamUrlListByCount(deviceId, type, startTime, 10);
		} else {
			connectionRegistry.getCloudStreamUrlList(deviceId, type, startTime, endTime);
		}
	}

	public void setTalking(boolean isTalking) {
		this.isTalking = isTalking;
		view.setTalkPressed(isTalking);
	}

	@Override
	public void resume() {
		if(device != null) {
			// Controls are enabled only when the platform reports the device online and, for a
			// multi-split device, also its sub device. The network check then shows or hides the
			// notice dialog.
			view.setControlsEnabled(device.isMultiSplit ? (subDevice != null && subDevice.isOnline && device.isPlatDevOnline()) : device.isPlatDevOnline(), true);
			onNetworkChanged(ContextUtils.getNetworkType(activity));
		}
	}

	public void showPlayPath() {
		UserInfo userInfo = UlifeplusApp.instance.userInfo;
		if (userInfo != null) {
			String filePath = FileUtils.getCloudDirPath(userInfo.userName, deviceId);
			view.showStatus(filePath);
		}
	}

	public int getPlaySource() {
		return playSource;
	}

	/**
	 * The records are cleared and loading starts before the pause check. The query covers the
	 * selected day, and its reply appends to loadedEventList.
	 */
	public void reloadCloudList() {
		view.clearRecords();
		restartLoading();
		if (isPaused) {
			return;
		}
		loadedEventList.clear();
		connectionRegistry.getAllCloudAlarmVideoList(deviceId + (subDevice == null ? "" : File.separator + subDevice.subId), searchStartTime, searchEndTime, 0);
	}

	/**
	 * The reply arrives in onDevResult as getFileForMonth and builds the SD day spinner.
	 */
	public void requestSdDayList() {
		restartLoading();
		deviceConnection.getFileForMonth(channel, subDevice == null ? "" : subDevice.subId);
	}

	public void getCloudSetMenuInfo() {
		Logger.log("CloudPlayPresenter", "getCloudSetMenuInfo");
		restartLoading();
		showCloudPage = true;
		// The tag is compared in handlePlatResult, so menu replies sent to other requesters are
		// ignored.
		connectionRegistry.getCloudSetMenuInfo(this.deviceId, "CloudPlayPresenter");
	}

	public int getPlayState() {
		return playState;
	}

	public long getIndicateTime2() {
		Logger.log("CloudPlayPresenter", "getIndicateTime >>> mIndicateTime=" + indicateTime);
		return indicateTime;
	}

	/**
	 * Asks the device for its oldest record time; the reply in onDevResult moves the view to that
	 * position.
	 */
	public void requestAlarmList() {
		if (isPaused) {
			return;
		}
		deviceConnection.getRefreshOldestTime(channel, subDevice == null ? "" : subDevice.subId);
	}

	/**
	 * Requested once all recordings for the search range have arrived, using the same range.
	 */
	public void requestSdAlarmList() {
		Logger.log("CloudPlayPresenter", "getTFCardAlarmList");
		deviceConnection.getAllAlarmList(channel, String.valueOf(searchStartTime), String.valueOf(searchEndTime), subDevice == null ? "" : subDevice.subId);
	}

	/**
	 * Both totals go back to -1 and both lists are emptied so that paging starts fresh. Only the
	 * recording list is requested here; the alarm list follows once the recordings are complete.
	 */
	public void reloadSdEvents() {
		view.clearRecords();
		restartLoading();
		normalEventListSize = -1;
		alarmEventListSize = -1;
		normalEventList.clear();
		alarmEventList.clear();
		deviceConnection.getAllRecordList(channel, String.valueOf(searchStartTime), String.valueOf(searchEndTime), subDevice == null ? "" : subDevice.subId);
	}

	/**
	 * Without a user nothing changes. Otherwise any previous controller is stopped and a new one
	 * is bound to the user's cloud directory for this device, including the sub device, and to the
	 * preview path that getBackPlayData computed first.
	 */
	public void createCloudController() {
		if (UlifeplusApp.instance.userInfo == null) {
			return;
		}
		if (playController != null) {
			playController.stopController();
		}
		playController = new CloudPlayController(this, view, FileUtils.getCloudDirPath(UlifeplusApp.instance.userInfo.userName, deviceId + (subDevice == null ? "" : File.separator + subDevice.subId)), previewPath);
	}

	public void startPlayback() {
		// State 3 is set and shown only on a change. In SD mode, play starts from the current
		// indicate time with 1 as the third argument.
		if (getPlayState() != 3) {
			setPlayState(3);
			view.setPlayMode(getPlayState());
		}
		if (getPlaySource() == 0) {
			if (playController != null) {
				playController.startToPlay();
			}
		} else if (getPlaySource() == 1) {
			deviceConnection.playTfRecord(channel, (int) getIndicateTime2(), 1, 0, subDevice == null ? "" : subDevice.subId);
		}
	}

	/**
	 * Loads cloud events from timestamp up to 3600 seconds past the current time in seconds. The
	 * list is cleared first and the reply is shown through updateRecordLists. The request is
	 * skipped while paused or for a non-positive timestamp.
	 */
	public void loadEventsFrom(long timestamp) {
		if(isPaused) {
			return;
		}
		if(timestamp > 0) {
			loadedEventList.clear();
			connectionRegistry.getCloudAlarmVideoListByTime(deviceId + (subDevice == null ? "" : File.separator + subDevice.subId), timestamp, System.currentTimeMillis() / 1000 + 3600, 0);
		}
	}

	/**
	 * The next cloud step after the menu check is to ask for storage access info. It is called
	 * again when that reply has no info or fails, so the request repeats in those cases.
	 */
	@Override
	public void onQueryComplete() {
		connectionRegistry.getCloudOssInfo(deviceId, 0);
	}

	@Override
	public void onPlatResult(PlatResult platResult) {
		// Device status notices update the view's device info whatever the source; every result is
		// then passed to handlePlatResult.
		PlatResult.PlatCmd cmd = platResult.getPlatCmd();
		platResult.getResponseCode();
		if (PlatResult.PlatCmd.NotifyDeviceStatus == cmd) {
			if(device == null){
				return;
			}
			view.setDeviceInfo(device);
		}
		handlePlatResult(platResult);
	}

	public void showDevice() {
		if(device != null) {
			view.updateDevice(device);
		}
	}

	/**
	 * A device stays in the list only if its type is not 2, 3 or 4, it is online on the platform,
	 * and the current device's type is not 3, so a current device of type 3 yields an empty list.
	 * Inside the loop, device is the candidate and this.device is the current one. The filtering
	 * works on a copy, so the manager's list is not changed.
	 */
	public void showSwitchableDevices() {
		if(device == null) {
			return;
		}
		List<Device> deviceList = DeviceManager.getInstance().getDevices();
		List<Device> filteredDeviceList = new ArrayList(deviceList);
		Iterator<Device> it = filteredDeviceList.iterator();
		while (it.hasNext()) {
			Device device = it.next();
			if (device.deviceType != 2 && device.deviceType != 4 && device.deviceType != 3 && this.device.deviceType != 3
					&& device.isPlatDevOnline()) {
				continue;
			} else {
				it.remove();
			}
		}
		view.setDeviceList(filteredDeviceList);
		view.updateDevice(device);
		view.setDevice(device);
	}

	/**
	 * Handles cloud replies only, and only when not paused and a view exists. On success it moves
	 * the chain forward or updates the lists; on failure it ends loading or repeats the request.
	 */
	private void handlePlatResult(PlatResult platResult) {
		if (isPaused || view == null || getPlaySource() != 0) {
			return;
		}
		Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> platResult.getResponseCode()=" + platResult.getResponseCode());
		int responseCode = platResult.getResponseCode();
		if (responseCode == 0) {
			if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
				GetCloudSetMenuInfoResult cloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
				if (!cloudSetMenuInfoResult.getTag().equals("CloudPlayPresenter")) {
					return;
				}
				cloudSetMenuInfo = cloudSetMenuInfoResult.getMenuInfo();
				// The menu needs a positive data life and both a start string and an expiry
				// string. Otherwise an error toast shows, loading ends, and the chain stops here.
				if (cloudSetMenuInfo == null || cloudSetMenuInfo.getDateLife() <= 0 || TextUtils.isEmpty(cloudSetMenuInfo.getStartTime()) || TextUtils.isEmpty(cloudSetMenuInfo.getDataExpiredTime())) {
					showToast(activity.getString(R.string.error_code_80001));
					hideLoading();
					return;
				}
				Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
				cloudSetMenuInfo.getTimeStamp();
				String serviceStatus = cloudSetMenuInfo.getStatus();
				// Status "0" only adds an expiry toast; the chain still moves on to the storage
				// info request.
				boolean isServiceExpire = TextUtils.equals(serviceStatus, "0");
				if (isServiceExpire) {
					showToast(activity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
				}
				onQueryComplete();
			} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
				Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> getCloudOssInfo >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
				if(cloudSetMenuInfo == null) {
					return;
				}
				OssInfo ossInfo = ((GetCloudOssInfoResult) platResult).getOssInfo();
				if (ossInfo != null) {
					Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> ossInfo=" + ossInfo);
					// The controller has no OSS client until it receives its first OSS data, so
					// only the first successful reply builds the day spinner; later replies only
					// pass the data on.
					boolean isFirstLoadDayList = playController.getOSSClient() == null;
					playController.setOssData(activity.getApplicationContext(), ossInfo);
					if(isFirstLoadDayList) {
						setupDateSpinner(buildDayTimeList(System.currentTimeMillis() / 1000));
					}
				} else {
					onQueryComplete();
				}
			} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {
				AlarmListResult alarmListResult = (AlarmListResult) platResult;
				// Replies append, so each query must clear the list first, as reloadCloudList
				// does. lastEndTime is taken from the list's last element as it arrives.
				loadedEventList.addAll(alarmListResult.getEventList());
				view.setRecordLists(loadedEventList, null);
				if (!loadedEventList.isEmpty()) {
					lastEndTime = loadedEventList.get(loadedEventList.size() - 1).getEndTime();
				}
				Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> mBackPlayDateList.size()=" + dayTimeList.size()+ " >>> mNormalEventList.size()=" + normalEventList.size() + " >>> mAlarmEventList.size()=" + alarmEventList.size());
				hideLoading();
			} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudAlarmVideoListByTime) {
				AlarmListResult alarmListResult = (AlarmListResult) platResult;
				loadedEventList.addAll(alarmListResult.getEventList());
				view.updateRecordLists(loadedEventList, null);
				if(!loadedEventList.isEmpty()) {
					lastEndTime = loadedEventList.get(loadedEventList.size() - 1).getEndTime();
				}
			} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
				GetCloudStreamUrlListResult getCloudStreamUrlListResult = (GetCloudStreamUrlListResult) platResult;
				List<CloudPlayInfo> cloudPlayInfoList = getCloudStreamUrlListResult.getPlayInfoList();
				// Type 2 replies are for saving a clip. The controller turns them into a file list
				// string that opens the save screen, and an empty string shows the cannot-cut
				// toast.
				if (getCloudStreamUrlListResult.getRequestType() == 2) {
					hideLoading();
					String fileList = playController.getPlayInfo(cloudPlayInfoList);
					if (!TextUtils.isEmpty(fileList)) {
						SaveVideoActivity.start(activity, deviceId, this.channel, getPlaySource(), getCloudStreamUrlListResult.getStartTime(), 0, getCloudStreamUrlListResult.getEndTime(), fileList);
					} else {
						showToast(activity.getString(R.string.cloud_play_cannot_cutvideo_tip));
					}
					return;
				} else {
					// An empty reply to a type 1 request tells the controller it may return to the
					// current time, and processing stops there.
					if (cloudPlayInfoList.isEmpty() && getCloudStreamUrlListResult.getRequestType() == 1) {
						playController.setCanBackCurrentTime();
						return;
					}
				}
				Logger.log("CloudPlayPresenter", "OnPlatformEvent >>> cloudPlayInfoList.isEmpty()=" + cloudPlayInfoList.isEmpty());
				if (!cloudPlayInfoList.isEmpty()) {
					CloudPlayInfo info = cloudPlayInfoList.get(cloudPlayInfoList.size() - 1);
					// If the streams reach past the newest loaded event, events are loaded again
					// from the view's current time so the timeline covers them.
					if (info.getEndTime() > lastEndTime) {
						loadEventsFrom(view.getCurrentTime());
					}
				}
				playController.addPlayInfoList(cloudPlayInfoList, getCloudStreamUrlListResult.getRequestType(), getCloudStreamUrlListResult.getStartTime());
			} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.queryOrder) {
				// Order status "1" marks the service as purchased; any other status leaves the
				// flag unchanged.
				if ("1".equals(((OrderResult) platResult).status)) {
					isPurchased = true;
				}
			} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.paymentFree) {
				if (platResult.getResponseCode() == 0) {
					isPurchased = true;
				}
			}
		} else {
			// A failed storage info request is sent again, and a failed list query only ends
			// loading.
			if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
				onQueryComplete();
			} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList || platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudAlarmVideoListByTime) {
				hideLoading();
			} else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
				hideLoading();
				if(!((GetCloudSetMenuInfoResult) platResult).getTag().equals("CloudPlayPresenter")) {
					return;
				}
				// Only codes 1200 and 1204 change the page, and their status text is shown only
				// while active; every other code returns without changes.
				if(platResult.getResponseCode() == 1200) {
					if(isActive) {
						view.showStatusRes(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
					}
				} else if(platResult.getResponseCode() == 1204) { // 没有购买云服务
					if(isActive) {
						view.showStatusRes(R.string.cloud_play_not_purchase_cloud_service_tip);
					}
				} else {
					return;
				}
				showCloudPage = false;
				// A device with SD support, when inactive or with a pending seekTime, gets retry
				// count 1; otherwise the records are refreshed.
				if (device.isSupportTF && (!isActive || seekTime != -1)) {
					view.setRetryCount(1);
				} else {
					view.refreshRecords();
				}
			} else if(platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
				hideLoading();
				GetCloudStreamUrlListResult getCloudStreamUrlListResult = (GetCloudStreamUrlListResult) platResult;
				// Failed type 2 requests are dropped. Other failed stream requests are sent again
				// with the same type and range.
				if (getCloudStreamUrlListResult.getRequestType() == 2) {
					return;
				}
				onPlaybackRange(getCloudStreamUrlListResult.getRequestType(), getCloudStreamUrlListResult.getStartTime(), getCloudStreamUrlListResult.getEndTime());
			}
		}
	}

	public void startSaveVideo() {
		// Finds the normal recording at the current time. Cloud mode shows loading and asks the
		// controller for the files from now until that recording ends. SD mode opens the save
		// screen directly with the recording's bounds. With no recording, the cannot-cut toast is
		// shown.
		CloudEvent cameraEvent = view.findRecordAt(CloudEventType.Normal, getIndicateTime2());
		Logger.log("CloudPlayPresenter", "startSaveVideoPage >>> getIndicateTime()=" + getIndicateTime2());
		if (cameraEvent != null) {
			Logger.log("CloudPlayPresenter", "startSaveVideoPage >>> cameraEvent=" + cameraEvent.toString());
			if (getPlaySource() == 0) {
				restartLoading();
				playController.getCutPlayFileList(getIndicateTime2(), cameraEvent.getEndTime());
			} else if (getPlaySource() == 1) {
				SaveVideoActivity.start(activity, deviceId, channel, getPlaySource(), getIndicateTime2(), cameraEvent.getStartTime(), cameraEvent.getEndTime(), null);
			}
		} else {
			showToast(activity.getString(R.string.cloud_play_cannot_cutvideo_tip));
		}
	}

	public void stopPlayback() {
		if(getPlaySource() == 0) {
			if(playController != null) {
				playController.stopController();
			}
		} else if(getPlaySource() == 1) {
			deviceConnection.stopTfRecord(channel);
		}
	}

	/**
	 * Handles SD card replies. Record and alarm lists arrive in pages: each non-empty page is
	 * appended, and an empty page carries the total count. Once a list's size equals its total,
	 * recordings trigger the alarm request and alarms complete the load. Refresh replies replace
	 * the lists instead.
	 */
	@Override
	public void onDevResult(String deviceId, DevResult devResult) {
		if (view == null) {
			return;
		}
		if (getPlaySource() != 1) {
			return;// 不是SD卡数据，不响应SD卡事件
		}
		Logger.log("CloudPlayPresenter", "onDevEvent >>> devResult.getResponseCode()=" + devResult.getResponseCode());
		Logger.log("CloudPlayPresenter", "onDevEvent >>> devResult.toString()=" + devResult.toString());
		if(devResult.getResponseCode() == 0) {
			if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
				hideLoading();
				GetFileForMonthResult fileForMonthResult = (GetFileForMonthResult) devResult;
				List<CloudSupport.MonthFileInfo> tempMonthFileInfos = fileForMonthResult.fileForMoth.dayList;
				fileForMonthList.clear();
				if (tempMonthFileInfos != null && !tempMonthFileInfos.isEmpty()) {
					fileForMonthList.addAll(tempMonthFileInfos);
				}
				// The day list is rebuilt from the current time, so today is always present even
				// when the card reports no days.
				setupDateSpinner(buildDayTimeList(System.currentTimeMillis() / 1000));
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
				GetAllRecordListResult result = (GetAllRecordListResult) devResult;
				List<RecordInfo> recordList = result.stInfo;
				// Example: pages of 5 and 3 followed by an empty page reporting 8 make the sizes
				// match, so alarms are requested. A matching total is needed because pages and the
				// count come in separate replies.
				if(recordList.isEmpty()) {
					normalEventListSize = result.size;
					Logger.log("CloudPlayPresenter", "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + normalEventListSize);
				} else {
					for (RecordInfo info : recordList) {
						// Entries that lack a start time or an end time are skipped.
						if(!TextUtils.isEmpty(info.startTime) && !TextUtils.isEmpty(info.endTime)) {
							normalEventList.add(new NormalVideoEvent(Long.parseLong(info.startTime), Long.parseLong(info.endTime)));
						}
					}
				}
				Logger.log("CloudPlayPresenter", "onDevEvent >>> getAllRecordList >>> mNormalEventList.size()=" + normalEventList.size());
				if(normalEventListSize != -1 && normalEventList.size() == normalEventListSize) {
					requestSdAlarmList();
				}
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
				GetAllAlarmListResult result = (GetAllAlarmListResult) devResult;
				List<RecordInfo> recordList = result.stInfo;
				if(recordList.isEmpty()) {
					alarmEventListSize = result.size;
					Logger.log("CloudPlayPresenter", "onDevEvent >>> getAllAlarmList >>> mAlarmEventListSize=" + alarmEventListSize);
				} else {
					for (RecordInfo info : recordList) {
						alarmEventList.add(new AlarmEvent(Long.parseLong(info.startTime), Long.parseLong(info.endTime), info.alarmType, ""));
					}
				}
				Logger.log("CloudPlayPresenter", "onDevEvent >>> getAllAlarmList >>> mAlarmEventList.size()=" + alarmEventList.size());
				// Until the alarm total has arrived and matches the list size, the pages are only
				// collected.
				if(alarmEventListSize == -1 || alarmEventList.size() != alarmEventListSize) {
					return;
				}
				Logger.log("CloudPlayPresenter", "onDevEvent >>> setEventList >>> mNormalEventList.size()=" + normalEventList.size() + " >>> mAlarmEventList.size()=" + alarmEventList.size());
				// Alignment is checked before the natural-order sort. If the lists are not
				// aligned, they are still shown, and then a refresh from the view's current time
				// is requested.
				boolean isAligned = checkEventListAligned();
				sortList(normalEventList);
				sortList(alarmEventList);
				view.setRecordLists(normalEventList, alarmEventList);
				hideLoading();
				if(!isAligned) {
					refreshEventList(view.getCurrentTime());
				}
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {
				// Refresh replies replace the list rather than append to it, and they then chain
				// into the alarm refresh from the view's last alarm end time.
				normalEventList.clear();
				GetRefreshRecordListResult result = (GetRefreshRecordListResult) devResult;
				List<RecordInfo> recordList = result.stInfo;
				for (RecordInfo info : recordList) {
					normalEventList.add(new NormalVideoEvent(Long.parseLong(info.startTime), Long.parseLong(info.endTime)));
				}
				Logger.log("CloudPlayPresenter", "onDevEvent >>> getRefreshRecordList >>> mNormalEventList.size()=" + normalEventList.size());
				refreshAlarmEventList(view.getLastAlarmEventEndTime());
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList) {
				alarmEventList.clear();
				GetRefreshAlarmRecordListResult result = (GetRefreshAlarmRecordListResult) devResult;
				for (RecordInfo info : result.stInfo) {
					alarmEventList.add(new AlarmEvent(Long.parseLong(info.startTime), Long.parseLong(info.endTime), info.alarmType, ""));
				}
				Logger.log("CloudPlayPresenter", "onDevEvent >>> getRefreshAlarmRecordList >>> mAlarmEventList.size()=" + alarmEventList.size());
				// When the refreshed lists are aligned they update the view; otherwise the
				// recordings are requested again, which repeats the refresh chain.
				if(checkEventListAligned()) {
					sortList(normalEventList);
					sortList(alarmEventList);
					view.updateRecordLists(normalEventList, alarmEventList);
				} else {
					refreshEventList(view.getCurrentTime());
				}
			} else if(devResult.getDevCmd() == DevResult.DevCmd.setLocalStoreCfg) {
				Logger.log("CloudPlayPresenter", "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult=" + ((SetLocalStoreCfgResult) devResult).toString());
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshOldestTime) {
				GetRefreshOldestTimeResult result = (GetRefreshOldestTimeResult) devResult;
				Logger.log("CloudPlayPresenter", "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + result.oldestTime);
				try {
					// An oldest time that cannot be parsed is printed and ignored, and the view
					// position stays where it was.
					long oldestEventTime = Long.parseLong(result.oldestTime);
					view.setPosition(oldestEventTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(devResult.getDevCmd() == DevResult.DevCmd.formatDevSdCard) {
				isSdCardFormatted = true;
			}
		} else {
			if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
				hideLoading();
				// Code 1 shows the raw result text. Code 2 shows no data. Code 3 picks its message
				// by whether a seek is pending. Any other code shows nothing.
				switch (devResult.getResponseCode()) {
				case 1:
					showToast(devResult.toString());
					break;
				case 3:
					if(seekTime == -1) {
						view.showErrorRes(R.string.no_sd_title);
					} else {
						view.showErrorRes(R.string.no_cloud_and_sdcard_notice);
					}
					break;
				case 2:
					view.showErrorRes(R.string.no_video_data);
					break;
				}
				// The pending seek is cleared after any month list failure. For an inactive device
				// with cloud support, showCloudPage then decides between setRetryCount(0) and
				// refreshRecords.
				seekTime = -1;
				if (!isActive && device.isSuportCloud) {
					if (showCloudPage) {
						view.setRetryCount(0);
					} else {
						view.refreshRecords();
					}
				}
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList || devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
				hideLoading();
			} else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {

			} else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList) {

			}
		}
	}

	/**
	 * Maps each day to its display string and keeps the list's order, so spinner positions match
	 * dayTimeList indexes.
	 */
	private List<String> formatDayTimes(List<DayTime> dayList) {
		List<String> days = new ArrayList<>();
		for(int i = 0; i < dayList.size(); i++) {
			days.add(dayList.get(i).getFormatTime());
		}
		return days;
	}

	/**
	 * Only Motion, Sound and Temp have icons. Every other type returns null, which the caller
	 * passes on to showThumbnail.
	 */
	private Drawable getEventIcon(CloudEventType eventType) {
		int iconRes = -1;
		switch (eventType) {
		case Motion:
			iconRes = R.drawable.ic_cloud_alarm_motion;
			break;
		case Sound:
			iconRes = R.drawable.ic_cloud_alarm_sound;
			break;
		case Temp:
			iconRes = R.drawable.ic_cloud_alarm_temp;
			break;
		default:
			break;
		}
		if (iconRes != -1) {
			return activity.getResources().getDrawable(iconRes);
		}
		return null;
	}

	private void setupDateSpinner(List<DayTime> dateList) {
		// A pending seek older than the oldest listed day, which is the last entry, is dropped
		// with an expired toast. The list must be non-empty when seekTime is set.
		if(seekTime != -1) {
			long startTimeOfDayList = dateList.get(dateList.size() - 1).getStartTime();
			if(seekTime < startTimeOfDayList) {// 不再作回放跳转
				seekTime = -1;
				showToast(activity.getString(R.string.the_video_file_has_expired));
			}
		}
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
		dateAdapter.setDropDownViewResource(R.layout.layout_spinner_drop_down);
		dateAdapter.addAll(formatDayTimes(dateList));
		view.setSpinnerAdapter(dateAdapter);
	}

	/**
	 * Rebuilds dayTimeList with the newest day first and returns it, always using the yyyy-MM-dd
	 * pattern. In cloud mode it lists the days from the current day back toward the service start
	 * day, capped at dateLife + 1 entries. In SD mode it lists the card's days plus today when
	 * needed.
	 */
	private List<DayTime> buildDayTimeList(long currentTime) {
		dayTimeList.clear();
		long currentTimeSeconds = currentTime;
		long startTimeSeconds, endTimeSeconds;

		dateFormat.applyPattern("yyyy-MM-dd");

		if (getPlaySource() == 0) {
			Logger.log("CloudPlayPresenter", "getDayTimeList >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);

			String currentDayStr = dateFormat.format(new Date(currentTimeSeconds * 1000));
			long currentDayStartTime = DateUtils.parseDateMillis("yyyy-MM-dd", currentDayStr);
			long currentDayStartTimeSeconds = currentDayStartTime / 1000;
			String serviceDayStartTimeStr = dateFormat.format(new Date(cloudSetMenuInfo.getServiceStartTime() * 1000L));
			long serviceDayStartTime = DateUtils.parseDateMillis("yyyy-MM-dd", serviceDayStartTimeStr);
			long serviceDayStartTimeSeconds = serviceDayStartTime / 1000;
			Logger.log("CloudPlayPresenter", "getDayTimeList >>> currentDayStartTime=" + currentDayStartTimeSeconds);
			Logger.log("CloudPlayPresenter", "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTimeSeconds);

			// Both values are local midnights found by formatting and reparsing, so dividing their
			// difference by 86400 counts whole days, and +1 includes today. Example: a
			// 864000-second gap gives 11 days; with dateLife 7 the loop makes 8 entries, from
			// today back to seven days ago.
			int days = (int) (currentDayStartTimeSeconds - serviceDayStartTimeSeconds) ;
			days = days / (60 * 60 * 24) + 1;
			Logger.log("CloudPlayPresenter", "getDayTimeList >>> days=" + days);
			Logger.log("CloudPlayPresenter", "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, cloudSetMenuInfo.getDateLife()));
			for (int i = 0; i < Math.min(days, cloudSetMenuInfo.getDateLife()+1); i++) {
				// endTimeSeconds holds the day's midnight and startTimeSeconds the following
				// midnight. Passed to DayTime in that order, they become each entry's start and
				// end.
				endTimeSeconds = currentDayStartTimeSeconds - i * 60 * 60 * 24;
				startTimeSeconds = endTimeSeconds + 60 * 60 * 24;
				dayTimeList.add(new DayTime(endTimeSeconds, startTimeSeconds, dateFormat.format((Long) (endTimeSeconds * 1000))));
			}
		} else if (getPlaySource() == 1) {
			int needInsertDay = 1;

			if (!fileForMonthList.isEmpty()) {
				// The yyyyMMdd date strings are compared as numbers, which matches calendar order,
				// and the comparator sorts them newest first.
				Collections.sort(fileForMonthList, new Comparator<CloudSupport.MonthFileInfo>() {
					@Override
					public int compare(CloudSupport.MonthFileInfo lhs, CloudSupport.MonthFileInfo rhs) {
						long start = Long.parseLong(lhs.date);
						long end = Long.parseLong(rhs.date);
						if (start < end) {
							return 1;
						} else if (start > end) {
							return -1;
						}
						return 0;
					}
				});

				for (CloudSupport.MonthFileInfo monthFileInfo : fileForMonthList) {
					startTimeSeconds = DateUtils.parseDateMillis("yyyyMMdd", monthFileInfo.date) / 1000;
					endTimeSeconds = startTimeSeconds + 24 * 60 * 60;
					dayTimeList.add(new DayTime(startTimeSeconds, endTimeSeconds, dateFormat.format(startTimeSeconds * 1000)));
					// If any listed day ends after currentTime, the listed days already reach
					// today and no extra entry is added.
					if (endTimeSeconds > currentTime) {
						needInsertDay = 0;
					}
				}
			}

			// today is added at the top when no listed day reaches the current time
			if(needInsertDay != 0) {
				String todayStartStr = dateFormat.format(new Date(currentTime * 1000));
				long todayStartMillis = DateUtils.parseDateMillis("yyyy-MM-dd", todayStartStr);
				long currentDayStartTimeSeconds = todayStartMillis / 1000;
				dayTimeList.add(0, new DayTime(currentDayStartTimeSeconds, currentDayStartTimeSeconds + 86400, dateFormat.format((Long) (currentDayStartTimeSeconds * 1000))));
			}
		}
		return dayTimeList;
	}

	public boolean checkDeviceId() {
		// When the intent carries a different device id, the presenter detaches, attaches again to
		// the same view and activity, and returns false.
		if (!TextUtils.equals(activity.getIntent().getStringExtra("EXTRA_DEVICE_ID"), deviceId)) {
			detach();
			attach(view, activity);
			return false;
		}
		return true;
	}

}
