package com.zaldefen.ulifeplus.data.cloud.entity;

import org.json.JSONObject;

import java.io.Serializable;

/** A cloud-storage plan on sale: how many days the service runs, how many days records are kept, the price. */
public class PackageInfo implements Serializable {
    private String planId;
    private String serviceLife;
    private String dataLife;
    private String price;

    public static PackageInfo fromJson(JSONObject o) {
        PackageInfo info = new PackageInfo();
        info.planId = o.optString("planId");
        info.serviceLife = o.optString("serviceLife");
        info.dataLife = o.optString("dataLife");
        info.price = o.optString("price");
        return info;
    }

    public String getPlanId() {
        return planId;
    }

    public String getServiceLife() {
        return serviceLife;
    }

    public String getDataLife() {
        return dataLife;
    }

    public String getPrice() {
        return price;
    }
}
