/*
 * Carries the alarm events CloudApi parses from an alarm-list reply, tagged with whichever of its
 * two alarm commands asked for them.
 */
package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;

import java.util.List;

/** Reply to getAllCloudAlarmVideoList / getCloudAlarmVideoListByTime: the alarm events recorded in the cloud. */
public class AlarmListResult extends PlatResult {
    private final List<CloudEvent> eventList;

    /**
     * cmd is a parameter because both alarm requests share this result type.
     */
    public AlarmListResult(PlatCmd cmd, int responseCode, List<CloudEvent> eventList) {
        super(cmd, responseCode);
        this.eventList = eventList;
    }

    public List<CloudEvent> getEventList() {
        return eventList;
    }
}
