package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONObject;

/** Reply to createWeixinOrder: the WeChat Pay prepay order (appid, partnerid, prepayid, package, noncestr, timestamp, sign, out_trade_no). */
public class CreateWeixinOrderResult extends PlatResult {
    public JSONObject info;

    public CreateWeixinOrderResult(int responseCode, JSONObject info) {
        super(PlatCmd.createWeixinOrder, responseCode);
        this.info = info;
    }
}
