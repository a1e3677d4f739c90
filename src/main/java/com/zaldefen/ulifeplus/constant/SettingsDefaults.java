package com.zaldefen.ulifeplus.constant;

/**
 * lastState starts at 0 until assigned; defaultState is 2.
 */
public class SettingsDefaults {

    public static int lastState;
    public static int defaultState = 2;

}
