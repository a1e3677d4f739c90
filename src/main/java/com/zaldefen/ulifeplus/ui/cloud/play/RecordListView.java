/*
 * Display contract through which record-list state reaches a view: device records and a day's
 * cloud events, selection, counts, errors and loading.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import media.sdk.device.api.entity.CloudSupport;
import app.device.entity.RecordInfo;

import java.util.List;

interface RecordListView {
  void setRecordList(List<RecordInfo> deviceRecords);

  void setSelectedIndex(int defaultItemIndex);

  void setStartTime(long startTime);

  void setVisible(boolean b);

  void setRecordCount(int count);

  void setCloudEvents(List<CloudSupport.MonthFileInfo> mOneDayCloudEvents);

  void setErrorCode(int errorCode);

  void setLoading(Boolean aBoolean);
}
