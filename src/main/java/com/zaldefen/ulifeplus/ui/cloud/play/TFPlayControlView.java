/*
 * Contract for a playback control screen that covers a time line of device and alarm events, one
 * device or a grid of devices, player state and status text. A controller can read the current
 * time and the last alarm's end time, find the event of a type at a position and reach the player
 * view. It pushes back ranges, positions, thumbnails, file names, volume, loading, play mode and
 * enable flags. validateFile answers with a boolean for a file path, given an online flag and one
 * more flag.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;

import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEventType;

import java.util.List;

public interface TFPlayControlView {

  void showProgress();

  long getCurrentTime();

  void backToCurrentTime();

  CloudEvent findRecordAt(CloudEventType deviceEventType, long recordPosition);

  void showTextAt(int typeAlarm, String start2);

  void setPosition(long recordPosition);

  void setRange(long p2, long maxValue);

  void setSpinnerAdapter(ArrayAdapter<String> adapter);

  void setDevice(Device device);

  void showThumbnail(String picPath, Drawable drawable);

  void setRecordLists(List<CloudEvent> mOneDayDeviceEvents, List<CloudEvent> mAlarms);

  void setFileNames(List<String> names, boolean select);

  void setPlaybackState(boolean playing, long requestTime);

  void setControlsEnabled(boolean b, boolean b2);

  boolean validateFile(boolean online, String filePath, boolean b);

  void updateDevice(Device device);

  void updateRecordLists(List<CloudEvent> oneDayDeviceEvents, List<CloudEvent> alarmList);

  void showStatus(String s);

  void setAudioEnabled(boolean enabled);

  void resetUi();

  void showSingleView();

  void setDeviceInfo(Device device);

  void showPortraitOrFullScreenView(boolean isPortrait);

  void showErrorRes(int onAlarmVideoDeleteChanged);

  void setDeviceList(List<Device> devices);

  void showGridView();

  void setTalkPressed(boolean isPressed);

  void showStatusRes(int res);

  void setPlaying(boolean playing);

  CloudMediaPlayer getPlayerView();

  void refreshRecords();

  void setFileName(String name);

  void showToast(String cloudRecordQueryFailed);

  void setRetryCount(int numberOfFailure);

  long getLastAlarmEventEndTime();

  void setVolume(int streamVolume);

  void clearRecords();

  void loadPreview(String previewPath);

  void setBackPlayMode(int mode);

  void setLoading(boolean isLoading);

  void setPlayMode(int mode);

  void onPlayEndVoid();
}
