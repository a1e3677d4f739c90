/*
 * Wraps one DeviceConnection in named device commands. Each method either calls a dedicated
 * connection method or passes a DevCmd, the channel, and alternating field names and values to
 * send. It then returns whatever the connection returns. Answers come back as events to the
 * DevEventListener registered through bind, not as return values. The connection is the one held
 * by the device DeviceManager knows under this id. An id it does not know gets a fresh connection
 * built here.
 */
package com.zaldefen.ulifeplus.cloud;

import com.obravia.platform.device.result.DevResult.DevCmd;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;
import java.util.TimeZone;

import app.core.sdk.device.entity.TimeInfo;
import platform.sdk.core.device.listener.DevEventListener;
import sdk.core.device.net.connection.DeviceConnection;

/**
 * A screen's client of one device: its commands go over the device's DeviceConnection, and the
 * parsed results reach the listener bound here (onDevResult) on the main thread.
 */
public class CloudClient {
    private final DeviceConnection connection;
    private DevEventListener listener;

    public CloudClient(String deviceId) {
        Device device = DeviceManager.getInstance().findDevice(deviceId);
        // The fallback connection is created here and not registered anywhere else in the shown
        // code.
        connection = device != null ? device.getConnection() : new DeviceConnection(deviceId);
    }

    public void bind(DevEventListener listener) {
        // Unbinding first means rebinding replaces this client's listener, so at most one of its
        // listeners is registered at a time.
        unbind();
        this.listener = listener;
        connection.addDevEventListener(listener);
    }

    public void unbind() {
        connection.removeDevEventListener(listener);
        listener = null;
    }

    public boolean connect(int channel) {
        // The connection's own result is ignored, so this always reports true.
        connection.connect(channel);
        return true;
    }

    public boolean getDevParamInfo(int channel) {
        return connection.getDevParamInfo(channel);
    }

    public boolean getDevCapability(int channel) {
        return connection.getDevCapability(channel);
    }

    public boolean getDevInfo(int channel) {
        return connection.getDevInfo(channel);
    }

    public boolean getDevTemperature(int channel) {
        return connection.getDevTemperature(channel);
    }

    public boolean getTempHumWbgt(int channel) {
        return connection.send(DevCmd.getTempHumWbgt, channel);
    }

    public boolean setDevTemperature(int channel, int alarmSwitch, int tempType, double top, double bottom) {
        // Field names go to the device exactly as written, paired with the value that follows each
        // one, so their spelling must not change. The thresholds go as doubles.
        return connection.send(DevCmd.setDevTemperature, channel, "alarm_enale", alarmSwitch, "temperature_type", tempType,
                "max_alarm_value", top, "min_alarm_value", bottom);
    }

    public boolean setDevSwitch(int channel, int on) {
        return connection.setDevSwitch(channel, on);
    }

    public boolean setDevLedSwitch(int channel, int on) {
        return connection.setDevLedSwitch(channel, on);
    }

    public boolean setDevMicSwitch(int channel, int on) {
        return connection.send(DevCmd.setDevMicSwitch, channel, "device_mic_switch", on);
    }

    public boolean setDevRecord(int channel, int on) {
        return connection.send(DevCmd.setDevRecord, channel, "un_manual_record_switch", on);
    }

    public boolean setDoorbellLedRemind(int channel, int on) {
        return connection.send(DevCmd.setDoorbellLedRemind, channel, "doorbell_led", on);
    }

    public boolean setPirDetect(int channel, int on, int sensitivity) {
        return connection.send(DevCmd.setPirDetect, channel, "pir_detect_switch", on, "pir_detect_sensitivity", sensitivity);
    }

    public boolean setVideoMode(int channel, int mode) {
        return connection.send(DevCmd.setVideoMode, channel, "mode", mode);
    }

    public boolean setNtscPal(int channel, int hz) {
        return connection.send(DevCmd.setDevNtscPal, channel, "Hz", hz);
    }

    public boolean getDevNightSwitch(int channel) {
        return connection.send(DevCmd.getDevNightSwitch, channel);
    }

    public boolean setDevNightSwitch(int channel, int auto, int dayNight) {
        return connection.send(DevCmd.setDevNightSwitch, channel, "un_auto", auto, "un_day_night", dayNight);
    }

    public boolean getDevRecordDuration(int channel) {
        return connection.send(DevCmd.getDevRecordDuration, channel);
    }

    public boolean getDevRing(int channel) {
        return connection.send(DevCmd.getDevRing, channel);
    }

    public boolean setDevRing(int channel, int ringNo) {
        return connection.send(DevCmd.setDevRing, channel, "alarm_ring_no", ringNo);
    }

    public boolean getAudioDetect(int channel) {
        return connection.send(DevCmd.getAudioDetect, channel);
    }

    public boolean setAudioDetect(int channel, int on, int level) {
        return connection.send(DevCmd.setAudioDetect, channel, "un_switch", on, "un_sensitivity", level);
    }

    public boolean getCryAlarmInfo(int channel) {
        return connection.send(DevCmd.getCryAlarmInfo, channel);
    }

    public boolean setCryAlarmInfo(int channel, int on) {
        return connection.send(DevCmd.setCryAlarmInfo, channel, "crySwitch", on);
    }

    public boolean getMotionDetect(int channel) {
        return connection.send(DevCmd.getMotionDetect, channel);
    }

    /** Area i of the picture watches for motion when selected[i]. */
    public boolean setMotionDetect(int channel, int on, int sensitivity, int mode, int subMode, boolean[] selected) {
        // Example: selected {true, false, true} is sent as un_enable 5.
        return connection.send(DevCmd.setMotionDetect, channel, "c_switch", on, "c_sensitivity", sensitivity,
                "un_mode", mode, "un_submode", subMode, "un_enable", bits(selected));
    }

    /** flags[i] goes as bit i (the way BitUtils.parseBits reads it back). */
    private static int bits(boolean[] flags) {
        // A null or empty array gives 0. The mask holds up to 32 flags, because Java masks the
        // shift count and index 32 would set bit 0 again.
        int bits = 0;
        for (int i = 0; flags != null && i < flags.length; i++) {
            if (flags[i]) bits |= 1 << i;
        }
        return bits;
    }

    public boolean getLightTimeInfo(int channel) {
        return connection.send(DevCmd.getLightTimeInfo, channel);
    }

    /** The light's on and off times; it runs on day i (Sunday first) when weekSwitch[i]. */
    public boolean setLightTimeInfo(int channel, int onHour, int onMinute, int offHour, int offMinute, boolean[] weekSwitch) {
        // Example: Sunday and Saturday only, {true, false, false, false, false, false, true}, is
        // sent as 1 + 64 = 65.
        return connection.send(DevCmd.setLightTimeInfo, channel, "un_on_hour", onHour, "un_on_min", onMinute,
                "un_off_hour", offHour, "un_off_min", offMinute, "un_wday_switch", bits(weekSwitch));
    }

    public boolean getTimeInfo(int channel) {
        return connection.send(DevCmd.getTimeInfo, channel);
    }

    /** Sets the device clock to the phone's time and whole-hour zone (-12..11, daylight time included). */
    public boolean resetDevTime(int channel, long timeMillis, TimeInfo info) {
        TimeZone zone = TimeZone.getDefault();
        // The raw offset is divided into whole hours and truncated toward zero, so +5:30 becomes 5
        // and -3:30 becomes -3. One hour is added when daylight time is in effect at timeMillis,
        // so a raw +1 becomes 2 in summer. The clamp turns +13 into 11.
        int utc = zone.getRawOffset() / 3600000 + (zone.inDaylightTime(new java.util.Date(timeMillis)) ? 1 : 0);
        // The time goes out in seconds. info must not be null, since its fields are read directly.
        return connection.send(DevCmd.resetDevTime, channel, "time_stamp", timeMillis / 1000, "un_TimeZone",
                Math.max(-12, Math.min(11, utc)), "un_NtpOpen", info.ntpOpen, "un_EuroTime", info.euroTime);
    }

    public boolean getDevWifiList(int channel) {
        return connection.send(DevCmd.getDevWifiList, channel);
    }

    public boolean setWifiInfo(int channel, String ssid, String password, int encType, int reserved) {
        return connection.send(DevCmd.setWifiInfo, channel, "a_SSID", ssid, "a_passwd", password, "un_enc_type", encType);
    }

    public boolean formatSdCard(int channel) {
        return connection.send(DevCmd.formatDevSdCard, channel);
    }

    public boolean setStreamPsw(int channel, String psw) {
        return connection.send(DevCmd.setStreamPsw, channel, "passwd", psw);
    }

    public boolean modifyStreamPsw(int channel, String oldPsw, String newPsw) {
        return connection.send(DevCmd.modifyStreamPsw, channel, "old_passwd", oldPsw, "passwd", newPsw);
    }

    public boolean setAlarmSound(int on) {
        // Always sent on channel 0, whatever channel other calls use.
        return connection.send(DevCmd.setAlarmSound, 0, "alarm_sound", on);
    }

    public boolean setVoiceType(int channel, int type) {
        return connection.send(DevCmd.setVoiceType, channel, "voice_type", type);
    }

    // Firmware

    public boolean startUpgrade(int channel, String url, String key) {
        return connection.startUpgrade(channel, url, key);
    }

    public boolean startHttpsUpgrade(int channel, int type, String url, String version, String md5, long fileSize) {
        // Sent through the generic send with DevCmd.setUpdate, unlike startUpgrade, which uses the
        // connection's own upgrade method.
        return connection.send(DevCmd.setUpdate, channel, "upgrade_url", url, "upgrade_version", version, "md5", md5, "file_size", fileSize);
    }

    public boolean cancelUpdate(int channel, String url, String key) {
        return connection.cancelUpdate(channel, url, key);
    }

    public boolean getUpgradeInfo(int channel, String url, String key) {
        return connection.send(DevCmd.getUpgradeInfo, channel, "upgrade_url", url, "upgrade_version", key);
    }

    public boolean getUpgradeStatus(int channel) {
        return connection.send(DevCmd.getUpgradeStatus, channel);
    }

    // SD card (TF) recordings; times in epoch seconds, subId "" for the device itself.

    public boolean getFileForMonth(int channel, String subId) {
        return connection.send(DevCmd.getFileForMonth, channel, "sub_id", subId);
    }

    public boolean getFileForDay(int channel, int fileType, String date, int pageSize, String fileName, int direction) {
        return connection.send(DevCmd.getFileForDay, channel, "file_type", fileType, "date", date, "page_size", pageSize,
                "file_name", fileName, "direction", direction);
    }

    public boolean getAllRecordList(int channel, String startTime, String endTime, String subId) {
        return connection.send(DevCmd.getAllRecordList, channel, "start_time", startTime, "end_time", endTime, "sub_id", subId);
    }

    public boolean getAllAlarmList(int channel, String startTime, String endTime, String subId) {
        return connection.send(DevCmd.getAllAlarmList, channel, "start_time", startTime, "end_time", endTime, "sub_id", subId);
    }

    public boolean getRefreshRecordList(int channel, String time, String subId) {
        return connection.send(DevCmd.getRefreshRecordList, channel, "start_time", time, "sub_id", subId);
    }

    public boolean getRefreshAlarmRecordList(int channel, String time, String subId) {
        return connection.send(DevCmd.getRefreshAlarmRecordList, channel, "start_time", time, "sub_id", subId);
    }

    public boolean getRefreshOldestTime(int channel, String subId) {
        return connection.send(DevCmd.getRefreshOldestTime, channel, "sub_id", subId);
    }

    public boolean playTfRecord(int channel, int timeStamp, int mode, int duration, String subId) {
        return connection.playTfRecord(channel, timeStamp, mode, duration, subId);
    }

    public boolean stopTfRecord(int channel) {
        return connection.stopTfRecord(channel);
    }

    public boolean deleteFiles(int channel, List<String> fileNames) {
        // The names list is handed to send as a single value under file_list. How it is encoded is
        // up to the connection.
        return connection.send(DevCmd.deleteFileFromDev, channel, "file_list", fileNames);
    }

    public boolean downloadFile(int channel, String localPath, String fileName) {
        return connection.downloadFile(channel, localPath, fileName);
    }

    public boolean stopDownload(int channel) {
        return connection.stopDownload(channel);
    }
}
