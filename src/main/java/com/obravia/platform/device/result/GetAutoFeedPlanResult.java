/*
 * Carries the feeding plan as a FeedPlanItem list in plans, a public field with no getter, under
 * getAutoFeedPlan with the caller's channel.
 */
package com.obravia.platform.device.result;

import app.device.entity.FeedPlanItem;
import java.util.List;

/** The reply to getAutoFeedPlan. */
public class GetAutoFeedPlanResult extends DevResult {
    public List<FeedPlanItem> plans;

    public GetAutoFeedPlanResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getAutoFeedPlan, channel, responseCode, resultCode, json);
    }
}
