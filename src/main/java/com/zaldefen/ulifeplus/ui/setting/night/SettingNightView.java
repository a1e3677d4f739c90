/*
 * Callbacks the night-mode presenter uses to update the activity's switch rows and its right text.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

interface SettingNightView {
    void setNightSwitchChecked(boolean checked);

    void checkNightMode(int nightMode, int autoMode);

    void setRightTextVisible(boolean dismissProgressOnly);

    void setAutoChecked(boolean checked);
}
