/*
 * Base of the device reply types. The constructor stores the command, channel and both codes, then
 * hands the raw reply to parserJson so that a subclass can fill its own fields. The JSON string
 * itself is not kept, so any parsing has to happen during that call. The subclasses shown fix
 * their DevCmd in the call to super and take everything else from their caller, and several of
 * them fix the channel at 0.
 */
package com.obravia.platform.device.result;

import com.google.gson.Gson;

/**
 * A device's reply to one command: the command, the channel, the transport's response code (0 = the reply
 * arrived), the device's own result code and the reply JSON (may be null), which each subclass reads in
 * parserJson.
 */
public class DevResult {

    /**
     * The alphabetical run ends at stopVideo, and the constants after it are appended out of
     * order; toString prints these names exactly as written.
     */
    public enum DevCmd {
        addNewIotSensor, cancelUpdate, checkDoorCamStatus, connect, createDevChn, deleteDeviceRecordFileByTime,
        deleteFileFromDev, download, formatDevSdCard, getAllAlarmList, getAllRecordList, getAudioDetect,
        getAutoFeedPlan, getBatteryLevel, getBowlSetting, getCameraSigno, getChannelPirDetect, getCryAlarmInfo,
        getDevCapability, getDevChnNum, getDevInfo, getDevNightSwitch, getDevParamInfo, getDevRecordDuration,
        getDevRing, getDevSdInfo, getDevSwitch, getDevTemperature, getDevWbgt, getDevWifiList, getFeedRemain,
        getFileForDay, getFileForMonth, getGatewayVolume, getHumidity, getLightTimeInfo, getManualFeed,
        getMotionDetect, getNetlinkSignal, getNvrRecFile, getRefreshAlarmRecordList, getRefreshOldestTime,
        getRefreshRecordList, getStreamPsw, getTempHumWbgt, getTimeInfo, getTlightStatus, getTlightSwitch,
        getTlightTime, getUpgradeStatus, getVoiceOperatedSwitch, modifyStreamPsw, recStreamCtrl, resetDevTime,
        sendSpeakFile, setAudioDetect, setCryAlarmInfo, setDevLedSwitch, setDevMicSwitch, setDevNightSwitch,
        setDevRecord, setDevRing, setDevSwitch, setDevTemperature, setDoorbellLedRemind, setDoorbellRingRemind,
        setGatewayVolume, setLocalStoreCfg, setMotionDetect, setPirDetect, setStreamPsw, setUpdate, setVideoMode,
        setWifiInfo, startRecPlay, startTalk, startVideo, stopVideo,
        getUpgradeInfo, setDevNtscPal, openAudio, closeAudio, stopTalk, setStreamQuality, setTfCacheFull, playTfRecord,
        stopTfRecord, sendHeartbeat, ptzControl, playLullaby, stopLullaby, setRecordState, setAlarmSound, setVoiceType,
        setLightTimeInfo
    }

    /**
     * A separate Gson is created for each result by the field initializer, which runs before the
     * constructor body, so it is ready when parserJson is called.
     */
    protected Gson gson = new Gson();
    protected DevCmd devCmd;
    protected int channel;
    protected int responseCode;
    protected int resultCode;

    /**
     * The channel is stored but has no getter here; only subclasses can read it.
     */
    public DevResult(DevCmd devCmd, int channel, int responseCode, int resultCode, String json) {
        this.devCmd = devCmd;
        this.channel = channel;
        this.responseCode = responseCode;
        this.resultCode = resultCode;
        // This runs while DevResult's constructor is still executing, so an override runs before
        // the subclass's field initializers and constructor body. A subclass field with an
        // initializer would overwrite what the override set, and the override cannot use values
        // the subclass constructor assigns later.
        parserJson(json);
    }

    protected void parserJson(String json) {
    }

    public DevCmd getDevCmd() {
        return devCmd;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        // Channel and payload are not printed: a getBatteryLevel reply with codes 0 and 1 prints
        // GetBatteryLevelResult{devCmd=getBatteryLevel, responseCode=0, resultCode=1}.
        return getClass().getSimpleName() + "{devCmd=" + devCmd + ", responseCode=" + responseCode + ", resultCode=" + resultCode + "}";
    }
}
