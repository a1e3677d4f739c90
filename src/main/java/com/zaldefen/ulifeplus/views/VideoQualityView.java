/*
 * TextView that stores a video quality code and labels it: 1 shows the SD string, 0 shows the HD
 * string, and any other value is stored with the text left unchanged.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.livezon.anygate.R;

public class VideoQualityView extends TextView {
    int videoQuality;

    public VideoQualityView(Context context) {
        super(context);
    }

    public VideoQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        if (1 == videoQuality) {
            this.setText(R.string.video_quality_sd);
        } else if (0 == videoQuality) {
            this.setText(R.string.video_quality_hd);
        }
    }
}
