/*
 * Declares an activity that inherits everything from TFPlayActivity and adds no members.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

public class TFPlayActivityCM extends TFPlayActivity {
}
