/*
 * Callback through which a device connection hands out each result.
 */
package platform.sdk.core.device.listener;

import com.obravia.platform.device.result.DevResult;

/** Receives a device's results. */
public interface DevEventListener {
    void onDevResult(String deviceId, DevResult result);
}
