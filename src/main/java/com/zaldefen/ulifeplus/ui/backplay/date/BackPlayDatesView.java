/*
 * Callbacks the dates presenter uses to deliver results to its screen.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import media.sdk.device.api.entity.CloudSupport.MonthFileInfo;

import java.util.List;

interface BackPlayDatesView {

  void showDates(List<MonthFileInfo> dates);

  void showNoSdDialog();
}
