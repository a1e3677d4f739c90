/*
 * Holds one feeding's hour, minute, weight, on switch and repeat days.
 */
package app.device.entity;

import app.device.constant.WeekDay;

import java.util.Set;

/** One planned feeding. */
public class FeedPlanItem {
    public int hour;
    public int minute;
    public int weight;
    public boolean enabled;
    public Set<WeekDay> weekDays;
}
