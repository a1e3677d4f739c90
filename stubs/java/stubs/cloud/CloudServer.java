// Stand-in for the cloud-storage server (plans, orders, per-device service, cloud records) and for the object
// store that holds the recorded clips. A small HTTP server on loopback (port from StubConfig) with state in memory:
// POST /cloud/{command} with a JSON body answers {code, data}; GET /oss/{bucket}/{key} serves a stored clip.
// Orders stay unpaid until a test's own call to pay(orderId); every payment provider it asks answers unpaid.
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.StubConfig;

public final class CloudServer {
    /** Code of a plan that has run out, and of a device that never had one. */
    public static final int EXPIRED = 1200, NOT_BOUGHT = 1204;
    public static final String BUCKET = "records";
    private static final long DAY = 24 * 3600;

    private static CloudServer instance;

    private final HttpServer server;
    /** Plans on sale: planId -> {planId, serviceLife, dataLife, price}. */
    private final Map<String, JSONObject> plans = new LinkedHashMap<>();
    /** Orders by id: {orderId, deviceId, planId, count, total, free, status "0" unpaid / "1" paid / "2" cancelled}. */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Plans bought per device, oldest first, as CloudSetMenuInfo JSON. */
    private final Map<String, List<JSONObject>> services = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> clips = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> alarms = new LinkedHashMap<>();
    /** Object store: bucket/key -> bytes. */
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final Set<String> freeTrialUsed = new HashSet<>();

    private CloudServer(int port) throws IOException {
        plan("7d-30", 30, 7, "4.99");
        plan("30d-30", 30, 30, "9.99");
        plan("7d-365", 365, 7, "49.99");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cloud/", this::handleCommand);
        server.createContext("/oss/", this::handleObject);
        server.start();
    }

    /** Starts the server once per process (on StubConfig.CLOUD_PORT) and returns it. */
    public static synchronized CloudServer start() {
        if (instance == null) {
            try {
                instance = new CloudServer(StubConfig.CLOUD_PORT);
            } catch (IOException e) {
                throw new IllegalStateException("cloud server cannot listen on " + StubConfig.CLOUD_PORT, e);
            }
        }
        return instance;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void plan(String id, int serviceLife, int dataLife, String price) {
        plans.put(id, obj("planId", id, "serviceLife", String.valueOf(serviceLife), "dataLife", String.valueOf(dataLife), "price", price));
    }

    // ---- what a test sets up ----

    /** Marks an order paid, as the payment provider's notice would, and starts its plan on its device. */
    public synchronized boolean pay(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null || !"0".equals(order.optString("status"))) return false;
        put(order, "status", "1");
        startService(order);
        return true;
    }

    /** Stores a clip of a device recorded between two times (epoch seconds); its bytes are served by the object store. */
    public synchronized void addClip(String deviceId, long start, long end, byte[] data) {
        String key = deviceId + "/" + start + ".mp4";
        objects.put(BUCKET + "/" + key, data);
        list(clips, deviceId).add(obj("startTime", start, "endTime", end, "bucket", BUCKET, "key", key, "picKey", ""));
    }

    /** Stores the picture a device uploads with an alarm (epoch seconds); the address its push carries. */
    public synchronized String addPicture(String deviceId, long time, byte[] data) {
        String key = BUCKET + "/" + deviceId + "/" + time + ".jpg";
        objects.put(key, data);
        return "http://" + StubConfig.HOST + ":" + getPort() + "/oss/" + key;
    }

    /** Stores an alarm of a device between two times; type is the alarm kind (1 motion, 2 sound, 3 temperature). */
    public synchronized void addAlarm(String deviceId, long start, long end, int type) {
        list(alarms, deviceId).add(obj("startTime", start, "endTime", end, "type", type, "key", deviceId + "/" + start));
    }

    /** Moves a device's plans back by days, as if they had been bought that long ago. */
    public synchronized void backdate(String deviceId, int days) {
        for (JSONObject m : list(services, deviceId)) {
            for (String key : new String[]{"startTime", "preinvalidTime", "dataExpiredTime"}) {
                put(m, key, String.valueOf(Long.parseLong(m.optString(key)) - days * DAY));
            }
            put(m, "serviceStartTime", m.optLong("serviceStartTime") - days * DAY);
        }
    }

    public synchronized String orderStatus(String orderId) {
        JSONObject order = orders.get(orderId);
        return order == null ? null : order.optString("status");
    }

    // ---- HTTP ----

    private void handleCommand(HttpExchange exchange) throws IOException {
        String command = exchange.getRequestURI().getPath().substring("/cloud/".length());
        JSONObject reply;
        try {
            JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            reply = answer(command, body);
        } catch (JSONException e) {
            reply = obj("code", 400, "data", new JSONObject());
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleObject(HttpExchange exchange) throws IOException {
        byte[] data;
        synchronized (this) {
            data = objects.get(exchange.getRequestURI().getPath().substring("/oss/".length()));
        }
        if (data == null) send(exchange, 404, new byte[0]);
        else send(exchange, 200, data);
    }

    private static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private synchronized JSONObject answer(String command, JSONObject in) throws JSONException {
        String deviceId = in.optString("deviceId");
        JSONObject data = new JSONObject();
        int code = 0;
        switch (command) {
            case "packageList":
                data.put("packages", new JSONArray(plans.values()));
                break;
            case "storeService":
                data.put("menus", new JSONArray(refreshed(deviceId)));
                break;
            case "currentService":
                data.put("menu", current(deviceId));
                break;
            case "allDevicesService": {
                JSONArray devices = new JSONArray();
                JSONArray ids = in.optJSONArray("deviceIds");
                // Every device asked for, with its plan (none for a device that never had one).
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    JSONObject menu = current(ids.getString(i));
                    devices.put(menu == null ? obj("deviceId", ids.getString(i)) : obj("deviceId", ids.getString(i), "menu", menu));
                }
                data.put("devices", devices);
                break;
            }
            case "setMenuInfo": {
                JSONObject menu = current(deviceId);
                if (menu == null) code = refreshed(deviceId).isEmpty() ? NOT_BOUGHT : EXPIRED;
                else if (!"1".equals(menu.optString("status"))) code = EXPIRED;
                data.put("menu", menu);
                break;
            }
            case "transfer": {
                List<JSONObject> from = services.remove(deviceId);
                if (from == null) code = NOT_BOUGHT;
                else for (JSONObject menu : from) list(services, in.optString("targetDeviceId")).add(put(menu, "deviceId", in.optString("targetDeviceId")));
                break;
            }
            case "createOrder":
            case "freeOrder": {
                boolean free = command.equals("freeOrder");
                if (!plans.containsKey(in.optString("planId")) || (free && freeTrialUsed.contains(deviceId))) {
                    code = 1;
                    break;
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                orders.put(id, obj("orderId", id, "deviceId", deviceId, "planId", in.optString("planId"),
                        "count", in.optString("count", "1"), "total", in.optString("total", "0"), "free", free, "status", "0"));
                data.put("orderId", id);
                break;
            }
            case "paymentFree": {
                JSONObject order = orders.get(in.optString("orderId"));
                if (order == null || !order.optBoolean("free") || freeTrialUsed.contains(order.optString("deviceId"))) {
                    code = 1;
                    break;
                }
                freeTrialUsed.add(order.optString("deviceId"));
                put(order, "status", "1");
                startService(order);
                break;
            }
            case "queryOrder": {
                JSONObject order = orders.get(in.optString("orderId"));
                if (order == null && !deviceId.isEmpty()) {
                    for (JSONObject o : orders.values()) if (deviceId.equals(o.optString("deviceId"))) order = o;
                }
                if (order == null) code = 1;
                else data.put("orderId", order.optString("orderId")).put("status", order.optString("status"));
                break;
            }
            case "cancelOrder": {
                JSONObject order = orders.get(in.optString("orderId"));
                if (order == null || !"0".equals(order.optString("status"))) code = 1;
                else put(order, "status", "2");
                break;
            }
            case "weixinOrder": {
                JSONObject order = unpaid(in.optString("orderId"));
                if (order == null) {
                    code = 1;
                    break;
                }
                data.put("order", obj("appid", StubConfig.WECHAT_APP_ID, "partnerid", "1000000001",
                        "prepayid", "wx" + order.optString("orderId"), "package", "Sign=WXPay",
                        "noncestr", UUID.randomUUID().toString().replace("-", ""),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", Integer.toHexString(order.toString().hashCode()), "out_trade_no", order.optString("orderId")));
                break;
            }
            case "aliOrderInfo": {
                JSONObject order = unpaid(in.optString("orderId"));
                if (order == null) code = 1;
                else data.put("orderInfo", "out_trade_no=" + order.optString("orderId") + "&total_amount=" + order.optString("total"));
                break;
            }
            case "paypalToken":
                if (unpaid(in.optString("orderId")) == null) code = 1;
                else data.put("token", "sandbox_" + in.optString("orderId"));
                break;
            case "verifyAliOrder":
            case "paypalPay":
                // The provider is asked whether the money arrived: no provider here ever takes a payment.
                code = 2;
                break;
            case "ossInfo":
                data.put("oss", obj("key", "stub-key", "secret", "stub-secret", "token", UUID.randomUUID().toString(),
                        "endPoint", "http://" + StubConfig.HOST + ":" + getPort() + "/oss"));
                break;
            case "alarmList": {
                // The recorded clips as events, each of the kind of the alarm that falls in it (0: none).
                JSONArray events = new JSONArray();
                for (JSONObject clip : inRange(clips, deviceId, in.optLong("startTime"), in.optLong("endTime"), 0)) {
                    List<JSONObject> hit = inRange(alarms, deviceId, clip.optLong("startTime"), clip.optLong("endTime"), 1);
                    events.put(obj("startTime", clip.optLong("startTime"), "endTime", clip.optLong("endTime"),
                            "type", hit.isEmpty() ? 0 : hit.get(0).optInt("type"), "key", clip.optString("key")));
                }
                data.put("alarms", events);
                break;
            }
            case "streamUrlList": {
                if (current(baseDevice(deviceId)) == null) {
                    code = NOT_BOUGHT;
                    break;
                }
                data.put("clips", new JSONArray(inRange(clips, deviceId, in.optLong("startTime"), in.optLong("endTime"), in.optInt("count"))));
                break;
            }
            default:
                code = 404;
        }
        return obj("code", code, "data", data);
    }

    private JSONObject unpaid(String orderId) {
        JSONObject order = orders.get(orderId);
        return order != null && "0".equals(order.optString("status")) ? order : null;
    }

    private static String baseDevice(String deviceId) {
        int slash = deviceId.indexOf('/');
        return slash < 0 ? deviceId : deviceId.substring(0, slash);
    }

    /** Starts the plan of a paid order after the device's last running plan, for count times its service life. */
    private void startService(JSONObject order) {
        JSONObject plan = plans.get(order.optString("planId"));
        String deviceId = order.optString("deviceId");
        List<JSONObject> menus = list(services, deviceId);
        long now = System.currentTimeMillis() / 1000;
        long start = now;
        for (JSONObject m : menus) start = Math.max(start, Long.parseLong(m.optString("preinvalidTime")));
        int count = Math.max(1, Integer.parseInt(order.optString("count", "1")));
        long end = start + DAY * Integer.parseInt(plan.optString("serviceLife")) * count;
        int dataLife = Integer.parseInt(plan.optString("dataLife"));
        menus.add(obj("deviceId", deviceId, "orderId", order.optString("orderId"),
                "serviceLife", Integer.parseInt(plan.optString("serviceLife")) * count, "dataLife", dataLife,
                "startTime", String.valueOf(start), "serviceStartTime", start, "preinvalidTime", String.valueOf(end),
                "dataExpiredTime", String.valueOf(end + DAY * dataLife), "timeStamp", now, "status", "2"));
        refreshed(deviceId);
    }

    /** The device's plans with their status brought up to now: "1" running, "2" not started yet, "0" over. */
    private List<JSONObject> refreshed(String deviceId) {
        List<JSONObject> menus = list(services, deviceId);
        long now = System.currentTimeMillis() / 1000;
        for (JSONObject m : menus) {
            long start = Long.parseLong(m.optString("startTime")), end = Long.parseLong(m.optString("preinvalidTime"));
            put(m, "status", now < start ? "2" : now < end ? "1" : "0");
        }
        return menus;
    }

    /** The running plan, else the next one, else the last one that ran out; null for a device that never had one. */
    private JSONObject current(String deviceId) {
        JSONObject best = null;
        for (JSONObject m : refreshed(deviceId)) {
            String s = m.optString("status");
            if (s.equals("1")) return m;
            if (best == null || s.equals("2")) best = m;
        }
        return best;
    }

    private static List<JSONObject> inRange(Map<String, List<JSONObject>> map, String deviceId, long start, long end, int count) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list(map, deviceId)) {
            if (o.optLong("endTime") <= start || (end > 0 && o.optLong("startTime") >= end)) continue;
            out.add(o);
            if (count > 0 && out.size() == count) break;
        }
        return out;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> map, String key) {
        List<JSONObject> l = map.get(key);
        if (l == null) map.put(key, l = new ArrayList<>());
        return l;
    }

    private static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) put(o, (String) pairs[i], pairs[i + 1]);
        return o;
    }
}
