// Replacement for the platform server (accounts, sessions, device binding, push settings, messages, versions,
// scenes and sensors), on loopback, state in memory. It reads the JSON requests the app's request classes
// write (one per line) and answers {"MessageType", "ResultCode", "Body"} with the Body fields the app's
// result classes read.
package stubs.platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obravia.platform.api.jni.PlatformSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.StubConfig;
import stubs.camera.CameraDevice;

public class PlatformServer {
    public static final int ERR_NO_USER = -10001;
    public static final int ERR_BAD_PASSWORD = -10002;
    public static final int ERR_USER_EXISTS = -10003;
    public static final int ERR_BAD_CODE = -10004;
    public static final int ERR_NOT_LOGGED_IN = -20002;
    public static final int ERR_UNKNOWN_COMMAND = -10006;
    public static final int ERR_BOUND_BY_SELF = -10091;
    public static final int ERR_NOT_BOUND = -10093;
    public static final int ERR_BOUND_BY_OTHER = -10101;
    public static final int ERR_NO_DEVICE = -10102;

    private static PlatformServer instance;

    /** One account. */
    static class User {
        String name;
        String password;
        String email;
        String phone;
        String pushToken;
        final Map<String, Boolean> pushStatus = new HashMap<>();
    }

    /** One device known to the platform. */
    static class Device {
        String id;
        String name;
        int type;
        String owner;
        final Set<String> shares = new LinkedHashSet<>();
        String softwareVersion = "1.0.0";
        String hardwareVersion = "1.0";
        final Map<String, String> attributes = new HashMap<>();
        final List<Map<String, Object>> subDevices = new ArrayList<>();
    }

    private final ServerSocket socket;
    private final String key;
    private final Gson gson = new Gson();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** Per account, the devices force-unbound from it (taken over after a reset), as they were then. */
    private final Map<String, JsonArray> forcedFrom = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private final List<Map<String, Object>> sensors = new ArrayList<>();
    private final List<Map<String, Object>> sceneTasks = new ArrayList<>();
    private final Map<String, Map<String, Object>> firmware = new HashMap<>();
    private Map<String, Object> appVersion;

    private PlatformServer() throws IOException {
        socket = new ServerSocket(StubConfig.PLATFORM_PORT, 50, InetAddress.getByName(StubConfig.HOST));
        byte[] raw = new byte[12];
        new SecureRandom().nextBytes(raw);
        key = Base64.getEncoder().encodeToString(raw);
        Thread accept = new Thread(this::acceptLoop, "platform-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** The running server, started on first use. */
    public static synchronized PlatformServer start() {
        if (instance == null) {
            try {
                instance = new PlatformServer();
            } catch (IOException e) {
                throw new IllegalStateException("platform server cannot listen", e);
            }
        }
        return instance;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** The session key as the BS-address reply carries it, and back. */
    static String encodeKey(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeKey(String encoded) {
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    // ---- what the outside world does (the mail/SMS box, the cameras, the maker) ----

    /** The last verification code the server sent to the account (as mail or SMS would). */
    public synchronized String lastCodeFor(String account) {
        return codes.get(account);
    }

    /** A camera's alarm or notice (at a time in epoch seconds) becomes a message for every user of the device. */
    public synchronized void addMessage(String deviceId, String content, long time) {
        Device d = devices.get(deviceId);
        if (d == null || d.owner == null) {
            return;
        }
        Set<String> to = new LinkedHashSet<>(d.shares);
        to.add(d.owner);
        for (String user : to) {
            List<Map<String, Object>> list = messages.computeIfAbsent(user, k -> new ArrayList<>());
            Map<String, Object> m = new HashMap<>();
            m.put("msgId", list.size() + 1);
            m.put("deviceId", deviceId);
            m.put("status", 0);
            m.put("content", content);
            m.put("time", time);
            list.add(m);
        }
    }

    /** The push token the account's phone registered last (null: none). */
    public synchronized String pushTokenOf(String user) {
        User u = users.get(user);
        return u == null ? null : u.pushToken;
    }

    /** New firmware offered for a device. */
    public synchronized void publishFirmware(String deviceId, String version, String url, String description) {
        Map<String, Object> v = new HashMap<>();
        v.put("deviceId", deviceId);
        v.put("hasNewVersion", true);
        v.put("versionName", version);
        v.put("upgradeVersion", version);
        v.put("upgradeUrl", url);
        v.put("description", description);
        // The image the device downloads for the https upgrade: its digest and size go with the offer.
        byte[] image = (deviceId + " firmware " + version).getBytes(StandardCharsets.UTF_8);
        try {
            v.put("MD5", String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(image))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        v.put("fileSize", image.length);
        firmware.put(deviceId, v);
    }

    /** A new app version offered. */
    public synchronized void publishApp(String versionName, int versionCode, String apkUrl, String content) {
        appVersion = new HashMap<>();
        appVersion.put("versionName", versionName);
        appVersion.put("versionCode", versionCode);
        appVersion.put("apkUrl", apkUrl);
        appVersion.put("updateContent", content);
    }

    /** A sensor of a device, and the scene task that reads it. */
    public synchronized void addSensor(String deviceId, String sensorId, int type, String name, int sceneId) {
        Map<String, Object> s = new HashMap<>();
        s.put("deviceId", deviceId);
        s.put("sensorId", sensorId);
        s.put("type", type);
        s.put("name", name);
        s.put("sceneId", sceneId);
        sensors.add(s);
        Map<String, Object> t = new HashMap<>();
        t.put("deviceId", deviceId);
        t.put("sceneId", sceneId);
        t.put("status", 1);
        sceneTasks.add(t);
    }

    // ---- the wire ----

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "platform-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                String reply = handle(line);
                out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** One request line in, one reply line out. */
    synchronized String handle(String line) {
        JsonObject req = JsonParser.parseString(line).getAsJsonObject();
        String type = str(req, "MessageType");
        JsonObject body = new JsonObject();
        int code;
        try {
            code = dispatch(type, req, body);
        } catch (RuntimeException e) {
            code = ERR_UNKNOWN_COMMAND;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("MessageType", type);
        reply.addProperty("ResultCode", code);
        reply.add("Body", body);
        return reply.toString();
    }

    private int dispatch(String type, JsonObject r, JsonObject body) {
        switch (type) {
            case "appGetBSAddress": {
                JsonArray list = new JsonArray();
                for (int t : new int[]{0, 3, 4}) {
                    JsonObject a = new JsonObject();
                    a.addProperty("type", t);
                    a.addProperty("host", StubConfig.HOST);
                    a.addProperty("port", t == 4 ? stubs.cloud.CloudServer.start().getPort() : getPort());
                    list.add(a);
                }
                body.add("serverInfos", list);
                body.addProperty("cryptKey", encodeKey(key));
                return 0;
            }
            case "appHeart":
                return sessions.containsKey(str(r, "sessionIdEx")) ? 0 : ERR_NOT_LOGGED_IN;
            case "getVerifyCode": {
                String code = String.format("%06d", new SecureRandom().nextInt(1000000));
                codes.put(str(r, "account"), code);
                return 0;
            }
            case "regist": {
                String name = str(r, "userName");
                if (users.containsKey(name)) {
                    return ERR_USER_EXISTS;
                }
                String account = str(r, "email").isEmpty() ? str(r, "phone") : str(r, "email");
                if (!str(r, "verifyCode").equals(codes.get(name)) && !str(r, "verifyCode").equals(codes.get(account))) {
                    return ERR_BAD_CODE;
                }
                User u = new User();
                u.name = name;
                u.password = secret(str(r, "enPassword"));
                u.email = str(r, "email");
                u.phone = str(r, "phone");
                users.put(name, u);
                codes.remove(name);
                codes.remove(account);
                return 0;
            }
            case "login": {
                User u = users.get(str(r, "userId"));
                if (u == null) {
                    return ERR_NO_USER;
                }
                if (!u.password.equals(secret(str(r, "encodePassword")))) {
                    return ERR_BAD_PASSWORD;
                }
                String sessionId = UUID.randomUUID().toString();
                String sessionIdEx = UUID.randomUUID().toString();
                sessions.put(sessionId, u.name);
                sessions.put(sessionIdEx, u.name);
                u.pushToken = str(r, "messageToken");
                body.addProperty("sessionId", sessionId);
                body.addProperty("sessionIdEx", sessionIdEx);
                body.addProperty("areaId", "1");
                body.addProperty("userName", u.name);
                body.addProperty("token", sessionIdEx);
                return 0;
            }
            case "modifyUserPassword": {
                User u = users.get(str(r, "userId"));
                if (u == null) {
                    return ERR_NO_USER;
                }
                if (!u.password.equals(secret(str(r, "oldUserPwd")))) {
                    return ERR_BAD_PASSWORD;
                }
                u.password = secret(str(r, "newUserPwd"));
                return 0;
            }
            case "modifyPasswordByVerify": {
                User u = users.get(str(r, "account"));
                if (u == null) {
                    return ERR_NO_USER;
                }
                if (!str(r, "verifyCode").equals(codes.get(u.name))) {
                    return ERR_BAD_CODE;
                }
                codes.remove(u.name);
                u.password = secret(str(r, "enPassword"));
                return 0;
            }
            case "bindSmartDevice": {
                String user = user(r);
                if (user == null) {
                    return ERR_NOT_LOGGED_IN;
                }
                Device d = device(str(r, "sdeviceId"));
                if (user.equals(d.owner) || d.shares.contains(user)) {
                    return ERR_BOUND_BY_SELF;
                }
                if (d.owner != null) {
                    // A share: sent as shared (Flag 1), or a friend's bind from a sharing code (withQr false).
                    if (r.get("Flag").getAsInt() == 1 || !r.get("withQr").getAsBoolean()) {
                        d.shares.add(user);
                        return 0;
                    }
                    return ERR_BOUND_BY_OTHER;
                }
                d.owner = user;
                d.name = str(r, "serial");
                d.type = r.get("maxRelateId").getAsInt();
                return 0;
            }
            case "unbindSmartDevice": {
                String user = user(r);
                Device d = devices.get(str(r, "sdeviceId"));
                if (user == null) {
                    return ERR_NOT_LOGGED_IN;
                }
                if (d == null || (!user.equals(d.owner) && !d.shares.contains(user))) {
                    return ERR_NOT_BOUND;
                }
                if (user.equals(d.owner)) {
                    d.owner = null;
                    d.shares.clear();
                } else {
                    d.shares.remove(user);
                }
                body.addProperty("unbindDeviceId", d.id);
                return 0;
            }
            case "forceUnbindDevice": {
                Device d = devices.get(str(r, "sdeviceId"));
                if (d == null || d.owner == null) {
                    return ERR_NOT_BOUND;
                }
                JsonObject forced = new JsonObject();
                forced.addProperty("deviceId", d.id);
                forced.addProperty("deviceName", d.name);
                forced.addProperty("devCap", d.attributes.get("devCap"));
                forcedFrom.computeIfAbsent(d.owner, k -> new JsonArray()).add(forced);
                d.owner = null;
                d.shares.clear();
                return 0;
            }
            case "checkDevcieBindStatus": {
                Device d = devices.get(str(r, "sdeviceId"));
                JsonObject info = new JsonObject();
                info.addProperty("deviceId", str(r, "sdeviceId"));
                String user = user(r);
                // 0 free, 1 bound to the asker, 2 shared with the asker, 3 bound by another account.
                int status = d == null || d.owner == null ? 0 : d.owner.equals(user) ? 1 : d.shares.contains(user) ? 2 : 3;
                info.addProperty("status", status);
                body.add("bindStatusInfo", info);
                return 0;
            }
            case "checkDeviceRegister": {
                body.addProperty("deviceId", str(r, "sdeviceId"));
                body.addProperty("isOnline", online(str(r, "sdeviceId")));
                return 0;
            }
            case "getDeviceList": {
                String user = user(r);
                if (user == null) {
                    return ERR_NOT_LOGGED_IN;
                }
                JsonArray list = new JsonArray();
                for (Device d : devices.values()) {
                    if (!user.equals(d.owner) && !d.shares.contains(user)) {
                        continue;
                    }
                    JsonObject e = new JsonObject();
                    e.addProperty("deviceId", d.id);
                    e.addProperty("deviceUid", d.id);
                    e.addProperty("deviceName", d.name);
                    e.addProperty("deviceAttribute", d.attributes.get("devCap"));
                    e.addProperty("ownFlag", user.equals(d.owner) ? 1 : 0);
                    e.addProperty("deviceType", d.type);
                    // A camera on the network reports the firmware it runs.
                    CameraDevice camera = CameraDevice.get(d.id);
                    e.addProperty("softwareVersion", camera != null ? camera.params.get("a_software_version").getAsString() : d.softwareVersion);
                    e.addProperty("hardwareVersion", d.hardwareVersion);
                    e.addProperty("onlineStatus", online(d.id) ? 1 : 0);
                    list.add(e);
                }
                body.add("deviceEntityList", list);
                return 0;
            }
            case "modifyDeviceAttr": {
                Device d = ownDevice(r);
                if (d == null) {
                    return ERR_NOT_BOUND;
                }
                d.attributes.put(str(r, "attrName"), str(r, "attrValue"));
                if ("name".equalsIgnoreCase(str(r, "attrName")) || "deviceName".equals(str(r, "attrName"))) {
                    d.name = str(r, "attrValue");
                }
                return 0;
            }
            case "getShareUserList": {
                Device d = devices.get(str(r, "deviceId"));
                body.add("shareUserList", gson.toJsonTree(d == null ? new ArrayList<>() : new ArrayList<>(d.shares)));
                return d == null ? ERR_NO_DEVICE : 0;
            }
            case "shareSmartDevice": {
                // The owner (by session) shares the device with the account named in serial.
                Device d = ownDevice(r);
                if (d == null || !user(r).equals(d.owner)) {
                    return ERR_NOT_BOUND;
                }
                if (!users.containsKey(str(r, "serial"))) {
                    return ERR_NO_USER;
                }
                d.shares.add(str(r, "serial"));
                return 0;
            }
            case "unbindSharedSmartDevice": {
                // The app sends the account to remove in the session field.
                Device d = devices.get(str(r, "sdeviceId"));
                return d != null && d.shares.remove(str(r, "sessionId")) ? 0 : ERR_NOT_BOUND;
            }
            case "getUserForceDev": {
                // The app sends the account name in the request's deviceId field.
                body.add("forceDevList", forcedFrom.getOrDefault(str(r, "deviceId"), new JsonArray()));
                return 0;
            }
            case "addSubDevice": {
                Device d = devices.get(str(r, "sdeviceId"));
                if (d == null) {
                    return ERR_NO_DEVICE;
                }
                Map<String, Object> sub = new HashMap<>();
                sub.put("devId", d.id);
                sub.put("subId", str(r, "sessionId"));
                sub.put("subDevName", str(r, "code"));
                sub.put("chnNum", d.subDevices.size());
                sub.put("onlineStatus", 1);
                d.subDevices.add(sub);
                return 0;
            }
            case "modifySubDeviceName": {
                Device d = devices.get(str(r, "sdeviceId"));
                int index = r.get("subDeviceId").getAsInt();
                if (d == null || index < 0 || index >= d.subDevices.size()) {
                    return ERR_NO_DEVICE;
                }
                d.subDevices.get(index).put("subDevName", str(r, "name"));
                return 0;
            }
            case "appGetSubDeviceList": {
                Device d = devices.get(str(r, "sdeviceId"));
                JsonObject map = new JsonObject();
                if (d != null) {
                    map.add(d.id, gson.toJsonTree(d.subDevices));
                }
                body.add("devSubEntitis", map);
                return 0;
            }
            case "getSubDevListRecord": {
                Device d = devices.get(str(r, "sdeviceId"));
                body.add("subDevList", gson.toJsonTree(d == null ? new ArrayList<>() : d.subDevices));
                return 0;
            }
            case "querySubDevReport": {
                Device d = devices.get(str(r, "deviceId"));
                JsonArray list = new JsonArray();
                if (d != null) {
                    for (Map<String, Object> sub : d.subDevices) {
                        JsonObject e = new JsonObject();
                        e.addProperty("subDevId", String.valueOf(sub.get("subId")));
                        e.addProperty("subDevType", d.type);
                        list.add(e);
                    }
                }
                body.addProperty("deviceId", str(r, "deviceId"));
                body.addProperty("devChnNum", d == null ? 0 : d.subDevices.size());
                body.add("subDevList", list);
                return 0;
            }
            case "getPinPortStatus": {
                JsonArray list = new JsonArray();
                for (JsonElement e : r.getAsJsonArray("nameKeys")) {
                    Device d = devices.get(e.getAsString());
                    if (d != null) {
                        JsonObject s = new JsonObject();
                        s.addProperty("deviceId", d.id);
                        s.addProperty("port", 0);
                        s.addProperty("status", online(d.id) ? 1 : 0);
                        list.add(s);
                    }
                }
                body.add("pinPortStatusList", list);
                return 0;
            }
            case "registPush": {
                User u = users.get(sessions.get(str(r, "sessionId")));
                if (u == null) {
                    return ERR_NOT_LOGGED_IN;
                }
                u.pushToken = str(r, "deviceToken");
                return 0;
            }
            case "unRegistPush": {
                User u = users.get(sessions.get(str(r, "sessionId")));
                if (u == null) {
                    return ERR_NOT_LOGGED_IN;
                }
                u.pushToken = null;
                return 0;
            }
            case "getDevPushStatus": {
                User u = users.get(sessions.get(str(r, "sessionId")));
                if (u == null) {
                    return ERR_NOT_LOGGED_IN;
                }
                JsonObject map = new JsonObject();
                for (Device d : devices.values()) {
                    if (u.name.equals(d.owner) || d.shares.contains(u.name)) {
                        Boolean on = u.pushStatus.get(d.id);
                        map.addProperty(d.id, on == null || on);
                    }
                }
                body.add("devPushStatus", map);
                return 0;
            }
            case "setDevPushStatus": {
                User u = users.get(sessions.get(str(r, "sessionId")));
                if (u == null) {
                    return ERR_NOT_LOGGED_IN;
                }
                JsonArray names = r.getAsJsonArray("name");
                JsonArray values = r.getAsJsonArray("value");
                for (int i = 0; i < names.size() && i < values.size(); i++) {
                    u.pushStatus.put(names.get(i).getAsString(), values.get(i).getAsBoolean());
                }
                return 0;
            }
            case "getMsg": {
                String user = sessions.get(str(r, "sessionId"));
                if (user == null) {
                    return ERR_NOT_LOGGED_IN;
                }
                // One day's messages (appType "yyyyMMdd"), newest first, older than the message id in status
                // (-1: from the newest), at most limit of them.
                List<Map<String, Object>> list = new ArrayList<>();
                int limit = r.get("limit").getAsInt();
                int before = r.get("status").getAsInt();
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
                List<Map<String, Object>> all = new ArrayList<>(messages.getOrDefault(user, new ArrayList<>()));
                Collections.reverse(all);
                for (Map<String, Object> m : all) {
                    if ((str(r, "deviceId").isEmpty() || str(r, "deviceId").equals(m.get("deviceId")))
                            && day.format(new Date((Long) m.get("time") * 1000)).equals(str(r, "appType"))
                            && (before < 0 || (Integer) m.get("msgId") < before)
                            && (limit <= 0 || list.size() < limit)) {
                        list.add(m);
                    }
                }
                body.add("msgInfos", gson.toJsonTree(list));
                return 0;
            }
            case "checkAppVersion":
                if (appVersion == null) {
                    Map<String, Object> same = new HashMap<>();
                    same.put("versionName", str(r, "version"));
                    body.add("appVersion", gson.toJsonTree(same));
                } else {
                    body.add("appVersion", gson.toJsonTree(appVersion));
                }
                return 0;
            case "queryNewerVersion": {
                // The device's running version comes split as appType.sysType.userId.areaId.
                String running = str(r, "appType") + "." + str(r, "sysType") + "." + str(r, "userId") + "." + str(r, "areaId");
                Map<String, Object> v = firmware.get(str(r, "appId"));
                if (v == null || running.equals(v.get("versionName"))) {
                    v = new HashMap<>();
                    v.put("deviceId", str(r, "appId"));
                    v.put("hasNewVersion", false);
                }
                body.add("queryVersionInfo", gson.toJsonTree(v));
                return 0;
            }
            case "checkNewerVer": {
                // userId names an account (its devices' firmware) or, for the https upgrade, a device
                // type; version, url, MD5 and fileSize are those of the first firmware found.
                List<Map<String, Object>> list = new ArrayList<>();
                for (Device d : devices.values()) {
                    Map<String, Object> v = firmware.get(d.id);
                    if (v != null && (str(r, "userId").equals(d.owner) || str(r, "userId").equals(String.valueOf(d.type)))) {
                        if (list.isEmpty()) {
                            body.addProperty("version", (String) v.get("versionName"));
                            body.addProperty("url", (String) v.get("upgradeUrl"));
                            body.addProperty("MD5", (String) v.get("MD5"));
                            body.addProperty("fileSize", (Integer) v.get("fileSize"));
                        }
                        list.add(v);
                    }
                }
                body.add("versionInfos", gson.toJsonTree(list));
                return 0;
            }
            case "getDevSensorList": {
                String user = sessions.get(str(r, "sessionId"));
                if (user == null) {
                    return ERR_NOT_LOGGED_IN;
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> s : sensors) {
                    Device d = devices.get(String.valueOf(s.get("deviceId")));
                    if (d != null && (user.equals(d.owner) || d.shares.contains(user))) {
                        list.add(s);
                    }
                }
                body.add("devSensorList", gson.toJsonTree(list));
                return 0;
            }
            case "getSceneTaskList": {
                List<Map<String, Object>> tasks = new ArrayList<>();
                List<Map<String, Object>> ifs = new ArrayList<>();
                for (Map<String, Object> t : sceneTasks) {
                    if (str(r, "sdeviceId").equals(t.get("deviceId"))) {
                        tasks.add(t);
                    }
                }
                for (Map<String, Object> s : sensors) {
                    if (str(r, "sdeviceId").equals(s.get("deviceId"))) {
                        ifs.add(s);
                    }
                }
                body.add("sceneTaskList", gson.toJsonTree(tasks));
                body.add("ifSensorList", gson.toJsonTree(ifs));
                return 0;
            }
            case "getSceneIfExeList": {
                int sceneId = r.get("sceneId").getAsInt();
                List<Map<String, Object>> tasks = new ArrayList<>();
                List<Map<String, Object>> ifs = new ArrayList<>();
                for (Map<String, Object> t : sceneTasks) {
                    if (((Number) t.get("sceneId")).intValue() == sceneId) {
                        tasks.add(t);
                    }
                }
                for (Map<String, Object> s : sensors) {
                    if (((Number) s.get("sceneId")).intValue() == sceneId) {
                        ifs.add(s);
                    }
                }
                body.add("sceneTaskList", gson.toJsonTree(tasks));
                body.add("ifSensorList", gson.toJsonTree(ifs));
                return 0;
            }
            default:
                return ERR_UNKNOWN_COMMAND;
        }
    }

    private Device device(String id) {
        Device d = devices.get(id);
        if (d == null) {
            d = new Device();
            d.id = id;
            d.name = id;
            devices.put(id, d);
        }
        return d;
    }

    /** A camera that is online keeps itself registered with the platform. */
    private static boolean online(String deviceId) {
        CameraDevice camera = CameraDevice.get(deviceId);
        return camera != null && camera.online;
    }

    private Device ownDevice(JsonObject r) {
        String user = user(r);
        Device d = devices.get(str(r, "sdeviceId"));
        return d != null && user != null && (user.equals(d.owner) || d.shares.contains(user)) ? d : null;
    }

    private String user(JsonObject r) {
        return sessions.get(str(r, "sessionId"));
    }

    /** A password as stored: keyed with the session key, whether the client sent it keyed or plain. */
    private String secret(String password) {
        return PlatformSession.encrypt(key, password);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
