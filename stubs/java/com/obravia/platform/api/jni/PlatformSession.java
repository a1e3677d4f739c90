// Stand-in for the platform's native client library (PlatformSession): the same calls, in Java, speaking JSON
// lines over TCP to the replacement platform server (stubs.platform.PlatformServer) on loopback.
package com.obravia.platform.api.jni;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.PlatResult.PlatCmd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.StubConfig;
import stubs.platform.PlatformServer;

public class PlatformSession {
    /** A reply could not be sent or did not come (no network). */
    public static final int ERR_NO_NETWORK = -101;
    /** No reply within the request's time. */
    public static final int ERR_TIMEOUT = -105;

    public interface OnRecvCallback {
        boolean onRecvCallBack(int cmd, int requestCode, String cryptKey, int serverType, BaseResponse response);
    }

    private static final PlatformSession SESSION = new PlatformSession();
    private static volatile boolean debug;

    public volatile String cryptKey;

    private final Map<String, OnRecvCallback> callbacks = new ConcurrentHashMap<>();
    private final Map<Integer, InetSocketAddress> servers = new ConcurrentHashMap<>();
    private final AtomicInteger requestCodes = new AtomicInteger();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "platform-heartbeat");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> heartbeat;
    private Socket link;
    private OutputStream linkOut;

    public static PlatformSession getSession() {
        return SESSION;
    }

    /** Starts the client; the bootstrap (type 0) server is the replacement platform server. */
    public static void NativeNetInit(String key) {
        if (key != null) {
            SESSION.cryptKey = key;
        }
        SESSION.servers.put(0, new InetSocketAddress(StubConfig.HOST, PlatformServer.start().getPort()));
    }

    public static void NativeSetDebug(boolean on) {
        debug = on;
    }

    public void addOnRecvCallback(String key, OnRecvCallback callback) {
        callbacks.put(key, callback);
    }

    /** The key the link to the server uses from now on. */
    public void NativeSetKey(String key, int length) {
        cryptKey = key.substring(0, length);
    }

    /** Decodes the session key the BS-address reply carries and keeps it. */
    public void decCrypKey(String encrypted, int length) {
        cryptKey = PlatformServer.decodeKey(encrypted.substring(0, length));
    }

    /** The value as the server expects a secret: keyed with the session key. */
    public String NativeGetEncCryptKey(String value, int length) {
        return encrypt(cryptKey, value.substring(0, length));
    }

    /** "$h$" + hex HMAC-SHA256 of the value under the key; the value itself when there is no key. */
    public static String encrypt(String key, String value) {
        if (key == null || key.isEmpty() || value == null || value.startsWith("$h$")) {
            return value;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder("$h$");
            for (byte b : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends one request to the server of the type and hands its reply (or the failure) to the callbacks. */
    public void NativeSendRequest(int serverType, int cmd, String json, int timeoutMs, int version, int flag) {
        int requestCode = requestCodes.incrementAndGet();
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        request.addProperty("RequestCode", requestCode);
        request.addProperty("Version", version);
        request.addProperty("Flag", flag);
        String reply;
        // The platform's own requests for the https server (type 4) go to the platform server as well: the
        // type-4 address the BS reply names is the cloud server's HTTP API, which the app calls itself.
        InetSocketAddress address = serverType == 3 && servers.containsKey(3) ? servers.get(3) : servers.get(0);
        try (Socket socket = new Socket()) {
            socket.connect(address, timeoutMs);
            socket.setSoTimeout(timeoutMs);
            socket.getOutputStream().write((request + "\n").getBytes(StandardCharsets.UTF_8));
            reply = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        } catch (java.net.SocketTimeoutException e) {
            deliver(cmd, requestCode, serverType, failure(cmd, ERR_TIMEOUT));
            return;
        } catch (IOException | RuntimeException e) {
            deliver(cmd, requestCode, serverType, failure(cmd, ERR_NO_NETWORK));
            return;
        }
        if (reply == null) {
            deliver(cmd, requestCode, serverType, failure(cmd, ERR_NO_NETWORK));
            return;
        }
        if (cmd == PlatCmd.appGetBSAddress.ordinal()) {
            keepServers(reply);
        }
        deliver(cmd, requestCode, serverType, reply);
    }

    /** Opens the lasting link (server type 3) that carries the heartbeat and the server's notices. */
    public void NativeNetConnect(String host, int port, int type) {
        closeLink();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 5000);
            synchronized (this) {
                link = socket;
                linkOut = socket.getOutputStream();
            }
        } catch (IOException | RuntimeException e) {
            deliver(PlatCmd.netConnect.ordinal(), 0, type, connectReply(1, ERR_NO_NETWORK));
            return;
        }
        Thread reader = new Thread(() -> readLink(socket, type), "platform-link");
        reader.setDaemon(true);
        reader.start();
        deliver(PlatCmd.netConnect.ordinal(), 0, type, connectReply(0, 0));
    }

    public void NativeStartHeartBeat(final String json) {
        NativeStopHeartBeat();
        synchronized (this) {
            heartbeat = timer.scheduleWithFixedDelay(() -> sendOnLink(json), 0, StubConfig.HEARTBEAT_MS,
                    TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void NativeStopHeartBeat() {
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
    }

    public void NativeNetClose(int forceExit) {
        NativeStopHeartBeat();
        if (closeLink()) {
            deliver(PlatCmd.netConnect.ordinal(), 0, 3, connectReply(2, 0));
        }
    }

    private synchronized boolean closeLink() {
        if (link == null) {
            return false;
        }
        try {
            link.close();
        } catch (IOException ignored) {
        }
        link = null;
        linkOut = null;
        return true;
    }

    private synchronized void sendOnLink(String json) {
        if (linkOut == null) {
            return;
        }
        try {
            linkOut.write((json + "\n").getBytes(StandardCharsets.UTF_8));
            linkOut.flush();
        } catch (IOException e) {
            log("heartbeat failed: " + e);
        }
    }

    private void readLink(Socket socket, int type) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                String name = JsonParser.parseString(line).getAsJsonObject().get("MessageType").getAsString();
                try {
                    deliver(PlatCmd.valueOf(name).ordinal(), 0, type, line);
                } catch (IllegalArgumentException e) {
                    log("unknown notice " + name);
                }
            }
        } catch (IOException | RuntimeException e) {
            log("link closed: " + e);
        }
    }

    private void keepServers(String reply) {
        JsonElement body = JsonParser.parseString(reply).getAsJsonObject().get("Body");
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("serverInfos")) {
            return;
        }
        JsonArray list = body.getAsJsonObject().getAsJsonArray("serverInfos");
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            servers.put(s.get("type").getAsInt(), new InetSocketAddress(s.get("host").getAsString(), s.get("port").getAsInt()));
        }
    }

    private static String failure(int cmd, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("MessageType", PlatCmd.values()[cmd].name());
        o.addProperty("ResultCode", code);
        return o.toString();
    }

    private static String connectReply(int status, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("MessageType", PlatCmd.netConnect.name());
        o.addProperty("ResultCode", code);
        JsonObject body = new JsonObject();
        body.addProperty("connectStatus", status);
        o.add("Body", body);
        return o.toString();
    }

    private void deliver(int cmd, int requestCode, int serverType, String json) {
        log("recv " + json);
        BaseResponse response = new BaseResponse();
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        response.MessageType = o.has("MessageType") ? o.get("MessageType").getAsString() : null;
        response.ResultCode = o.has("ResultCode") ? o.get("ResultCode").getAsInt() : 0;
        response.json = json;
        for (OnRecvCallback callback : callbacks.values()) {
            callback.onRecvCallBack(cmd, requestCode, cryptKey, serverType, response);
        }
    }

    private static void log(String text) {
        if (debug) {
            Log.d("PlatformSession", text);
        }
    }
}
