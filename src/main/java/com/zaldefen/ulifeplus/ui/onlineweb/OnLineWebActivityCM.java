/*
 * Subclass that adds nothing and behaves exactly like OnLineWebActivity.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

public class OnLineWebActivityCM extends OnLineWebActivity {
}
