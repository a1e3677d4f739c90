// Stand-in for the WeChat open SDK: a request handed to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void toBundle(Bundle b) {
        b.putInt("_wxapi_command_type", getType());
        b.putString("_wxapi_basereq_transaction", transaction);
    }
}
