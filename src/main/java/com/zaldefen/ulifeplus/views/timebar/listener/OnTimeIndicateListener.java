package com.zaldefen.ulifeplus.views.timebar.listener;

import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;

/**
 * Told where the timeline's centre pointer stands: when the user starts moving it (isBeginning) and where it
 * stops. Times are epoch seconds; cameraEvent is the recording under the pointer (null in a gap) and
 * seekCameraEvent the first recording at or after it.
 */
public interface OnTimeIndicateListener {
    void onTimeIndicate(boolean isBeginning, boolean isLastOne, int childPosition, long indicateTime,
                        long timeScaleStartTime, long timeScaleEndTime, CloudEvent cameraEvent, CloudEvent seekCameraEvent);
}
