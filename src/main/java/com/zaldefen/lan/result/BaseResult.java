/*
 * Pairs a platform command with the numeric response code returned for it, and defines the command
 * names and the shared code constants.
 */
package com.zaldefen.lan.result;

public class BaseResult {

    public BaseResult(PlatCmd platCmd, int responseCode) {
        super();
        this.platCmd = platCmd;
        this.responseCode = responseCode;
    }

    public PlatCmd getPlatCmd() {
        return platCmd;

    }

    @Override
    public String toString() {
        return "BaseResult [platCmd=" + platCmd + ", responseCode=" + responseCode + "]";
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Commands a result can be tagged with. TransmitResponse passes transmit when it builds its
     * base.
     */
    public static enum PlatCmd {
        connect, setVideoQuality, startVideo, stopVideo, startAudio, stopAudio, searchLanDevice, ptz, getDeviceWifiInfo, setDeviceWifi, setDeviceAp, getTemp,setMotionSwitch,resetFactory,transmit,startDownload,stopDownload,getFileListForDay,getFileListForMonth,setAudioSwitch,setTempSwitch,setElectricitySwitch,getDevAttr,setDefaultAlarmRing,ctrlCurAlarmRing,
        startSpeak,stopSpeak,sendSpeakData,devTakePhoto,calibrationTime,setWifiNew,deleteFile,setVideoBrightness,getVideoBrightness,
        sysReqLed,sysReqRecord,sysReqShutdown,setServerType,
        releaseAmChannel,releasePmChannel,
        release,
        ;
    }

    protected PlatCmd platCmd;
    protected int        responseCode;

    /**
     * Code 0 marks success and -100 an invalid channel. No other codes are named here.
     */
    public static class ResultCode {
        public static int SUCCESS         = 0;
        public static int INVALID_CHANNEL = -100;
    }
}
