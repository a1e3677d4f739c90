package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Adds nothing to PayActivity; all behaviour is inherited.
 */
public class PayActivityCM extends PayActivity {
}
