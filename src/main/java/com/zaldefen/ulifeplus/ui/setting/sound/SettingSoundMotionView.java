/*
 * Lets the presenter update the screen's switch, level control and save button without depending
 * on the activity class.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

interface SettingSoundMotionView {
    void setSwitchChecked(boolean isChecked);

    void setLevel(int level);

    void setSaveHidden(boolean isHidden);
}
