/*
 * Adds nothing to CaptureActivity and behaves exactly like it.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

public class CaptureActivityCM extends CaptureActivity {
}
