/*
 * Subclass of AddDevNoticeActivity that adds no members and inherits its layout and routing
 * unchanged.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

public class AddDevNoticeActivityCM extends AddDevNoticeActivity {
}
