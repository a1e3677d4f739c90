/*
 * Subclass that adds nothing. AudioNoticeActivity.start launches this class, which behaves like
 * its parent.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

public class AudioNoticeActivityCM extends AudioNoticeActivity {
}
