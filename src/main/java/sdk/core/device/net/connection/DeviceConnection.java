/*
 * Wraps one P2P session to one device. Command methods pass name/value pairs to send, which builds
 * the JSON request on the caller's thread. On the single worker thread, send exchanges the request
 * (reopening the session if allowed), reads ResultCode, maps the reply to a DevResult by command
 * and posts it to every DevEventListener on the main thread. Because one worker runs tasks in
 * order, connects, commands, downloads and disconnects take effect in submission order. Frames
 * arrive through onFrame and are routed by channel to the PlayerListener that the stream methods
 * registered.
 */
package sdk.core.device.net.connection;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.*;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.device.parse.*;
import media.core.stream.client.callback.PlayerListener;
import media.core.stream.client.entity.StreamMessage;
import platform.sdk.core.device.listener.DevEventListener;
import stubs.p2p.P2pTransport;

/**
 * The app's client of one device over the P2P link: each command is built as JSON
 * ({"Cmd", "Channel", "Body":{"DeviceParam":{...}}}), sent on this connection's worker thread, and
 * the reply is parsed by the app.device.parse class of its DevCmd and handed to the listeners on
 * the main thread. Stream frames go to the PlayerListener of their channel.
 */
public class DeviceConnection implements P2pTransport.Receiver {
    /**
     * Shared by request, to encode parameter values, and by fill, to decode reply fields.
     */
    private static final Gson gson = new Gson();
    /** Response code when the device could not be reached (the screens show it offline). */
    private static final int OFFLINE = -1029;

    private final String deviceUid;
    /**
     * deliver iterates this list on the main thread while callers add and remove listeners.
     * addDevEventListener rejects null and duplicates.
     */
    private final List<DevEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds one player per channel. onFrame reads the map while the stream methods and disconnect
     * change it.
     */
    private final Map<Integer, PlayerListener> players = new ConcurrentHashMap<>();
    /**
     * A single daemon thread, so tasks run one at a time in submission order and the thread does
     * not keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "p2p");
        t.setDaemon(true);
        return t;
    });
    private volatile P2pTransport session;
    /** 0 not connected, 1 connecting, 2 connected. */
    private volatile int status;
    private volatile boolean autoReconnect = true;
    private volatile boolean downloading;

    public DeviceConnection(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public boolean isConnected() {
        P2pTransport s = session;
        // Both checks are needed: status can be set from outside through setStatus, and the
        // session can close on its own.
        return status == 2 && s != null && s.isOpen();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void addDevEventListener(DevEventListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeDevEventListener(DevEventListener listener) {
        listeners.remove(listener);
    }

    public void removePlayerListener(PlayerListener player) {
        // Removes every channel mapped to this exact instance.
        players.values().removeIf(p -> p == player);
    }

    /** (Re)opens the P2P session; the ConnectResult's status is 0 when the device answered. */
    public void connect(final int channel) {
        // Marked connecting at once on the caller's thread, before the worker tries to open the
        // session.
        status = 1;
        worker.execute(() -> {
            // Connect status 0 connected, 1 the device did not answer.
            boolean ok = open();
            // On success the status and both codes are 0. On failure the status is 1 and both
            // codes are OFFLINE.
            deliver(new ConnectResult(channel, ok ? 0 : 1, ok ? 0 : OFFLINE, ok ? 0 : OFFLINE, null));
        });
    }

    private boolean open() {
        P2pTransport old = session;
        // The old session is closed before a new one opens. On failure the session is left null
        // and the status set to 0.
        if (old != null) old.close();
        try {
            session = P2pTransport.connect(deviceUid, this);
            status = 2;
            return true;
        } catch (IOException e) {
            session = null;
            status = 0;
            return false;
        }
    }

    public void disconnect() {
        status = 0;
        // Players are cleared at once so no further frames are routed. The close runs on the
        // worker, after any commands already queued.
        players.clear();
        worker.execute(() -> {
            P2pTransport s = session;
            session = null;
            if (s != null) s.close();
        });
    }

    @Override
    public void onFrame(int channel, byte[] frame) {
        // Frames on channels with no player are dropped.
        PlayerListener player = players.get(channel);
        if (player != null) player.onFrameData(deviceUid, new StreamMessage(frame));
    }

    /**
     * Sends a command with DeviceParam fields given as name/value pairs; the parsed reply reaches the
     * listeners.
     */
    public boolean send(final DevCmd cmd, final int channel, Object... fields) {
        // The returned value says nothing about the reply; the outcome arrives only as a
        // DevResult.
        final String request = request(cmd, channel, fields);
        worker.execute(() -> {
            String reply = null;
            // When the exchange or parsing fails, including a missing ResultCode, the code stays
            // OFFLINE and the reply becomes null, so listeners get OFFLINE with no JSON.
            int code = OFFLINE;
            try {
                reply = exchange(request);
                code = JsonParser.parseString(reply).getAsJsonObject().get("ResultCode").getAsInt();
            } catch (IOException | RuntimeException e) {
                reply = null;
            }
            deliver(result(cmd, channel, code, reply));
            // A record list comes in pages and ends with an empty page holding the total (Size); the
            // camera's one reply is the only page of records, so the end page follows it.
            if ((cmd == DevCmd.getAllRecordList || cmd == DevCmd.getAllAlarmList) && code == 0
                    && deviceParam(reply).getAsJsonArray("RecordList").size() > 0) {
                // Copies the reply with RecordList replaced by an empty array and the same code,
                // so listeners receive a second result for this command.
                JsonObject end = JsonParser.parseString(reply).getAsJsonObject();
                end.getAsJsonObject("Body").getAsJsonObject("DeviceParam").add("RecordList", new JsonArray());
                deliver(result(cmd, channel, code, end.toString()));
            }
        });
        return true;
    }

    private static String request(DevCmd cmd, int channel, Object... fields) {
        // Elements alternate as name and value: each name is cast to String and each value is
        // serialized by Gson. A trailing unpaired element is ignored. For example, ("stream_type",
        // 2, "time_zone", 8) gives {"stream_type":2,"time_zone":8}.
        JsonObject param = new JsonObject();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            param.add((String) fields[i], gson.toJsonTree(fields[i + 1]));
        }
        JsonObject body = new JsonObject();
        body.add("DeviceParam", param);
        JsonObject request = new JsonObject();
        request.addProperty("Cmd", cmd.name());
        request.addProperty("Channel", channel);
        request.add("Body", body);
        return request.toString();
    }

    /** One request and its reply on the worker thread; a lost session is reopened if allowed. */
    private String exchange(String request) throws IOException {
        P2pTransport s = session;
        // Reconnects only when the session is missing or closed and autoReconnect is on. Otherwise
        // the IOException makes send report OFFLINE.
        if ((s == null || !s.isOpen()) && (!autoReconnect || !open())) throw new IOException("not connected");
        return session.request(request);
    }

    private static JsonObject deviceParam(String reply) {
        // Reads Body.DeviceParam from a reply; callers pass replies that hold both objects.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Body").getAsJsonObject("DeviceParam");
    }

    /** Fills the public fields of a result that has no parser from the same-named reply fields. */
    private static DevResult fill(DevResult result, String reply) {
        if (reply == null) return result;
        JsonObject param = deviceParam(reply);
        // getFields covers public fields, inherited ones included. Static fields are skipped, and
        // each field named in DeviceParam is decoded by Gson to its generic type, so a List field
        // gets typed elements.
        for (Field f : result.getClass().getFields()) {
            if (param.has(f.getName()) && !Modifier.isStatic(f.getModifiers())) {
                try {
                    f.set(result, gson.fromJson(param.get(f.getName()), f.getGenericType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    /** The device sends the file; it is written to localPath while download results report the progress. */
    public boolean downloadFile(final int channel, final String localPath, String fileName) {
        // Set before the task is queued so that a stopDownload call made after this one can stop
        // the download.
        downloading = true;
        final String request = request(DevCmd.download, channel, "file_name", fileName);
        worker.execute(() -> {
            int status = 1;
            try (FileOutputStream out = new FileOutputStream(localPath)) {
                // The whole file comes in one reply as Base64 in file_data and is decoded in
                // memory. The output file is opened before the request, so it is created even when
                // the request fails. Status 4 first reports the total byte count.
                byte[] data = Base64.decode(deviceParam(exchange(request)).get("file_data").getAsString(), Base64.NO_WRAP);
                deliver(download(channel, 4, data.length));
                // Writes 16384-byte chunks, each followed by status 5 with a percentage. For 40000
                // bytes, the chunks are 16384, 16384 and 7232 with progress 40, 81 and 100.
                // stopDownload ends the loop between chunks.
                for (int off = 0; off < data.length && downloading; off += 16384) {
                    int n = Math.min(16384, data.length - off);
                    out.write(data, off, n);
                    deliver(download(channel, 5, (int) ((off + n) * 100L / data.length)));
                }
                // The final status is 0 when every chunk was written, or 1 when the download was
                // stopped or failed. The final result carries progress 0.
                status = downloading ? 0 : 1;
            } catch (IOException | RuntimeException e) {
                status = 1;
            }
            deliver(download(channel, status, 0));
        });
        return true;
    }

    public boolean stopDownload(int channel) {
        // Only clears the flag; the running download checks it before writing each chunk.
        downloading = false;
        return true;
    }

    private static DownloadResult download(int channel, int status, int progress) {
        // The status goes both to the constructor and to the downloadStatus field.
        DownloadResult result = new DownloadResult(channel, 0, status, null);
        result.downloadStatus = status;
        result.progress = progress;
        return result;
    }

    private void deliver(final DevResult result) {
        // Posted to the main looper, so listeners run on the UI thread in posting order.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DevEventListener l : listeners) l.onDevResult(deviceUid, result);
        });
    }

    /** The reply parsed by the class of its command; code is the device's result (OFFLINE: no reply). */
    private DevResult result(DevCmd cmd, int ch, int code, String json) {
        // Maps each command to its parser class, passing the code twice and, for some classes, the
        // channel. The commands without a parser get their public fields through fill, and any
        // other command gets a plain DevResult. json is null when there was no reply.
        switch (cmd) {
            case getDevParamInfo: return new DevParamInfoResult(code, code, json);
            case getDevCapability: return new DevCapabilityResult(code, code, json);
            case getDevInfo: return new DevInfoResult(code, code, json);
            case getDevSwitch: return new DevSwitchResult(code, code, json);
            case getDevNightSwitch: return new DevNightSwitchResult(code, code, json);
            case getDevRecordDuration: return new DevRecordDurationResult(code, code, json);
            case getDevRing: return new DevRingResult(code, code, json);
            case getDevWifiList: return new DevWifiListResult(code, code, ch, json);
            case getDevTemperature: return new TempParser(code, code, json);
            case getTempHumWbgt: return new TempHumWbgtParser(code, code, json);
            case getBatteryLevel: return new BatteryLevelParser(code, code, ch, json);
            case getNetlinkSignal: return new NetlinkSignalParser(code, code, ch, json);
            case getAudioDetect: return new AudioDetectParser(code, code, json);
            case getMotionDetect: return new MotionDetectParser(code, code, json);
            case getLightTimeInfo: return new LightTimeInfoParser(code, code, json);
            case getTimeInfo: return new TimeInfoResult(code, code, json);
            case getFileForDay: return new FileForDayResult(code, code, json);
            case getAllRecordList: return new RecordListParser(code, code, json);
            case getAllAlarmList: return new AlarmListParser(code, code, json);
            case getRefreshRecordList: return new RefreshRecordListParser(code, code, json, 0);
            case getRefreshAlarmRecordList: return new RefreshAlarmRecordListParser(code, code, json, 0);
            case getRefreshOldestTime: return new RefreshOldestTimeParser(code, code, json, 0);
            case formatDevSdCard: return new FormatDevSdParser(code, code, json);
            case cancelUpdate: return new CancelUpdateParser(code, code, json);
            case setUpdate: return new SetUpdateResult2(code, code, json);
            case resetDevTime: return new ResetDevTimeResult2(code, code, json);
            case setAudioDetect: return new SetAudioDetectResult2(code, code, json);
            case setMotionDetect: return new SetMotionDetectResult2(code, code, json);
            case setPirDetect: return new SetPirDetectResult2(code, code, json);
            case setVideoMode: return new SetVideoModeResult2(code, code, json);
            case setWifiInfo: return new SetWifiInfoResult2(code, code, json);
            case getFileForMonth: return fill(new GetFileForMonthResult(ch, code, code, json), json);
            case getUpgradeStatus: return fill(new GetUpgradeStatusResult(ch, code, code, json), json);
            case getDevChnNum: return fill(new GetDevChnNumResult(ch, code, code, json), json);
            case getNvrRecFile: return fill(new GetNvrRecFileResult(ch, code, code, json), json);
            case recStreamCtrl: return fill(new RecStreamCtrlResult(ch, code, code, json), json);
            case getGatewayVolume: return fill(new GetGatewayVolumeResult(ch, code, code, json), json);
            case getCryAlarmInfo: return fill(new GetCryAlarmInfoResult(ch, code, code, json), json);
            case setDevTemperature: return new SetTemperatureResult(ch, code, code, json);
            default: return new DevResult(cmd, ch, code, code, json);
        }
    }

    // Streams. streamType: 2 live, 4 SD-card (TF) record, 1 NVR live, 3 NVR recording.

    public boolean startVideo(int channel, int streamType, String psw, int timeStamp, int timeZone, PlayerListener player) {
        // The player is registered before the request so frames arriving right after it are
        // routed.
        players.put(channel, player);
        return send(DevCmd.startVideo, channel, "stream_type", streamType, "passwd", psw, "time_stamp", timeStamp, "time_zone", timeZone);
    }

    public boolean stopVideo(int channel, int streamType, PlayerListener player) {
        // Removes the mapping only if this channel still maps to the same player.
        players.remove(channel, player);
        return send(DevCmd.stopVideo, channel, "stream_type", streamType);
    }

    public boolean openAudio(int channel) {
        return send(DevCmd.openAudio, channel, "audio_switch", 1);
    }

    public boolean closeAudio(int channel) {
        return send(DevCmd.closeAudio, channel, "audio_switch", 0);
    }

    public boolean startTalk(int channel) {
        return send(DevCmd.startTalk, channel, "talk_switch", 1);
    }

    public boolean stopTalk(int channel) {
        return send(DevCmd.stopTalk, channel, "talk_switch", 0);
    }

    /** Plays talk audio (16-bit PCM) on the camera's speaker. */
    public boolean sendSpeakFile(int channel, byte[] pcm, int length) {
        // Only the first length bytes are Base64-encoded.
        return send(DevCmd.sendSpeakFile, channel, "speak_data", Base64.encodeToString(pcm, 0, length, Base64.NO_WRAP));
    }

    public boolean setStreamQuality(int channel, int quality) {
        return send(DevCmd.setStreamQuality, channel, "stream_quality", quality);
    }

    /** Pauses (full) or resumes the SD-card stream while the player's cache is full. */
    public boolean setTfCacheFull(int channel, boolean full) {
        return send(DevCmd.setTfCacheFull, channel, "tf_cache_full", full ? 1 : 0);
    }

    /** Plays the SD-card recording from timeStamp; mode 0 one frame (preview), 1 play, 2 save duration seconds. */
    public boolean playTfRecord(int channel, int timeStamp, int mode, int duration, String subId) {
        return send(DevCmd.playTfRecord, channel, "start_time", timeStamp, "play_mode", mode, "duration", duration, "sub_id", subId);
    }

    public boolean stopTfRecord(int channel) {
        // A play_mode of -1 asks the device to stop playback.
        return send(DevCmd.stopTfRecord, channel, "play_mode", -1);
    }

    public boolean sendHeartbeat(int channel) {
        return send(DevCmd.sendHeartbeat, channel);
    }

    // Device commands the players and screens send on the connection itself.

    public boolean getDevParamInfo(int channel) {
        return send(DevCmd.getDevParamInfo, channel);
    }

    public boolean getDevCapability(int channel) {
        return send(DevCmd.getDevCapability, channel);
    }

    public boolean getDevInfo(int channel) {
        return send(DevCmd.getDevInfo, channel);
    }

    public boolean getDevSwitch(int channel) {
        return send(DevCmd.getDevSwitch, channel);
    }

    public boolean getDevTemperature(int channel) {
        return send(DevCmd.getDevTemperature, channel);
    }

    public boolean getNetlinkSignal(int channel) {
        return send(DevCmd.getNetlinkSignal, channel);
    }

    public boolean getBatteryLevel(int channel) {
        return send(DevCmd.getBatteryLevel, channel);
    }

    public boolean setDevSwitch(int channel, int on) {
        return send(DevCmd.setDevSwitch, channel, "device_switch", on);
    }

    public boolean setDevLedSwitch(int channel, int on) {
        return send(DevCmd.setDevLedSwitch, channel, "device_led_switch", on);
    }

    public boolean setDoorbellRingRemind(int channel, int on) {
        return send(DevCmd.setDoorbellRingRemind, channel, "doorbell_ring", on);
    }

    public boolean getGatewayVolume(int channel) {
        return send(DevCmd.getGatewayVolume, channel);
    }

    public boolean setGatewayVolume(int channel, int volume) {
        return send(DevCmd.setGatewayVolume, channel, "volume", volume);
    }

    /** dir 1 up, 2 down, 3 left, 6 right (the camera turns its lens). */
    public boolean ptzControl(int channel, int dir) {
        return send(DevCmd.ptzControl, channel, "ptz_dir", dir);
    }

    public boolean playLullaby(int channel, int ringNo) {
        return send(DevCmd.playLullaby, channel, "alarm_ring_play_flag", 1, "lullaby_no", ringNo);
    }

    public boolean stopLullaby(int channel) {
        return send(DevCmd.stopLullaby, channel, "alarm_ring_play_flag", 0);
    }

    public boolean setRecordState(int channel, int recording) {
        return send(DevCmd.setRecordState, channel, "record_state", recording);
    }

    /** The device downloads firmware version key from url; setUpdate results report the progress. */
    public boolean startUpgrade(int channel, String url, String key) {
        return send(DevCmd.setUpdate, channel, "upgrade_url", url, "upgrade_version", key);
    }

    public boolean cancelUpdate(int channel, String url, String key) {
        return send(DevCmd.cancelUpdate, channel, "upgrade_url", url, "upgrade_version", key);
    }

    // NVR: channels of the session, its record files and record playback (channel 8).

    public boolean getDevChnNum() {
        return send(DevCmd.getDevChnNum, 0);
    }

    /** Opens num channels on the session; returns (and reports as createDevChn) how many are open. */
    public int createDevChn(int num) {
        // Makes no request to the device: it reports num when connected, otherwise 0, and posts
        // that value as the createDevChn result's codes.
        int open = isConnected() ? num : 0;
        deliver(new DevResult(DevCmd.createDevChn, 0, open, open, null));
        return open;
    }

    public boolean getNvrRecFile(int channel, int recordType, String startTime, String endTime) {
        return send(DevCmd.getNvrRecFile, channel, "record_type", recordType, "start_time", startTime, "end_time", endTime);
    }

    public boolean startRecPlay(String fileName, PlayerListener player) {
        // Record playback always uses channel 8, both for the player and for the command.
        players.put(8, player);
        return send(DevCmd.startRecPlay, 8, "file_name", fileName);
    }

    /** Opens the stream of the recording startRecPlay chose. */
    public boolean startRecStream(int channel, int timeStamp, int timeZone, PlayerListener player) {
        players.put(channel, player);
        // Uses stream_type 3, the NVR recording stream.
        return send(DevCmd.startVideo, channel, "stream_type", 3, "time_stamp", timeStamp, "time_zone", timeZone);
    }

    /** ctrlType 0 pause, 1 resume, 2 seek to time, 3 stop. */
    public boolean recStreamCtrl(int channel, int ctrlType, int time) {
        return send(DevCmd.recStreamCtrl, channel, "ctrl_type", ctrlType, "time", time);
    }
}
