/*
 * Result for getGatewayVolume, adding a public int volume that remains 0 until it is assigned
 * after construction.
 */
package com.obravia.platform.device.result;

/** The reply to getGatewayVolume. */
public class GetGatewayVolumeResult extends DevResult {
    public int volume;

    public GetGatewayVolumeResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getGatewayVolume, channel, responseCode, resultCode, json);
    }
}
