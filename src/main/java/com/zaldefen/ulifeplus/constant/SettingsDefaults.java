package com.zaldefen.ulifeplus.constant;

/**
 * lastState starts at 0 until assigned; defaultState is 2.
 */
public class SettingsDefaults {

    public static int lastState;
    public static int defaultState = 2;
    /** Upgrade statuses of the camera's upgrade-status reply, as its setUpdate reply counts them: 0 busy, 4 done. */
    public static final int UPGRADE_IN_PROGRESS = 0;
    public static final int UPGRADE_DONE = 4;

}
