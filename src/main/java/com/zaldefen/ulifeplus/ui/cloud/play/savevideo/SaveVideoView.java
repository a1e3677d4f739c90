/*
 * Lets the presenter fill the minute and second pickers and show the chosen clip length.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import java.util.List;

public interface SaveVideoView {
    void setWheelData(List<String> minimal, List<String> second, int defaultMinimal, int defaultSecond);
    void setSecondWheelData(List<String> secondsByMinute, int index);
    void showTime(String text);
}
