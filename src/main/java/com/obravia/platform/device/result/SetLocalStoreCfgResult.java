/*
 * Result for setLocalStoreCfg adding no fields; it only fixes the command passed to DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to setLocalStoreCfg. */
public class SetLocalStoreCfgResult extends DevResult {
    public SetLocalStoreCfgResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.setLocalStoreCfg, channel, responseCode, resultCode, json);
    }
}
