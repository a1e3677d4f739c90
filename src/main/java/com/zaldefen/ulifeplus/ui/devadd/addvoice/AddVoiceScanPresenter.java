/*
 * Adds a device by sound. prepareVoiceScan builds one frequency table and shares it between a
 * VoicePlayer and a VoiceRecognizer. startScan then plays the stored SSID and password as audio
 * while it listens for a reply. Each recognized reply is moved onto scanHandler's thread and
 * decoded; if it equals the expected UID, the scan stops and a bind request is sent, and
 * onPlatResult later passes the bind outcome to the view. A two-minute timeout on the same handler
 * ends a scan that gets no answer. prepareVoiceScan must run before startScan, since only it
 * creates the player and the recognizer.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;
import voice.SSIDWiFiInfo;
import voice.WiFiInfo;
import voice.decoder.DataDecoder;
import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class AddVoiceScanPresenter extends BasePresenter<AddVoiceView> implements VoiceRecognizerListener, LanScanHelper.LanScanListener,
        Runnable {
    VoiceRecognizer voiceRecognizer;
    VoicePlayer voicePlayer;
    boolean scanning = false;
    Device device;

    /**
     * It is built without a looper argument, so it runs on the thread that constructs the
     * presenter. It carries both the scan timeout and the recognizer results.
     */
    Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==101){
                device.getConnection().disconnect();
            }
        }
    };

    /**
     * Sets the music stream to 80% of its maximum, truncated: a maximum of 15 gives 12. Flag 0
     * changes the level without showing the system volume UI.
     */
    public void raiseMusicVolume(){
        AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(maxVolume*0.8), 0);
    }


    public void prepareVoiceScan(){
        Logger.log("scan", AddDeviceInfo.getInfo().toString());
        new ToneGenerator(AudioManager.STREAM_SYSTEM, 100).release();
        raiseMusicVolume();

        // Builds nineteen frequencies spaced 150 apart, starting at voiceHZ: a start of 4000 gives
        // 4000, 4150 and so on up to 6700. The player and the recognizer get the same array, so
        // the tones sent match the tones listened for.
        int[] freqs = new int[19];
        int start = AddDeviceInfo.getInfo().voiceHZ;
        for(int i=0; i<freqs.length; i++){
            freqs[i] = start+150*i;
        }
        voicePlayer = new VoicePlayer();
        voicePlayer.setFreqs(freqs);
        voiceRecognizer = new VoiceRecognizer(44100);
        voiceRecognizer.setFreqs(freqs);
        voiceRecognizer.setListener(this);

        new Utf8StringEncoder();
    }

    @Override
    public void onPlatResult(PlatResult platResult) {
        final PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        final int responseCode = platResult.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd){
            // Response code 0 means success. Any other code is turned into text by ErrorMessages
            // before the view is told that the bind failed.
            if (responseCode==0) {
                showToast(activity.getString(R.string.bind_dev_success));
                view.showBindResult(true);
            } else {
                showToast(ErrorMessages.getMessage(responseCode));
                view.showBindResult(false);
            }
        } else if (PlatResult.PlatCmd.getDeviceList == cmd){
        }
    }

    @Override
    public void onDevResult(String s, DevResult devResult) {
        // Ignores results for any device other than the one being added.
        if (!TextUtils.equals(s, AddDeviceInfo.getInfo().devUid)){
            return;
        }
        final DevResult.DevCmd cmd = devResult.getDevCmd();
        if (DevResult.DevCmd.checkDoorCamStatus==cmd){}
    }

    @Override
    public void onScanResult(boolean matchUid, String devIP, final String uid, int port) {
        if (matchUid){
            // Stopping first cancels the pending timeout, so onScanTimeout cannot fire after a
            // match. Replies that do not match leave the scan running.
            stopScan();
            view.showConnecting();
            String devName = AddDeviceInfo.getInfo().devName;
            int devType = AddDeviceInfo.getInfo().devType;
            connectionRegistry.bindSmartDevice(uid, true, devName, devType);
        }
    }

    @Override
    public void onScanTimeout() {
        stopScan();
        view.showRetryScan();
    }

    public void unregisterConnection(){
        if(device!=null) {
            scanHandler.removeMessages(101);
            device.getConnection().removeDevEventListener(this);
        }
    }

    public void startScan(){
        // Calls made while a scan is already running do nothing.
        if(!scanning) {
            scanning = true;
            // Schedules run, the timeout, for 120000 ms (two minutes) from now; stopScan removes
            // it.
            scanHandler.postDelayed(this, 120000);
            view.showScanning();
            String connectSSID = AddDeviceInfo.getInfo().ssid;
            String connectSSIDPassword = AddDeviceInfo.getInfo().wifiPsw;
            Logger.log("scan", "startScan::ssid=" + connectSSID);
            voiceRecognizer.start();
            // Sets the UTF-8 encoder before encoding, so the SSID and password become bytes as
            // UTF-8 rather than in the platform default charset.
            DataEncoder.setStringEncoder(new Utf8StringEncoder());
            voicePlayer.play(DataEncoder.encodeSSIDWiFi(connectSSID, connectSSIDPassword), 2, 1000);
        }
    }

    @Override
    public void run(){ //Timeout callback
        onScanTimeout();
    }

    public void stopScan(){
        // Does nothing unless a scan is running. Otherwise it stops listening and cancels the
        // timeout.
        if(scanning) {
            Logger.log("scan", "stopScan");
            voiceRecognizer.stop();
            scanHandler.removeCallbacks(this);
            scanning = false;
        }
    }

    @Override
    public void onRecognizeStart(float freq) {
        Logger.log("scan", "onRecognizeStart::" + freq);
    }

    @Override
    public void onRecognizeEnd(final float freq, final int status, final String vals) {
        // Moves the recognizer callback onto scanHandler's thread before it touches scan state or
        // the view.
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.log("scan", "onRecognizeEnd::" + freq + "," + status + "," + vals);
                // Only status 0 is decoded; any other status is only logged above.
                if(status == 0){
                    String result = null;
                    byte[] data = vals.getBytes();
                    int type = DataDecoder.decodeInfoType(data);
                    if(type == 0){
                        WiFiInfo wifiInfo = DataDecoder.decodeWiFi(status, data);
                        result = "mac:"+wifiInfo.mac+",pwd:"+wifiInfo.pwd;
                    } else if(type == 1) {
                        SSIDWiFiInfo wifiInfo = DataDecoder.decodeSSIDWiFi(status, data);
                        result = "ssid:"+wifiInfo.ssid+",pwd:"+wifiInfo.pwd;
                    } else if(type == 3){
                        result = DataDecoder.decodeString(status, data);
                        boolean matchUid = TextUtils.equals(result, AddDeviceInfo.getInfo().devUid);
                        onScanResult(matchUid, result, AddDeviceInfo.getInfo().devUid, 0);
                    } else{
                        result = "unknow data";
                    }
                    Logger.log("scan", "onRecognizeEnd Status_Success::"+result);
                }
            }
        });
    }

}
