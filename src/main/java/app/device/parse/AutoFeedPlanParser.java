/*
 * Builds the automatic feeding schedule from a JSON reply. Each auto_feed entry becomes a
 * FeedPlanItem with hour, minute, weight, an enabled flag and a set of weekdays. The week field is
 * a bit mask that is tested one bit at a time.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetAutoFeedPlanResult;
import com.obravia.platform.device.ulife.response.GetAutoFeedPlanResponse;
import app.device.constant.WeekDay;
import app.device.entity.FeedPlanItem;

import java.util.ArrayList;
import java.util.HashSet;

public class AutoFeedPlanParser extends GetAutoFeedPlanResult {
    public AutoFeedPlanParser(int resultCode,int taskCode,String message) {
        super(0, resultCode, taskCode, message);
    }

    @Override
    protected void parserJson(String data) {
       GetAutoFeedPlanResponse response = gson.fromJson(data, GetAutoFeedPlanResponse.class);
       if(response != null && response.Body != null && response.Body.DeviceParam != null) {
           // plans is created only for a non-empty auto_feed. A null or empty list leaves plans
           // exactly as it was before the call.
           if(response.Body.DeviceParam.auto_feed != null && response.Body.DeviceParam.auto_feed.size() > 0) {
               plans = new ArrayList<>();
               for(GetAutoFeedPlanResponse.Info feed : response.Body.DeviceParam.auto_feed) {

                   FeedPlanItem plan = new FeedPlanItem();
                   plan.hour = feed.hour;
                   plan.minute = feed.minute;
                   plan.weight = feed.weight;
                   // Bit 0x80 is the enabled flag, and bits 0x40 down to 0x01 map Sunday, Saturday
                   // and so on back to Monday. For example, week 0xC1 gives an enabled plan on
                   // Sunday and Monday only.
                   plan.enabled = (feed.week & 0x80) == 0x80;

                   // A set holds each day once, and a mask with no day bits set yields an empty
                   // set.
                   plan.weekDays = new HashSet<>();
                   if ((feed.week & 0x40) == 0x40) {
                       plan.weekDays.add(WeekDay.SUNDAY);
                   }
                   if ((feed.week & 0x20) == 0x20) {
                       plan.weekDays.add(WeekDay.SATURDAY);
                   }
                   if ((feed.week & 0x10) == 0x10) {
                       plan.weekDays.add(WeekDay.FRIDAY);
                   }
                   if ((feed.week & 0x08) == 0x08) {
                       plan.weekDays.add(WeekDay.THURSDAY);
                   }
                   if ((feed.week & 0x04) == 0x04) {
                       plan.weekDays.add(WeekDay.WEDNESDAY);
                   }
                   if ((feed.week & 0x02) == 0x02) {
                       plan.weekDays.add(WeekDay.TUESDAY);
                   }
                   if ((feed.week & 0x01) == 0x01) {
                       plan.weekDays.add(WeekDay.MONDAY);
                   }

                   plans.add(plan);
               }
           }
       }
    }
}
