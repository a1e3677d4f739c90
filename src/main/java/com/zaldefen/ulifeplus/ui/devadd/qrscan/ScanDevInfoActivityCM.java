package com.zaldefen.ulifeplus.ui.devadd.qrscan;

/**
 * Adds no members and inherits all of ScanDevInfoActivity's behavior.
 */
public class ScanDevInfoActivityCM extends ScanDevInfoActivity {
}
