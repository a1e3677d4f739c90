package com.zaldefen.ulifeplus.ui.setting.audio;

/**
 * audio notice view
 */

interface AudioNoticeView {
    /**
     * Called by the presenter once the device parameter reply says whether audio notice is on.
     */
    void setAudioNoticeChecked(boolean checked);
}
