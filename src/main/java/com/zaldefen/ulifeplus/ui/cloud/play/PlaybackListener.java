/*
 * Callbacks reporting a finished query and a chosen playback range.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

public interface PlaybackListener {

  public void onQueryComplete();

  public void onPlaybackRange(int playbackType, long startTime, long endTime);
}
