/*
 * Subclass that adds nothing, so it behaves exactly like AccessActivity.
 */
package com.zaldefen.ulifeplus.ui.setting.access;

public class AccessActivityCM extends AccessActivity {
}
