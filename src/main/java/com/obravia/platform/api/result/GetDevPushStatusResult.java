/*
 * Keeps push on/off as a map from String key to Boolean; the getter hands out the map itself, not
 * a copy.
 */
package com.obravia.platform.api.result;

import java.util.Map;

/** Push on/off per device. */
public class GetDevPushStatusResult extends PlatResult {
    public Map<String, Boolean> devPushStatus;

    public GetDevPushStatusResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public Map<String, Boolean> getDevPushStatus() {
        return devPushStatus;
    }
}
