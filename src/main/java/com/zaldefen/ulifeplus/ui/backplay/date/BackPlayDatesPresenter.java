/*
 * Fetches one month's list of recorded days from the connected device and passes the result to the
 * dates screen. requestMonthList shows a loading indicator and sends the device command.
 * onDevResult reacts only to the getFileForMonth reply, hides the loading indicator and hands the
 * reply to handleResult. There, code 0 yields a sorted and filtered list, and other codes end in a
 * toast or the no-SD-card dialog.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import media.sdk.device.api.entity.CloudSupport.MonthFileInfo;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.livezon.anygate.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BackPlayDatesPresenter extends BasePresenter<BackPlayDatesView> {

  @Override
  public void onPlatResult(PlatResult result) {
  }

  @Override
  public void onDevResult(String From, DevResult result) {
    switch (result.getDevCmd()) {
      case getFileForMonth:
        hideLoading();
        handleResult(result);
        break;

      default:
        break;
    }
  }

  private void handleResult(DevResult result) {
    if (result == null) return;

    int responseCode = result.getResponseCode();
    switch (responseCode) {
      case 0:
        // Code 0 is treated as a successful reply to this command, so the result is cast to its
        // concrete type.
        GetFileForMonthResult gffmr = (GetFileForMonthResult) result;
        if (gffmr == null) return;

        // The device's list is sorted and filtered in place, and that same list object is passed
        // to the view.
        List<MonthFileInfo> dates = gffmr.fileForMoth.dayList;

        // Newest date first, then drop days without files
        Collections.sort(dates, new DateComparator());
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove would cause inside the loop.
        Iterator<MonthFileInfo> iterator = dates.iterator();
        while (iterator.hasNext()) {
          MonthFileInfo info = iterator.next();
          if (info.count < 1) {
            iterator.remove();
          }
        }

        view.showDates(dates);
        break;

      case 1:
        showToast(result.toString());
        break;

      case 2:
        showToast(activity.getString(R.string.no_data));
        break;

      case 3:
        view.showNoSdDialog();
        break;

      default:
        // Any code other than 0 to 3 is turned into a message through ErrorMessages.
        showToast(ErrorMessages.getMessage(responseCode));
        break;
    }
  }

  public void requestMonthList() {
    restartLoading();
    deviceConnection.getFileForMonth(0, "");
  }

  /**
   * Comparing date2 to date1 reverses natural order. For day 5 and day 3 of one month, compare(day
   * 5, day 3) returns day3.compareTo(day5), which is negative, so day 5 sorts first. Each call
   * creates its own SimpleDateFormat.
   */
  class DateComparator implements Comparator{
    @Override public int compare(Object o1, Object o2) {
      MonthFileInfo t1 = (MonthFileInfo) o1;
      MonthFileInfo t2 = (MonthFileInfo) o2;
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
      Date date1 = DateUtils.parseDate(t1.date, sdf);
      Date date2 = DateUtils.parseDate(t2.date, sdf);

      return date2.compareTo(date1);
    }
  }
}
