/*
 * Copies the flags of the SDK's DevCapability into a new DevCap, mostly one to one. A few DevCap
 * flags combine two source flags with OR, and some source flags feed more than one DevCap field.
 */
package com.zaldefen.ulifeplus.util;

import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.entity.DevCap;

import app.core.sdk.device.entity.DevCapability;

/**
 * Turns a device's capability reply into the app's DevCap.
 */
public class DevCapParser {

    /**
     * The capability set of the reply, null when it holds none.
     */
    public static DevCap parse(String deviceUid, GetDevCapabilityResult result) {
        // A null result and a result without a capability both give null, so callers must handle
        // null.
        DevCapability c = result == null ? null : result.capability;
        if (c == null) {
            return null;
        }
        DevCap cap = new DevCap();
        cap.hasPtz = c.supportPtz;
        cap.hasMic = c.supportMic;
        cap.hasSpeaker = c.supportSpeaker;
        cap.hasTemp = c.supportTemperature;
        cap.hasSdCard = c.supportSd;
        cap.hasCloudStorage = c.supportCloudStorage;
        cap.hasPir = c.supportPir;
        cap.hasNightVison = c.supportNightVision;
        cap.hasMotionDetection = c.supportMotionDetection;
        cap.hasVoiceDetection = c.supportAudioAlarm;
        cap.hasLightFlag = c.supportLight;
        cap.isSupportLullaby = c.hasAlign1;
        cap.lullabyType = c.align1;
        cap.isSupportCamSw = c.supportCameraSwitch;
        cap.isSupportLedSw = c.supportLedSwitch;
        cap.isSupportMicSw = c.supportCameraMicSwitch;
        // Either source flag turns the feature on; the doorbell ring below works the same way.
        cap.isSupportDoorbellLed = c.supportDoorbellLed || c.doorbellLed;
        cap.isSupportDoorbellRing = c.supportDoorbellRing || c.doorbellBells;
        cap.isSupportTimeZone = c.supportTimezone;
        cap.isSupportStreamPsw = c.supportStreamAuth;
        cap.isSupportBatteryLevel = c.supportBatteryLevel;
        cap.isSupportNetlinkSignal = c.supportNetlinkSignal;
        // supportAlexaMonitor and supportAlexaVoice each feed two fields: isSupportAlexaSkills is
        // set when either one is, while isSupportShow and isSupportGoogleHome each copy one of
        // them.
        cap.isSupportAlexaSkills = c.supportAlexaMonitor || c.supportAlexaVoice;
        cap.isSupportEhco = c.supportAlexaVoiceService;
        cap.isSupportShow = c.supportAlexaMonitor;
        cap.isSupportGoogleHome = c.supportAlexaVoice;
        cap.httpsSupport = c.httpsSupport;
        // The boolean becomes an int: 1 when set, else 0.
        cap.stationBells = c.stationBells ? 1 : 0;
        cap.station = c.station;
        return cap;
    }
}
