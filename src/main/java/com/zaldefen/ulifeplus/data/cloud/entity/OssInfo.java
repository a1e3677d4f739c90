package com.zaldefen.ulifeplus.data.cloud.entity;

import org.json.JSONObject;

/** Temporary credentials and the end point of the object store that holds a device's cloud records. */
public class OssInfo {
    private String key;
    private String secret;
    private String token;
    private String endPoint;

    public static OssInfo fromJson(JSONObject o) {
        if (o == null) return null;
        OssInfo info = new OssInfo();
        info.key = o.optString("key");
        info.secret = o.optString("secret");
        info.token = o.optString("token");
        info.endPoint = o.optString("endPoint");
        return info;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public String getEndPoint() {
        return endPoint;
    }
}
