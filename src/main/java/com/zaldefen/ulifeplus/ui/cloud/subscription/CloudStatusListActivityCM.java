/*
 * Subclass that adds nothing to CloudStatusListActivity and behaves identically.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

public class CloudStatusListActivityCM extends CloudStatusListActivity {
}
