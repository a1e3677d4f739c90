package com.zaldefen.ulifeplus.views.timebar.listener;

import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;

/**
 * Told where the timeline's centre pointer stands: while the user moves it (isSet false) and where it is set
 * (isSet true); isLastOne when it is in the newest part of the scale. Times are epoch seconds; cameraEvent is the
 * recording under the pointer (null in a gap) and seekCameraEvent the first recording at or after it.
 */
public interface OnTimeIndicateListener {
    void onTimeIndicate(boolean isSet, boolean isLastOne, int childPosition, long indicateTime,
                        long timeScaleStartTime, long timeScaleEndTime, CloudEvent cameraEvent, CloudEvent seekCameraEvent);
}
