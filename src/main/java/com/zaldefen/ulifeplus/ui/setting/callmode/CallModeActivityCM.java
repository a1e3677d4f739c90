/*
 * Empty subclass that CallModeActivity.start launches; all its behaviour is inherited.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

public class CallModeActivityCM extends CallModeActivity {
}
