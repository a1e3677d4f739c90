package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Adds nothing to PackageOrderActivity; all behaviour is inherited.
 */
public class PackageOrderActivityCM extends PackageOrderActivity {
}
