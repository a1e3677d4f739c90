// Stand-in for a camera's device side as the P2P link reaches it: it keeps its settings, SD-card
// recordings and firmware state, answers each device command JSON with the reply JSON the app's
// parsers read (Body.DeviceParam), keeps what set-commands set, and opens streams whose frames come
// from the camera's frame source (the media part of the camera model).
package stubs.camera;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CameraDevice {
    /** Where stream frames go: one P2P session of the phone. */
    public interface FrameSink {
        void onFrame(int channel, byte[] frame);

        boolean isOpen();
    }

    /** Makes the frames of an open stream (streamType 2 live, 4 SD-card playback, 1 NVR live, 3 NVR recording). */
    public interface FrameSource {
        void start(CameraDevice camera, int channel, int streamType, FrameSink sink);

        void stop(CameraDevice camera, int channel, FrameSink sink);
    }

    /** Makes the frames of the streams (the media part of the camera model). */
    public static volatile FrameSource frameSource = new CameraStream();

    private static final Map<String, CameraDevice> cameras = new ConcurrentHashMap<>();

    public final String uid;
    public volatile boolean online = true;
    /** Every setting, under the field names of the replies (Body.DeviceParam). */
    public final JsonObject params = new JsonObject();
    /** Recordings on the SD card: {start, end, alarmType} in epoch seconds. */
    public final List<int[]> records = new ArrayList<>();
    /** Channel of each open stream, per session. */
    private final Map<FrameSink, List<Integer>> streams = new ConcurrentHashMap<>();
    private int upgradeProgress = -1;
    /** When the recording's stream last opened (its frames then run on from rec_from_ms). */
    private long recOpened;

    private CameraDevice(String uid) {
        this.uid = uid;
        defaults();
    }

    /** Puts a camera on the P2P network (it joined a network); one with the same uid is replaced. */
    public static CameraDevice add(String uid) {
        CameraDevice camera = new CameraDevice(uid);
        cameras.put(uid, camera);
        return camera;
    }

    public static CameraDevice get(String uid) {
        return uid == null ? null : cameras.get(uid);
    }

    public synchronized int getInt(String name) {
        return params.get(name).getAsInt();
    }

    private void defaults() {
        int[] v = {1, 1, 1, 1, 0, 2, 1, 2, 0, 1, 0, 90, 1, 1, 0, 0};
        String[] n = {"device_switch", "device_led_switch", "device_mic_switch", "un_manual_record_switch",
                "pir_detect_switch", "pir_detect_sensitivity", "motion_detect_switch", "motion_detect_sensitivity",
                "audio_alarm_switch", "audio_alarm_sensitivity", "mode", "battery_level", "doorbell_ring",
                "doorbell_led", "voice_operated_switch", "a_station_bells"};
        for (int i = 0; i < n.length; i++) params.addProperty(n[i], v[i]);
        for (String flag : new String[]{"c_ptz_flag", "c_mic_flag", "c_speaker_flag", "c_sd_flag", "c_temperature_flag",
                "c_timezone_flag", "c_night_vison_flag", "c_motion_detection_flag", "c_record_duration_flag",
                "c_audio_alarm_detection_flag", "c_led_sw_flag", "c_camera_sw_flag", "c_camera_mic_sw_flag",
                "c_cloud_storage_flag", "c_stream_authentication_flag", "c_netlink_signal_flag", "c_pir_flag"}) {
            params.addProperty(flag, 1);
        }
        params.addProperty("c_device_type", 1);
        params.addProperty("a_id", uid);
        params.addProperty("a_name", "Camera");
        params.addProperty("a_type", 1);
        params.addProperty("a_hardware_version", "H1.0");
        params.addProperty("a_software_version", "20.1.2.3");
        params.addProperty("a_gateway_version", "1.0");
        params.addProperty("a_wifi_mac", "02:00:00:00:00:01");
        params.addProperty("a_line_mac", "02:00:00:00:00:02");
        params.addProperty("a_SSID", CameraLan.apSsid);
        params.addProperty("Hz", 0);
        params.addProperty("a_sd_status", 1);
        params.addProperty("a_total_size", 30720);
        params.addProperty("a_used_size", 0);
        params.addProperty("a_free_size", 30720);
        params.addProperty("a_gateway", "127.0.0.1");
        params.addProperty("a_ip", "127.0.0.1");
        params.addProperty("un_auto", 1);
        params.addProperty("un_day_night", 0);
        params.addProperty("un_duration", 30);
        params.addProperty("alarm_ring_no", 1);
        params.addProperty("alarm_ring_play_flag", 0);
        params.addProperty("un_switch", 0);
        params.addProperty("un_sensitivity", 1);
        params.addProperty("c_switch", 1);
        params.addProperty("c_sensitivity", 2);
        params.addProperty("un_mode", 0);
        params.addProperty("un_submode", 3);
        params.addProperty("un_enable", 0xFFFF);
        params.addProperty("un_NtpOpen", 1);
        params.addProperty("un_EuroTime", 0);
        params.addProperty("un_NtpRefTime", 0);
        params.addProperty("un_TimeZone", 0);
        params.addProperty("a_NtpServer", "pool.ntp.org");
        params.addProperty("un_ntp_port", 123);
        params.addProperty("alarm_enale", 0);
        params.addProperty("temperature_type", 0);
        params.addProperty("curr_temperature_value", 23.5);
        params.addProperty("curr_humidity_value", 45);
        params.addProperty("max_alarm_value", 30);
        params.addProperty("min_alarm_value", 10);
        params.addProperty("netlink_signal", 80);
        params.addProperty("passwd", "");
        params.addProperty("volume", 96);
        params.addProperty("crySwitch", 0);
        params.addProperty("un_on_hour", 18);
        params.addProperty("un_on_min", 0);
        params.addProperty("un_off_hour", 6);
        params.addProperty("un_off_min", 0);
        params.addProperty("un_wday_switch", 0x7F);
        params.addProperty("alarm_sound", 1);
        params.addProperty("record_state", 0);
        params.addProperty("stream_quality", 0);
        params.addProperty("devChnNum", 1);
        params.addProperty("talk_bytes", 0);
        params.addProperty("heartbeats", 0);
        // The SD card holds a one-minute recording every two hours of the last three days.
        int now = (int) (System.currentTimeMillis() / 1000);
        for (int t = now - 3 * 86400; t < now; t += 7200) {
            records.add(new int[]{t, t + 60, records.size() % 3});
        }
        params.addProperty("a_used_size", records.size() * 8);
        params.addProperty("a_free_size", 30720 - records.size() * 8);
    }

    /** Answers one command; the reply carries ResultCode (0 done) and Body.DeviceParam. */
    public synchronized String answer(String request, FrameSink session) {
        JsonObject in = JsonParser.parseString(request).getAsJsonObject();
        String cmd = in.get("Cmd").getAsString();
        int ch = in.get("Channel").getAsInt();
        JsonObject p = in.getAsJsonObject("Body").getAsJsonObject("DeviceParam");
        JsonObject out = params.deepCopy();
        int code = 0;
        switch (cmd) {
            case "startVideo":
                if (params.get("passwd").getAsString().length() > 0 && !params.get("passwd").equals(p.get("passwd"))) {
                    code = -1;
                    break;
                }
                // A new SD-card stream plays nothing until playTfRecord chooses the recording.
                if (p.get("stream_type").getAsInt() == 4) params.remove("play_mode");
                openStream(session, ch, p.get("stream_type").getAsInt());
                recOpened = System.currentTimeMillis();
                break;
            case "stopVideo":
                closeStream(session, ch);
                break;
            case "modifyStreamPsw":
                if (!params.get("passwd").equals(p.get("old_passwd"))) {
                    code = -1;
                    break;
                }
                params.add("passwd", p.get("passwd"));
                break;
            case "formatDevSdCard":
                records.clear();
                params.addProperty("a_used_size", 0);
                params.addProperty("a_free_size", getInt("a_total_size"));
                out = params.deepCopy();
                break;
            case "getAllRecordList":
            case "getAllAlarmList":
            case "getRefreshRecordList":
            case "getRefreshAlarmRecordList":
                boolean alarms = cmd.contains("Alarm");
                int from = p.has("start_time") ? p.get("start_time").getAsInt() : 0;
                // An end of -1 is unset: the list goes on to the newest recording.
                int to = p.has("end_time") && p.get("end_time").getAsInt() >= 0 ? p.get("end_time").getAsInt() : Integer.MAX_VALUE;
                JsonArray list = new JsonArray();
                for (int[] r : records) {
                    if (r[1] < from || r[0] > to || (alarms && r[2] == 0)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("S", r[0]);
                    o.addProperty("E", r[1]);
                    o.addProperty("AT", r[2]);
                    list.add(o);
                }
                out.add("RecordList", list);
                out.addProperty("Size", list.size());
                out.addProperty("TagCode", 0);
                break;
            case "getRefreshOldestTime":
                out.addProperty("oldest_time", records.isEmpty() ? 0 : records.get(0)[0]);
                break;
            case "getFileForMonth":
            case "getFileForDay":
                String type = cmd.equals("getFileForDay") && p.get("file_type").getAsInt() == 1 ? ".jpg" : ".mp4";
                String date = p.has("date") ? p.get("date").getAsString() : "";
                String after = p.has("file_name") && p.get("file_name").getAsString().endsWith(type) ? p.get("file_name").getAsString() : null;
                Map<String, Integer> days = new java.util.TreeMap<>();
                StringBuilder page = new StringBuilder();
                int count = 0;
                for (int i = records.size() - 1; i >= 0; i--) {
                    int[] r = records.get(i);
                    String name = fileName(r) + type;
                    if (type.equals(".jpg") && r[2] == 0) continue;
                    Integer n = days.get(name.substring(0, 8));
                    days.put(name.substring(0, 8), n == null ? 1 : n + 1);
                    // After a file name, direction 0 asks for newer files and 1 for older ones.
                    boolean wanted = after == null || (name.compareTo(after) > 0) == (p.get("direction").getAsInt() == 0);
                    if (!name.startsWith(date) || !wanted || name.equals(after) || count == 20) continue;
                    if (count++ > 0) page.append('|');
                    page.append(name).append(type.equals(".mp4") ? ",0.1," : ",20,").append(fileName(r)).append(",0,").append(r[2]);
                }
                JsonArray dayList = new JsonArray();
                for (Map.Entry<String, Integer> d : days.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", d.getKey());
                    o.addProperty("count", d.getValue());
                    dayList.add(o);
                }
                JsonObject month = new JsonObject();
                month.add("dayList", dayList);
                out.add("fileForMoth", month);
                out.addProperty("page_data", page.toString());
                out.addProperty("page_total_num", count);
                code = getInt("a_sd_status") < 0 ? 3 : cmd.equals("getFileForDay") ? (count == 0 ? 2 : 0) : (days.isEmpty() ? 2 : 0);
                break;
            case "deleteFileFromDev":
                List<String> names = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray("file_list")) names.add(e.getAsString().substring(0, 14));
                for (Iterator<int[]> it = records.iterator(); it.hasNext(); ) {
                    if (names.contains(fileName(it.next()))) it.remove();
                }
                break;
            case "download":
                // A recording's file: its first second of pictures and sound; a photo's: the camera's view as a JPEG.
                byte[] file = new byte[0];
                String wanted = p.get("file_name").getAsString();
                for (int[] r : records) {
                    if (wanted.startsWith(fileName(r))) file = wanted.endsWith(".jpg") ? CameraStream.photo(r[0]) : CameraStream.clip(1, r[0]);
                }
                out.addProperty("file_data", java.util.Base64.getEncoder().encodeToString(file));
                break;
            case "getNvrRecFile":
                // The recordings within the search times (yyyyMMddHHmmss); record type 1 is a normal
                // recording, 2 an alarm one, 255 asks for both.
                JsonArray files = new JsonArray();
                long start = epoch(p.get("start_time").getAsString());
                long end = epoch(p.get("end_time").getAsString());
                int recordType = p.get("record_type").getAsInt();
                for (int[] r : records) {
                    int nvrType = r[2] == 0 ? 1 : 2;
                    if (r[1] < start || r[0] > end || (recordType != 255 && recordType != nvrType)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("channel", ch);
                    o.addProperty("startTime", r[0]);
                    o.addProperty("endTime", r[1]);
                    o.addProperty("recordType", nvrType);
                    files.add(o);
                }
                JsonObject nvr = new JsonObject();
                nvr.addProperty("fileCount", files.size());
                nvr.add("fileList", files);
                out.add("nvrRecFile", nvr);
                break;
            case "sendSpeakFile":
                // The speaker plays what the phone says; the camera counts the bytes it heard.
                int heard = java.util.Base64.getDecoder().decode(p.get("speak_data").getAsString()).length;
                params.addProperty("talk_bytes", getInt("talk_bytes") + heard);
                break;
            case "startRecPlay":
                params.add("file_name", p.get("file_name"));
                params.addProperty("rec_from_ms", 0);
                break;
            case "sendHeartbeat":
                // The phone keeps its streams alive: the camera counts the beats.
                params.addProperty("heartbeats", getInt("heartbeats") + 1);
                break;
            case "recStreamCtrl":
                // The recording's stream: 0 pauses it where it is, 1 resumes it (answered as 6), 2 moves it
                // to time (ms), 3 stops it.
                int ctrl = p.get("ctrl_type").getAsInt();
                if (ctrl == 0) params.addProperty("rec_from_ms", getInt("rec_from_ms") + (int) (System.currentTimeMillis() - recOpened));
                if (ctrl == 2) params.add("rec_from_ms", p.get("time"));
                closeStream(session, ch);
                if (ctrl == 1 || ctrl == 2) {
                    recOpened = System.currentTimeMillis();
                    openStream(session, ch, 3);
                }
                out.addProperty("recCtrType", ctrl == 1 ? 6 : ctrl);
                break;
            case "getDevWifiList":
                JsonArray ssids = new JsonArray();
                for (String ssid : new String[]{CameraLan.apSsid, "Neighbour"}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("a_SSID", ssid);
                    o.addProperty("un_signal_level", ssid.equals(CameraLan.apSsid) ? 80 : 30);
                    ssids.add(o);
                }
                out.add("ssid_info", ssids);
                break;
            case "setUpdate":
            case "getUpgradeInfo":
            case "getUpgradeStatus":
                // The firmware downloads a quarter per report; SetUpdate's result is 100 + percent,
                // then 4 once the new version runs; upgradeStatus is 0 while downloading and 4 when
                // done. A request without firmware URL or version fails with 1 (parameter error).
                if (!cmd.equals("getUpgradeStatus") && upgradeProgress < 0
                        && (text(p, "upgrade_url").isEmpty() || text(p, "upgrade_version").isEmpty())) {
                    out.addProperty("result", 1);
                    out.addProperty("upgradeProgress", 0);
                    out.addProperty("upgradeStatus", 1);
                    break;
                }
                if (!cmd.equals("getUpgradeStatus") && upgradeProgress < 0) {
                    upgradeProgress = 0;
                    params.add("upgrade_version", p.get("upgrade_version"));
                } else if (upgradeProgress >= 0) {
                    upgradeProgress = Math.min(100, upgradeProgress + 25);
                }
                int percent = Math.max(0, upgradeProgress);
                out.addProperty("result", percent == 100 ? 4 : upgradeProgress < 0 ? 0 : 100 + percent);
                out.addProperty("upgradeProgress", percent);
                out.addProperty("upgradeStatus", percent == 100 ? 4 : 0);
                if (percent == 100) {
                    // An NVR (more than one channel) keeps its system version in a_hardware_version.
                    params.add(getInt("devChnNum") > 1 ? "a_hardware_version" : "a_software_version", params.get("upgrade_version"));
                    upgradeProgress = -1;
                }
                break;
            case "getTempHumWbgt": {
                // Temperature and humidity as measured, and the heat index (WBGT) worked out from them.
                double t = params.get("curr_temperature_value").getAsDouble();
                double rh = params.get("curr_humidity_value").getAsDouble();
                double vapour = rh / 100 * 6.105 * Math.exp(17.27 * t / (237.7 + t));
                JsonObject temp = new JsonObject(), hum = new JsonObject(), wbgt = new JsonObject();
                temp.add("temperature_type", params.get("temperature_type"));
                temp.addProperty("curr_temperature_value", t);
                hum.addProperty("curr_humidity_value", rh);
                wbgt.addProperty("curr_wbgt_value", 0.567 * t + 0.393 * vapour + 3.94);
                out.add("temp_info", temp);
                out.add("hum_info", hum);
                out.add("wbgt_info", wbgt);
                break;
            }
            case "cancelUpdate":
                upgradeProgress = -1;
                out.addProperty("result", 0);
                break;
            default:
                if (!cmd.startsWith("get")) {
                    for (Map.Entry<String, JsonElement> e : p.entrySet()) params.add(e.getKey(), e.getValue());
                    out = params.deepCopy();
                }
        }
        JsonObject body = new JsonObject();
        body.add("DeviceParam", out);
        JsonObject reply = new JsonObject();
        reply.addProperty("Cmd", cmd);
        reply.addProperty("ResultCode", code);
        reply.add("Body", body);
        return reply.toString();
    }

    /** A text field of a request, "" when missing or null. */
    private static String text(JsonObject p, String name) {
        return p.has(name) && !p.get(name).isJsonNull() ? p.get(name).getAsString() : "";
    }

    private static long epoch(String time) {
        return java.time.LocalDateTime.parse(time, java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** A recording's file name without extension: its start as yyyyMMddHHmmss. */
    private static String fileName(int[] record) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(record[0] * 1000L));
    }

    private void openStream(FrameSink session, int channel, int streamType) {
        List<Integer> open = streams.get(session);
        if (open == null) streams.put(session, open = new ArrayList<>());
        if (!open.contains(channel)) open.add(channel);
        FrameSource source = frameSource;
        if (source != null) source.start(this, channel, streamType, session);
    }

    private void closeStream(FrameSink session, int channel) {
        List<Integer> open = streams.get(session);
        if (open == null || !open.remove((Integer) channel)) return;
        FrameSource source = frameSource;
        if (source != null) source.stop(this, channel, session);
    }

    /** Whether some session has a stream of the channel open. */
    public boolean isStreaming(int channel) {
        for (List<Integer> open : streams.values()) {
            if (open.contains(channel)) return true;
        }
        return false;
    }

    /** The session ended: its streams stop. */
    public synchronized void closeStreams(FrameSink session) {
        List<Integer> open = streams.get(session);
        if (open == null) return;
        for (Integer channel : new ArrayList<>(open)) closeStream(session, channel);
        streams.remove(session);
    }
}
