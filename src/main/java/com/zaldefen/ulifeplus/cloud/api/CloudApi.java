package com.zaldefen.ulifeplus.cloud.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.cloud.api.result.AlarmListResult;
import com.zaldefen.ulifeplus.cloud.api.result.AliOrderInfo;
import com.zaldefen.ulifeplus.cloud.api.result.CloudCurrentServiceResult;
import com.zaldefen.ulifeplus.cloud.api.result.CloudServiceListResult;
import com.zaldefen.ulifeplus.cloud.api.result.CloudStoreResult;
import com.zaldefen.ulifeplus.cloud.api.result.CreateOrderResult;
import com.zaldefen.ulifeplus.cloud.api.result.CreateWeixinOrderResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudStreamUrlListResult;
import com.zaldefen.ulifeplus.cloud.api.result.OrderCreateResult;
import com.zaldefen.ulifeplus.cloud.api.result.OrderResult;
import com.zaldefen.ulifeplus.cloud.api.result.PackageListResult;
import com.zaldefen.ulifeplus.cloud.api.result.PaypalTokenResult;
import com.zaldefen.ulifeplus.cloud.api.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.sdk.platform.listener.ResultListener;
import app.core.sdk.platform.model.ServerAddress;
import app.platform.ServerConfig;
import debug.log.util.core.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the cloud-storage server (plans, orders, payments, cloud records). Each request is a JSON POST to
 * {base}/cloud/{command} through OkGo's HTTP client; the base is the server (type 4) that the platform's
 * BS-address reply lists, by https on port 443 and by http on any other. The reply {code, data} becomes a
 * PlatResult that goes to the listeners on the main thread; a request that gets no answer reports code -1.
 */
public class CloudApi {
    private static final String TAG = "CloudApi";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static CloudApi instance;

    private final List<ResultListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CloudApi getInstance() {
        if (instance == null) {
            instance = new CloudApi();
        }
        return instance;
    }

    public void addListener(ResultListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Turns the reply's data into the result of one command. */
    private interface Parser {
        PlatResult parse(int code, JSONObject data) throws JSONException;
    }

    private static String baseUrl() {
        ServerAddress address = ServerConfig.getInstance().getServer(4);
        if (address == null || TextUtils.isEmpty(address.host)) return null;
        return (address.port == 443 ? "https://" : "http://") + address.host + ":" + address.port;
    }

    private boolean post(final PlatCmd cmd, String path, JSONObject body, final Parser parser) {
        String base = baseUrl();
        if (base == null) return false;
        Request request = new Request.Builder().url(base + "/cloud/" + path)
                .post(RequestBody.create(JSON, body.toString())).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, cmd + " failed: " + e);
                dispatch(new PlatResult(cmd, -1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                PlatResult result;
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    int code = reply.optInt("code", -1);
                    JSONObject data = reply.optJSONObject("data");
                    result = parser.parse(code, data == null ? new JSONObject() : data);
                } catch (JSONException | IOException e) {
                    result = new PlatResult(cmd, -1);
                } finally {
                    response.close();
                }
                dispatch(result);
            }
        });
        return true;
    }

    private void dispatch(final PlatResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ResultListener listener : listeners) {
                    listener.onPlatResult(result);
                }
            }
        });
    }

    private static JSONObject body(String token, String userName) {
        JSONObject o = new JSONObject();
        try {
            o.put("token", token).put("userName", userName);
        } catch (JSONException ignored) {
        }
        return o;
    }

    private static JSONObject put(JSONObject o, Object... pairs) {
        try {
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException ignored) {
        }
        return o;
    }

    private static Parser plain(final PlatCmd cmd) {
        return new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new PlatResult(cmd, code);
            }
        };
    }

    private static List<CloudSetMenuInfo> menus(JSONArray a) {
        List<CloudSetMenuInfo> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(CloudSetMenuInfo.fromJson(a.optJSONObject(i)));
        return list;
    }

    // ---- plans and service ----

    /** Plans on sale for a device (plan catalogue). */
    public boolean getPackageList(String deviceId, String token, String userName) {
        return post(PlatCmd.getPackageList, "packageList", put(body(token, userName), "deviceId", deviceId), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                List<PackageInfo> list = new ArrayList<>();
                JSONArray a = data.optJSONArray("packages");
                for (int i = 0; a != null && i < a.length(); i++) list.add(PackageInfo.fromJson(a.optJSONObject(i)));
                return new PackageListResult(code, list);
            }
        });
    }

    /** Every plan bought for a device (getCloudstoreService). */
    public boolean sendHubRequest(String deviceId, String token, String userName) {
        return post(PlatCmd.getCloudstoreService, "storeService", put(body(token, userName), "deviceId", deviceId), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new CloudStoreResult(code, menus(data.optJSONArray("menus")));
            }
        });
    }

    /** The plan a device uses now (getCloudCurrentService). */
    public boolean sendPushRequest(String deviceId, String token, String userName) {
        return post(PlatCmd.getCloudCurrentService, "currentService", put(body(token, userName), "deviceId", deviceId), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new CloudCurrentServiceResult(code, CloudSetMenuInfo.fromJson(data.optJSONObject("menu")));
            }
        });
    }

    /**
     * The current plan of each of the user's devices (getAllDevicesSetMenuInfo); names and capabilities come
     * from the app's own device list (a device the user no longer has keeps none).
     */
    public boolean syncDeviceList(List<Device> devices, String token, String userName) {
        JSONArray ids = new JSONArray();
        final Map<String, Device> known = new HashMap<>();
        for (Device device : devices) {
            ids.put(device.deviceUid);
            known.put(device.deviceUid, device);
        }
        return post(PlatCmd.getAllDevicesSetMenuInfo, "allDevicesService", put(body(token, userName), "deviceIds", ids), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                List<DeviceCloudServiceInfo> list = new ArrayList<>();
                JSONArray a = data.optJSONArray("devices");
                for (int i = 0; a != null && i < a.length(); i++) {
                    JSONObject o = a.optJSONObject(i);
                    Device device = known.get(o.optString("deviceId"));
                    list.add(new DeviceCloudServiceInfo(o.optString("deviceId"), device == null ? null : device.deviceName,
                            device == null ? null : device.sDevCap, CloudSetMenuInfo.fromJson(o.optJSONObject("menu"))));
                }
                return new CloudServiceListResult(code, list);
            }
        });
    }

    /** The plan a device plays its cloud records under (getCloudSetMenuInfo); the reply carries the tag back. */
    public boolean sendHubPair(String deviceId, final String tag, String token, String userName) {
        return post(PlatCmd.getCloudSetMenuInfo, "setMenuInfo", put(body(token, userName), "deviceId", deviceId), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new GetCloudSetMenuInfoResult(code, tag, CloudSetMenuInfo.fromJson(data.optJSONObject("menu")));
            }
        });
    }

    /** Moves a removed device's plan to another device (transferCloudService). */
    public boolean sendTokenPair(String deviceId, String token, String userName, String targetDeviceId) {
        return post(PlatCmd.transferCloudService, "transfer",
                put(body(token, userName), "deviceId", deviceId, "targetDeviceId", targetDeviceId), plain(PlatCmd.transferCloudService));
    }

    // ---- orders and payment ----

    /** Creates an unpaid order for count units of a plan (createOrder). */
    public boolean sendQuadRequest(String deviceId, String planId, String count, String total, String token, String userName) {
        return post(PlatCmd.createOrder, "createOrder",
                put(body(token, userName), "deviceId", deviceId, "planId", planId, "count", count, "total", total), new Parser() {
                    @Override
                    public PlatResult parse(int code, JSONObject data) {
                        return new CreateOrderResult(code, data.optString("orderId", null));
                    }
                });
    }

    /** Creates the free-trial order of a plan (freeOrderCreate). */
    public boolean sendDevicePair(String planId, String deviceId, String token, String userName) {
        return post(PlatCmd.freeOrderCreate, "freeOrder", put(body(token, userName), "deviceId", deviceId, "planId", planId), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new OrderCreateResult(code, data.optString("orderId", null));
            }
        });
    }

    /** Starts the service of a free-trial order (paymentFree). */
    public boolean sendSnapshotRequest(String orderId, String token, String userName) {
        return post(PlatCmd.paymentFree, "paymentFree", put(body(token, userName), "orderId", orderId), plain(PlatCmd.paymentFree));
    }

    private boolean queryOrder(JSONObject body) {
        return post(PlatCmd.queryOrder, "queryOrder", body, new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new OrderResult(code, data.optString("orderId", null), data.optString("status", null));
            }
        });
    }

    /** Whether an order is paid (queryOrder). */
    public boolean sendStatusRequest(String orderId, String token, String userName) {
        return queryOrder(put(body(token, userName), "orderId", orderId));
    }

    /** Whether the latest order of a device is paid (queryOrder). */
    public boolean sendUserRequest(String deviceId, String token, String userName) {
        return queryOrder(put(body(token, userName), "deviceId", deviceId));
    }

    /** Cancels an unpaid order. */
    public boolean sendRecordRequest(String orderId, String token) {
        return post(PlatCmd.cancelOrder, "cancelOrder", put(body(token, null), "orderId", orderId), plain(PlatCmd.cancelOrder));
    }

    private boolean weixinOrder(String orderId, String payVersion, String token, String userName) {
        return post(PlatCmd.createWeixinOrder, "weixinOrder",
                put(body(token, userName), "orderId", orderId, "payVersion", payVersion), new Parser() {
                    @Override
                    public PlatResult parse(int code, JSONObject data) {
                        return new CreateWeixinOrderResult(code, data.optJSONObject("order"));
                    }
                });
    }

    /** The WeChat Pay prepay order of an order (createWeixinOrder). */
    public boolean sendCipherPair(String orderId, String token, String userName, String payVersion) {
        return weixinOrder(orderId, payVersion, token, userName);
    }

    /** The WeChat Pay prepay order of an order (createWeixinOrder), as the web pay page asks for it. */
    public boolean sendBoundPair(String orderId, String token, String payVersion) {
        return weixinOrder(orderId, payVersion, token, null);
    }

    /** The signed Alipay order string of an order (getAliOrderInfo). */
    public boolean sendDeviceTokenRequest(String orderId, String token, String userName) {
        return post(PlatCmd.getAliOrderInfo, "aliOrderInfo", put(body(token, userName), "orderId", orderId), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new AliOrderInfo(code, data.optString("orderInfo", null));
            }
        });
    }

    private boolean verifyAli(JSONObject body) {
        return post(PlatCmd.verifyAliOrder, "verifyAliOrder", body, new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new VerifyAliOrderResult(code);
            }
        });
    }

    /** Hands Alipay's answer (memo, result, resultStatus) to the server (verifyAliOrder). */
    public boolean sendBoundTriple(String memo, String result, String resultStatus, String userName, String token) {
        return verifyAli(put(body(token, userName), "memo", memo, "result", result, "resultStatus", resultStatus));
    }

    /** Hands Alipay's answer for an order to the server (verifyAliOrder), as the web pay page does. */
    public boolean sendCipherTriple(String orderId, String memo, String resultStatus, String token) {
        return verifyAli(put(body(token, null), "orderId", orderId, "memo", memo, "resultStatus", resultStatus));
    }

    /** The client token a PayPal checkout of an order starts with (getPaypalToken). */
    public boolean sendSubDeviceRequest(String orderId, String token, String userName) {
        return post(PlatCmd.getPaypalToken, "paypalToken", put(body(token, userName), "orderId", orderId), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new PaypalTokenResult(code, data.optString("token", null));
            }
        });
    }

    /** Hands the PayPal payment nonce and amount of an order to the server, which charges it (paypalServerPay). */
    public boolean sendTripleRequest(String nonce, String amount, String orderId, String token, String userName) {
        return post(PlatCmd.paypalServerPay, "paypalPay",
                put(body(token, userName), "nonce", nonce, "amount", amount, "orderId", orderId), plain(PlatCmd.paypalServerPay));
    }

    /** Whether a session token is held for the user; the cloud server checks it on each request. */
    public boolean checkToken(String token, String userName) {
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userName);
    }

    // ---- cloud records ----

    /** Object-store credentials for a device's records (getCloudOssInfo); seq comes back in the reply. */
    public boolean getCloudOssInfo(String deviceId, String token, String userName, final int seq) {
        return post(PlatCmd.getCloudOssInfo, "ossInfo", put(body(token, userName), "deviceId", deviceId), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                return new GetCloudOssInfoResult(code, seq, OssInfo.fromJson(data.optJSONObject("oss")));
            }
        });
    }

    private boolean alarmList(final PlatCmd cmd, String deviceId, long start, long end, String token, String userName) {
        return post(cmd, "alarmList", put(body(token, userName), "deviceId", deviceId, "startTime", start, "endTime", end), new Parser() {
            @Override
            public PlatResult parse(int code, JSONObject data) {
                List<CloudEvent> list = new ArrayList<>();
                JSONArray a = data.optJSONArray("alarms");
                for (int i = 0; a != null && i < a.length(); i++) {
                    JSONObject o = a.optJSONObject(i);
                    list.add(new AlarmEvent(o.optLong("startTime"), o.optLong("endTime"), o.optInt("type"), o.optString("key")));
                }
                return new AlarmListResult(cmd, code, list);
            }
        });
    }

    /** The alarm events of a device (or "device/subId") between two times, epoch seconds (getAllCloudAlarmVideoList). */
    public boolean getAllCloudAlarmVideoList(String deviceId, long start, long end, String token, String userName, int seq) {
        return alarmList(PlatCmd.getAllCloudAlarmVideoList, deviceId, start, end, token, userName);
    }

    /** The alarm events since a time, for the periodic refresh (getCloudAlarmVideoListByTime). */
    public boolean getCloudAlarmVideoListByTime(String deviceId, long start, long end, String token, String userName, int seq) {
        return alarmList(PlatCmd.getCloudAlarmVideoListByTime, deviceId, start, end, token, userName);
    }

    private boolean streamUrlList(String deviceId, final int type, final long start, final long end, int count,
                                  String token, String userName) {
        return post(PlatCmd.getCloudStreamUrlList, "streamUrlList",
                put(body(token, userName), "deviceId", deviceId, "startTime", start, "endTime", end, "count", count), new Parser() {
                    @Override
                    public PlatResult parse(int code, JSONObject data) {
                        List<CloudPlayInfo> list = new ArrayList<>();
                        JSONArray a = data.optJSONArray("clips");
                        for (int i = 0; a != null && i < a.length(); i++) list.add(CloudPlayInfo.fromJson(a.optJSONObject(i)));
                        long last = list.isEmpty() ? end : list.get(list.size() - 1).getEndTime();
                        return new GetCloudStreamUrlListResult(code, type, start, end > 0 ? end : last,
                                code == 0 ? 0 : 1, list);
                    }
                });
    }

    /** The clips of a device between two times (getCloudStreamUrlList). */
    public boolean getCloudStreamUrlList(String deviceId, int type, long start, long end, String token, String userName) {
        return streamUrlList(deviceId, type, start, end, 0, token, userName);
    }

    /** At most count clips of a device from a time on (getCloudStreamUrlList). */
    public boolean getCloudStreamUrlListByCount(String deviceId, int type, long start, int count, String token, String userName) {
        return streamUrlList(deviceId, type, start, 0, count, token, userName);
    }
}
