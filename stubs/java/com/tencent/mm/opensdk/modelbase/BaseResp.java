// Stand-in for the WeChat open SDK: the answer the WeChat app hands back to the app's entry activity.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public class BaseResp {
    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;
        public static final int ERR_USER_CANCEL = -2;

        private ErrCode() {
        }
    }

    public int errCode;
    public String errStr;
    public String transaction;
    private int type;

    public int getType() {
        return type;
    }

    public void fromBundle(Bundle b) {
        type = b.getInt("_wxapi_command_type");
        errCode = b.getInt("_wxapi_baseresp_errcode");
        errStr = b.getString("_wxapi_baseresp_errstr");
        transaction = b.getString("_wxapi_baseresp_transaction");
    }
}
