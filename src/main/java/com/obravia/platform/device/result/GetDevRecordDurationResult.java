/*
 * Holds one int, duration, with a getter; there is no channel parameter, so DevResult always
 * receives channel 0 for this command.
 */
package com.obravia.platform.device.result;

/** The reply to getDevRecordDuration. */
public class GetDevRecordDurationResult extends DevResult {
    public int duration;

    public GetDevRecordDurationResult(int responseCode, int resultCode, String json) {
        super(DevCmd.getDevRecordDuration, 0, responseCode, resultCode, json);
    }

    public int getDuration() {
        return duration;
    }
}
