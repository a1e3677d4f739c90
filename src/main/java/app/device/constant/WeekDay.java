/*
 * The seven week days, Monday first; FeedPlanItem keeps a set of them.
 */
package app.device.constant;

public enum WeekDay {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
