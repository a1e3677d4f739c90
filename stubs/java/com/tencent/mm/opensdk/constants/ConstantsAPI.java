// Stand-in for the WeChat open SDK (not served by a registry): the command type the pay relay checks.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
