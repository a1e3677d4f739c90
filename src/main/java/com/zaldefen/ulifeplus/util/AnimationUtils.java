/*
 * Maps a window gravity to its slide animation resource. Only Gravity.BOTTOM has one; any other
 * gravity returns -1.
 */
package com.zaldefen.ulifeplus.util;

import android.view.Gravity;

import com.livezon.anygate.R;

public class AnimationUtils {

	public static int getSlideAnimation(int gravityForWindow, boolean isEnterAnim) {
		int anim = -1;
		switch (gravityForWindow) {
		case Gravity.BOTTOM:
			anim = isEnterAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
			break;
		}
		return anim;
	}

}
