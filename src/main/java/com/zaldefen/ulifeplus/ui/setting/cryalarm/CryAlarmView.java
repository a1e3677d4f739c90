/*
 * Callback through which the presenter moves the switch to the device's reported state.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

interface CryAlarmView {

  void setSwitchChecked(boolean open);

}
