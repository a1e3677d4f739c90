/*
 * Empty subclass that start() launches in place of CloudDetailActivity.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

public class CloudDetailActivityCM extends CloudDetailActivity {

}
