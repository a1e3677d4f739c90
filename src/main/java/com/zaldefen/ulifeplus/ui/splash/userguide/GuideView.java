/*
 * Callback through which the guide presenter hands its built image pages to the guide screen.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import android.widget.ImageView;

import java.util.List;

interface GuideView {
    void showPages(List<ImageView> images);
}
