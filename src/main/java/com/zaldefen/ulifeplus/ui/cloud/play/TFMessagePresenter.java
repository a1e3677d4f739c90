/*
 * Loads and shows recordings for one device channel from either the device's TF card or cloud
 * storage, chosen by storageType (1 or 0). For TF cards, loadRecordList asks for the month's day
 * list, and onDevResult builds one DayTime per day. It then collects record and alarm parts into
 * eventList and captures missing thumbnails one at a time through previewNextFrame and the player
 * callback. For cloud storage, it fetches the service plan tagged with this class name, then OSS
 * settings matched by request sequence, builds day ranges back to the service start, and turns
 * cloud alarm events into RecordInfo entries. searchStartTime and searchEndTime, in seconds, carry
 * the chosen day from selectDayTime or setSearchRange into the record and alarm queries. detach
 * stops the capture stream and releases the thumbnail loader.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.BasePlayer;
import com.zaldefen.media.player.PlayView.StreamType;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.cloud.api.result.AlarmListResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudStreamUrlListResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.LoadingDialog;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEventType;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import sdk.core.device.net.connection.DeviceConnection;
import media.sdk.device.api.entity.CloudSupport;
import app.device.entity.RecordInfo;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TFMessagePresenter extends BasePresenter<RecordListView> implements TFPlayHandle {

    /**
     * Index into eventList of the record whose thumbnail is captured next; reset to 0 each time a
     * TF listing finishes.
     */
    int previewPosition = 0;
    /**
     * True while one TF thumbnail capture runs; previewNextFrame does nothing until the player
     * callback clears it, so captures never overlap.
     */
    boolean previewing = false;
    /**
     * Holds the TF records and alarms of the current search, or the converted cloud alarms; each
     * new query clears it first.
     */
    public List<RecordInfo> eventList = new ArrayList<>();
    /**
     * Cloud alarm events gathered since the last queryCloudAlarmList; each cloud result is
     * appended here and eventList is rebuilt from the whole list.
     */
    private List<CloudEvent> alarmList = new ArrayList<>();

    /**
     * Static, so shared by all instances; incremented before each cloud alarm request and sent as
     * its sequence number.
     */
    private static int cloudListSeq = 100;
    public List<CloudSupport.MonthFileInfo> fileList = new ArrayList<>();
    /**
     * Size reported by the device with the empty record part that ends a TF record listing; -1
     * until then.
     */
    private int normalEventListSize = -1;

    /**
     * Static sequence for OSS requests; only a reply carrying the latest value is handled, so
     * replies to earlier requests are ignored.
     */
    private static int ossRequestSeq = 100;
    private CloudSetMenuInfo cloudSetMenuInfo;
    /**
     * Selectable days, newest first, rebuilt by buildDayTimeList; index 0 is the most recent day.
     */
    private List<DayTime> dayTimes = new ArrayList<>();
    /**
     * Shared formatter whose pattern buildDayTimeList sets to yyyy-MM-dd before formatting day
     * labels.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    /**
     * Seconds since the epoch; -1 for both means no range chosen yet, so the list handlers fall
     * back to the newest day.
     */
    private long searchStartTime = -1;
    private long searchEndTime = -1;

    protected Device device;
    /**
     * Filled by initPlayer from the channel; when null, queries pass an empty sub-device id and
     * paths use the device id alone.
     */
    protected Device.SubDevice subDevice;

    /**
     * 缩略图操作集合
     */
    CloudPlayQueue fileLoader;

    /**
     * Handles device replies for TF storage per command and response code; only alarm-list results
     * fall through to the last line of the method.
     */
    @Override
    public void onDevResult(String subId, DevResult devResult) {
        if (view == null)
            return;
        // Storage type 1 is TF card storage, so this branch is TF card storage only.
        if (getStorageType() == 1) {

            // A response code of 0 is success; any other code goes to the error branch below.
            if (devResult.getResponseCode() == 0) {

                // After a deletion, the month's list is requested again without the dialog, with
                // the view's own loading state on.
                if (devResult.getDevCmd() == DevCmd.deleteDeviceRecordFileByTime) {// 删除录像结果
                    view.setLoading(true);
                    loadRecordList(false);
                    return;
                } else if (devResult.getDevCmd() == DevCmd.getFileForMonth) {// 获取设备存储卡上的月文件列表

                    List<CloudSupport.MonthFileInfo> monthFileInfoList = ((GetFileForMonthResult) devResult).fileForMoth.dayList;

                    // Replaced, not merged, so days from a previous month request don't remain.
                    fileList.clear();
                    if (monthFileInfoList != null && !monthFileInfoList.isEmpty())
                        fileList.addAll(monthFileInfoList);

                    view.setCloudEvents(fileList);

                    long currentTime = System.currentTimeMillis() / 1000;

                    // Fills dayTimes from fileList, which it also sorts newest first.
                    buildDayTimeList(currentTime);

                    // A range chosen earlier is queried again; otherwise day 0, the newest, is
                    // selected; both paths start queryRecordList.
                    if (searchStartTime != -1 && searchEndTime != -1) {
                        setSearchRange(searchStartTime, searchEndTime);
                    } else {
                        selectDayTime(0);
                    }

                    // Loading is hidden here only when there are no days; otherwise it stays up
                    // until the alarm listing ends.
                    if (monthFileInfoList == null || monthFileInfoList.size() == 0)
                        hideLoading();

                    return;
                } else if (devResult.getDevCmd() == DevCmd.getAllRecordList) { // 获取全部录像列表
                    List<RecordInfo> tempRecordList = ((GetAllRecordListResult) devResult).stInfo;

                    // Record results arrive in parts: each non-empty part is appended, and an
                    // empty one marks the end of the records.
                    if (tempRecordList.isEmpty()) {
                        normalEventListSize = ((GetAllRecordListResult) devResult).size;
                        Logger.d("TFMessagePresenter", "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + normalEventListSize);
                    }

                    eventList.addAll(tempRecordList);

                    // Once records are complete, alarms for the same range are requested into the
                    // same eventList.
                    if (tempRecordList.size() == 0)
                        deviceConnection.getAllAlarmList(channel, String.valueOf(searchStartTime), String.valueOf(searchEndTime), subDevice == null ? "" : subDevice.subId);

                    return;
                } else if (devResult.getDevCmd() == DevCmd.getAllAlarmList) { // 获取全部报警事件列表
                    List<RecordInfo> tempRecordList = ((GetAllAlarmListResult) devResult).stInfo;

                    eventList.addAll(tempRecordList);
                    // An empty alarm part ends the whole listing; a non-empty one leaves this
                    // chain and reaches the line that hides the view.
                    if (tempRecordList.size() == 0) {
                        hideLoading();

                        // 只保留与查询起始时间同一天的录像
                        Calendar calendar = Calendar.getInstance();
                        // searchStartTime is in seconds, so it is scaled to milliseconds; only the
                        // day of month is compared, in the default time zone.
                        calendar.setTimeInMillis(searchStartTime * 1000);
                        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
                        for (int i = 0; i < eventList.size(); i++) {
                            Calendar tempCalendar = Calendar.getInstance();
                            tempCalendar.setTimeInMillis(Long.parseLong(eventList.get(i).startTime) * 1000);
                            int day = tempCalendar.get(Calendar.DAY_OF_MONTH);
                            if (startDay != day) {
                                // Removing shifts the next entry into index i, so i is decremented
                                // to check that entry too.
                                eventList.remove(i);
                                i--;
                            }
                        }

                        // 更新界面录像列表
                        view.setRecordList(eventList);

                        // A fresh list restarts thumbnail capture from its first entry.
                        previewPosition = 0;
                        previewing = false;
                        previewNextFrame();

                        return;
                    }
                } else if (devResult.getDevCmd() == DevCmd.getRefreshOldestTime) {// 获取刷新最老录像时间
                    String oldestTimeBefore = ((GetRefreshOldestTimeResult) devResult).oldestTime;
                    // Throws NumberFormatException if the device sends a non-numeric time; the
                    // value is only logged.
                    long oldestTime = Long.parseLong(oldestTimeBefore);

                    Logger.d("TFMessagePresenter", "onDevEvent >>> getRefreshOldestTime"
                            + " >>> oldestEventTime=" + oldestTime);
                    return;
                } else if (devResult.getDevCmd() == DevCmd.setLocalStoreCfg) {// 是否录本地
                    String msg = "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult=" + ((SetLocalStoreCfgResult) devResult).toString();
                    Logger.d("TFMessagePresenter", msg);
                    return;
                } else {
                    return;
                }
            } else {
                // Failure branch: the month-list, record-list, alarm-list and delete commands hide
                // the loading indicator; other commands only return.
                if (devResult.getDevCmd() == DevCmd.getFileForMonth) {
                    hideLoading();

                    int responseCode = devResult.getResponseCode();

                    // Code 1 shows the raw result, 2 means no day folders for the month, 3 means
                    // no SD card; other codes only hide loading.
                    switch (responseCode) {
                        case 1:
                            showToast(devResult.toString());
                            break;
                        case 2:// 不存在目标监控文件（即月份下无天文件夹）
                            view.setSelectedIndex(R.string.no_video_data);
                            break;
                        case 3:// 没有检测到SD卡
                            view.setSelectedIndex(R.string.no_sd_title);
                            break;
                    }
                    return;
                } else if (devResult.getDevCmd() == DevCmd.getAllRecordList) {// 录像列表
                    hideLoading();
                    return;
                } else if (devResult.getDevCmd() == DevCmd.getAllAlarmList) {// 报警事件
                    hideLoading();
                } else if (devResult.getDevCmd() == DevCmd.getRefreshRecordList) {// 刷新录像
                    return;
                } else if (devResult.getDevCmd() == DevCmd.deleteDeviceRecordFileByTime) {// 删除录像
                    hideLoading();

                    view.setLoading(false);
                    return;
                } else {
                    return;
                }

            }

            // Reached only by getAllAlarmList results: a non-empty success part or a failure
            // response.
            view.setVisible(false);
        }
    }

    /**
     * Rebuilds dayTimes as one 24-hour range per day, newest first, and returns that same list;
     * cloud storage needs cloudSetMenuInfo set, TF storage reads fileList.
     */
    private List<DayTime> buildDayTimeList(long currentTime) {

        dayTimes.clear();

        dateFormat.applyPattern("yyyy-MM-dd");

        if (getStorageType() == 0) {

            Logger.d("TFMessagePresenter", "getDayTimeList >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);

            // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving local
            // midnight.
            String tempVar = dateFormat.format(new Date(currentTime * 1000L));
            long currentDayStartTime = DateUtils.parseDateMillis("yyyy-MM-dd", tempVar);
            currentDayStartTime /= 1000;// 秒

            tempVar = dateFormat.format(new Date(cloudSetMenuInfo.getServiceStartTime() * 1000L));
            long serviceDayStartTime = DateUtils.parseDateMillis("yyyy-MM-dd", tempVar);
            serviceDayStartTime /= 1000;// 秒

            Logger.d("TFMessagePresenter", "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
            Logger.d("TFMessagePresenter", "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);

            // Counts whole days from service start to today inclusive; a service starting three
            // days before today gives 3 * 86400 / 86400 + 1 = 4.
            int days = (int) (currentDayStartTime - serviceDayStartTime) / (24 * 3600) + 1;

            Logger.d("TFMessagePresenter", "getDayTimeList >>> days=" + days);
            Logger.d("TFMessagePresenter", "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, cloudSetMenuInfo.getDateLife()));

            long startTime;
            long endTime;
            DayTime dayTime;
            // At most getDateLife() + 1 days: with a date life of 7, four days of service give 4
            // ranges and thirty days give 8.
            for (int i = 0; i < Math.min(days, cloudSetMenuInfo.getDateLife() + 1); i++) {
                startTime = currentDayStartTime - i * 24 * 3600;
                endTime = startTime + 24 * 3600;

                dayTime = new DayTime(startTime, endTime, dateFormat.format(startTime * 1000L));
                dayTimes.add(dayTime);
            }
        } else if (getStorageType() == 1) {

            if (fileList.isEmpty())
                return dayTimes;

            // 按日期从新到旧排序
            Collections.sort(fileList, new Comparator<CloudSupport.MonthFileInfo>() {
                @Override
                public int compare(CloudSupport.MonthFileInfo o1, CloudSupport.MonthFileInfo o2) {
                    long datetime1 = Long.parseLong(o1.date);
                    long datetime2 = Long.parseLong(o2.date);
                    if (datetime1 < datetime2) {
                        return 1;
                    } else if (datetime1 > datetime2) {
                        return -1;
                    }
                    return 0;
                }
            });

            DayTime dayTime;
            for (CloudSupport.MonthFileInfo f : fileList) {

                // Parsing yyyyMMdd gives the day's local midnight in milliseconds, converted here
                // to seconds.
                long startTime = DateUtils.parseDateMillis("yyyyMMdd", f.date);
                startTime /= 1000;
                long endTime = startTime + 24 * 3600;
                dayTime = new DayTime(startTime, endTime, dateFormat.format(startTime * 1000L));
                dayTimes.add(dayTime);

                int b = endTime < currentTime ? -1 :
                        endTime == currentTime ? 0 : 1;
            }

        }

        return dayTimes;
    }

    /**
     * Handles cloud platform replies when storage type is 0; the chain runs menu info, then OSS
     * info, then the day list and alarm query.
     */
    @Override
    public void onPlatResult(PlatResult platResult) {
        if (view == null)
            return;
        if (getStorageType() == 0) {
            Logger.d("TFMessagePresenter", "OnPlatformEvent >>> platResult.getResponseCode()=" + platResult.getResponseCode());
            if (platResult.getResponseCode() == 0) {
                if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {

                    GetCloudSetMenuInfoResult result = (GetCloudSetMenuInfoResult) platResult;

                    String TAG = result.getTag();

                    // Only replies to the request tagged in loadRecordList are handled; menu info
                    // asked for by other callers is ignored.
                    if (!TAG.equals("TFMessagePresenter"))
                        return;

                    cloudSetMenuInfo = result.getMenuInfo();

                    // Missing plan data or a date life of zero or less stops loading with an error
                    // toast.
                    if (cloudSetMenuInfo == null
                            || cloudSetMenuInfo.getDateLife() <= 0
                            || TextUtils.isEmpty(cloudSetMenuInfo.getStartTime())
                            || TextUtils.isEmpty(cloudSetMenuInfo.getDataExpiredTime())) {
                        showToast(activity.getString(R.string.error_code_80001));
                        hideLoading();
                        return;
                    }

                    cloudSetMenuInfo.getTimeStamp();

                    Logger.d("TFMessagePresenter", "OnPlatformEvent >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);

                    // A status of "0" only warns that the service has expired; loading still
                    // continues.
                    if (TextUtils.equals(cloudSetMenuInfo.getStatus(), "0")) {
                        showToast(activity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                    }

                    requestOssInfo();
                    return;
                } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {// 获取OSS服务端的相关配置信息

                    Logger.d("TFMessagePresenter", "OnPlatformEvent >>> getCloudOssInfo >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
                    if (cloudSetMenuInfo == null)
                        return;

                    GetCloudOssInfoResult result = (GetCloudOssInfoResult) platResult;
                    // Matches only the latest requestOssInfo call.
                    if (result.requestSeq != ossRequestSeq)
                        return;

                    OssInfo ossInfo = result.getOssInfo();

                    // A reply without OSS info triggers another request right away.
                    if (ossInfo == null) {
                        requestOssInfo();
                    } else {
                        Logger.d("TFMessagePresenter", "OnPlatformEvent >>> ossInfo=" + ossInfo);

                        // The thumbnail loader gets its OSS settings before the day list is built
                        // and the alarm list queried.
                        fileLoader.initOss(activity.getApplicationContext(), ossInfo);

                        long currentTime = System.currentTimeMillis() / 1000;

                        buildDayTimeList(currentTime);

                        if (searchStartTime != -1 && searchEndTime != -1) {
                            setSearchRange(searchStartTime, searchEndTime);
                        } else {
                            selectDayTime(0);
                        }
                    }
                    return;
                } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {//获取报警事件列表

                    // eventList is rebuilt from all of alarmList each time, since alarmList keeps
                    // earlier parts until the next query.
                    eventList.clear();

                    AlarmListResult result = (AlarmListResult) platResult;
                    alarmList.addAll(result.getEventList());

                    for (int i = 0; i < alarmList.size(); i++) {
                        CloudEvent cloudEvent = alarmList.get(i);
                        RecordInfo recordInfo = new RecordInfo();

                        // Text times are parsed as yyyy-MM-dd HH:mm:ss and stored as seconds in
                        // decimal strings, the same form as TF records.
                        long start = DateUtils.parseDateMillis("yyyy-MM-dd HH:mm:ss", cloudEvent.getStartTextTime()) / 1000L;
                        long end = DateUtils.parseDateMillis("yyyy-MM-dd HH:mm:ss", cloudEvent.getEndTextTime()) / 1000L;

                        recordInfo.startTime = start + "";
                        recordInfo.endTime = end + "";
                        // Motion maps to alarm type 1; every other event type maps to 12.
                        recordInfo.alarmType = cloudEvent.getEventType() == CloudEventType.Motion ? 1 : 12;
                        eventList.add(recordInfo);
                    }
                    view.setRecordList(eventList);

                } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {// 根据日期数组获取该日期范围内的云存文件列表
                    GetCloudStreamUrlListResult getCloudStreamUrlListResult = (GetCloudStreamUrlListResult) platResult;
                    int size = getCloudStreamUrlListResult.getPlayInfoList().size();
                    return;
                } else {
                    return;
                }
            } else {

                // A failed OSS request is retried right away.
                if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
                    requestOssInfo();
                    return;
                } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList || platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudAlarmVideoListByTime) {//获取报警事件列表

                } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {

                    hideLoading();

                    GetCloudSetMenuInfoResult result = (GetCloudSetMenuInfoResult) platResult;

                    String TAG = result.getTag();

                    if (!TAG.equals("TFMessagePresenter"))
                        return;

                    // 1200 means the cloud service expired and 1204 that none was bought; other
                    // codes only hide loading.
                    if (platResult.getResponseCode() == 1200) {// 云存储服务已过期
                        view.setErrorCode(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                    } else if (platResult.getResponseCode() == 1204) {// 没有购买云服务会出现该错误
                        view.setErrorCode(R.string.cloud_play_not_purchase_cloud_service_tip);
                    }

                    return;
                } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {// 根据日期数组获取该日期范围内的云存文件列表

                    hideLoading();

                    GetCloudStreamUrlListResult getCloudStreamUrlListResult = (GetCloudStreamUrlListResult) platResult;
                    int errorType = getCloudStreamUrlListResult.getErrorType();

                    if (errorType == 2) {
                        return;
                    }
                    return;
                } else {
                    return;
                }

            }

            // Reached only after an alarm-list reply, successful or failed, and closes the loading
            // shown by setSearchRange.
            hideLoading();

        }
    }

    /**
     * Storage types other than 0 and 1 only store the range; the dialog opened here is closed by
     * hideLoading when the listing ends.
     */
    public void setSearchRange(long searchStartTime, long searchEndTime) {
        // Stores the range, then queries the record list for it from the device or the cloud.
        LoadingDialog.showLoadingDialog(activity);

        this.searchStartTime = searchStartTime;
        this.searchEndTime = searchEndTime;

        if (storageType == 1) {
            queryRecordList();
        } else if (storageType == 0) {
            queryCloudAlarmList();
        }
    }

    public void requestOssInfo() {
        // Pre-increments the shared sequence so onPlatResult can match the reply to this request.
        connectionRegistry.getCloudOssInfo(deviceId, ++ossRequestSeq);
    }

    /**
     * 加载录像数据：TF卡存储请求月文件列表，云存储请求云存套餐信息
     */
    public void loadRecordList(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.showLoadingDialog(activity);
        }
        // Storage type 1 asks the device for the month's day list, and onDevResult continues from
        // there.
        int storageType = this.storageType;
        if (storageType == 1) {
            deviceConnection.getFileForMonth(channel, subDevice != null ? subDevice.subId : "");
        } else if (storageType == 0) {
            String dirPath = FileUtils.getCloudDirPath(UlifeplusApp.instance.userInfo.userName,
                    deviceId + (subDevice != null ? File.separator + subDevice.subId : ""));
            // The previous loader is released before a new one replaces it, so each presenter
            // keeps one at a time.
            if (fileLoader != null) {
                fileLoader.release();
            }
            fileLoader = new CloudPlayQueue(this, view, dirPath);
            // The tag lets onPlatResult ignore menu info requested by other screens.
            connectionRegistry.getCloudSetMenuInfo(deviceId, "TFMessagePresenter");
        }
    }

    /**
     * Stops the capture stream and player before the base detach; connection is only set together
     * with player in initPlayer, then the thumbnail loader is released.
     */
    @Override
    public void detach() {
        if (connection != null) {
            connection.stopVideo(channel, 4, player);
            player.stop();
        }
        super.detach();
        CloudPlayQueue fileLoader = this.fileLoader;
        if (fileLoader != null) {
            fileLoader.release();
        }
    }

    /**
     * Stream connection opened by initPlayer for thumbnail capture, separate from
     * deviceConnection, which sends the list and playback commands.
     */
    private DeviceConnection connection;

    /**
     * 存储类型（0为CloudStorage,1为TFStorage）
     */
    public int storageType;

    /**
     * 返回存储类型
     */
    public int getStorageType() {
        return storageType;
    }

    /**
     * 请求云端报警录像列表
     */
    public void queryCloudAlarmList() {
        // Cleared so alarms from an earlier range don't mix into the new list.
        alarmList.clear();
        // Sub-devices are addressed as deviceId, separator, subId.
        connectionRegistry.getAllCloudAlarmVideoList(deviceId + (subDevice == null ? "" : (File.separator + subDevice.subId)), searchStartTime, searchEndTime, ++cloudListSeq);
    }

    /**
     * Selects day i as the search range and queries it; an out-of-range index or empty list keeps
     * the stored range, which is still queried, -1 to -1 if never set.
     */
    public void selectDayTime(int i) {
        if (!dayTimes.isEmpty() && i >= 0 && i < dayTimes.size()) {
            searchStartTime = dayTimes.get(i).getStartTime();
            searchEndTime = dayTimes.get(i).getEndTime();

            view.setStartTime(searchStartTime * 1000L);

            Logger.d("TFMessagePresenter", "setSearchTime >>>"
                            + " mSearchStartTime=" + searchStartTime
                            + " >>> mSearchEndTime=" + searchEndTime
            );
        }

        int storageType = this.storageType;
        if (storageType == 1) {
            queryRecordList();
        } else if (storageType == 0) {
            queryCloudAlarmList();
        }
    }

    /**
     * Captures thumbnails one at a time: records whose jpg already exists are skipped, and the
     * player callback resumes the chain after each capture.
     */
    public void previewNextFrame() {
        if (previewing)
            return;

        if (previewPosition < eventList.size()) {
            RecordInfo eventInfo = eventList.get(previewPosition);

            String filePath = FileUtils.getCloudDirPath(
                    UlifeplusApp.instance.userInfo.userName,
                    deviceId + (subDevice == null ? "" : (File.separator + subDevice.subId)));
            // Thumbnails are named by record start time in seconds plus .jpg, in the user's cloud
            // directory for this device.
            filePath += (File.separator + eventInfo.startTime + ".jpg");  //缩略图路径

            final File imgFile = new File(filePath);
            if (!imgFile.exists()) {

                if (player == null)
                    initPlayer();

                if (player != null) {
                    player.setFilePath(filePath, 0);
                    Logger.d("getpreview", "filePath" + filePath + "---startTimeStamp=" + eventInfo.startTime + "---previewPosition=" + previewPosition);
                    previewing = true;
                    // Plays the record from its start time so the player writes a frame to
                    // filePath; previewing stays true until TF_CAPTURE_FINISH.
                    deviceConnection.playTfRecord(channel, Integer.parseInt(eventInfo.startTime), 0, 0, subDevice != null ? subDevice.subId : "");
                }
            } else {
                // An existing thumbnail moves on at once by recursion, one level per consecutive
                // existing file.
                previewPosition++;
                previewNextFrame();
            }
        }
    }

    public void queryRecordList() {
        // Cleared before the first record part arrives, since onDevResult appends every part.
        eventList.clear();
        deviceConnection.getAllRecordList(channel, String.valueOf(searchStartTime), String.valueOf(searchEndTime), subDevice == null ? "" : subDevice.subId);
    }

    BasePlayer player;

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        subDevice = device.findSubDeviceByChannel(channel);
        if (storageType == 1 && player == null) {
            player = new BasePlayer(device.productType) {
                @Override
                public void onPlayState(int i) {

                }

                @Override
                public void onFrameInfo(int i, int i1, int i2) {

                }

                @Override
                public void onCallback(FrameType type, byte[] info, String filepath) {
                    // Marks the current capture done, reports its position and moves on while
                    // entries remain; the last entry leaves previewPosition at the final index.
                    if (type == FrameType.TF_CAPTURE_FINISH) {
                        if (view != null) {
                            view.setRecordCount(previewPosition);
                            previewing = false;
                            Logger.debug(new Object[]{"getpreview", "previewPosition=" + previewPosition});
                            if (previewPosition + 1 < eventList.size()) {
                                previewPosition++;
                                previewNextFrame();
                            }
                        }
                    }
                }

                @Override
                public void onRecordProgress(RecordEvent event, long recordTime, long currentByte) {

                }

                @Override
                public void onFirstVideoFrame() {

                }
            };

            // The stream starts only once per presenter; later initPlayer calls reuse it.
            if (connection == null) {
                connection = device.getConnection();

                int currentTime = (int) (System.currentTimeMillis() / 1000);
                // Raw offset in whole hours plus 24, so UTC+8 gives 32 and UTC-5 gives 19; half
                // hours are truncated, so UTC+5:30 gives 29.
                int timeZone = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
                timeZone += 24;

                connection.startVideo(channel, 4, device.getStreamPsw(), currentTime, timeZone, player);
            }

            player.setStreamType(StreamType.TFRecStream);
            player.start();
        }
    }

}
