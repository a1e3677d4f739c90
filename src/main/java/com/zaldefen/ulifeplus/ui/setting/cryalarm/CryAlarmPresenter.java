/*
 * Reads and writes the cry-alarm flag over the device connection. Both public methods start a
 * loading indicator and send a command. The reply arrives later in onDevResult, which matches it
 * by command, hides the loader, and then either updates the view or toasts the error message for
 * the response code.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetCryAlarmInfoResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

public class CryAlarmPresenter extends BasePresenter<CryAlarmView> {

  /**
   * 1 when on, 0 when off; holds the last value read from the device or requested by the user.
   */
  int crySwitch;

  @Override
  public void onPlatResult(PlatResult result) {

  }

  @Override
  public void onDevResult(String devId, DevResult result) {
    DevResult.DevCmd cmd = result.getDevCmd();
    int respCode = result.getResponseCode();
    if (DevResult.DevCmd.getCryAlarmInfo == cmd) {
      hideLoading();
      GetCryAlarmInfoResult getCryAlarmInfoResult = (GetCryAlarmInfoResult) result;
      if (respCode == 0) {
        crySwitch = getCryAlarmInfoResult.crySwitch;
        view.setSwitchChecked(crySwitch == 1);
      } else {
        ToastUtils.showToastWithIcon(this.activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(respCode), R.dimen.w_22px);
      }
    } else if (DevResult.DevCmd.setCryAlarmInfo == cmd) {
      hideLoading();
      // A failed set only shows a toast; the switch and crySwitch keep the requested value.
      if (respCode != 0) {
        ToastUtils.showToastWithIcon(this.activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(respCode), R.dimen.w_22px);
      }
    }
  }

  public void setCrySwitch(boolean openCrySwitch) {
    restartLoading();
    this.crySwitch = openCrySwitch ? 1 : 0;
    deviceConnection.setCryAlarmInfo(0, openCrySwitch ? 1 : 0);
  }

  public void queryCrySwitch() {
    restartLoading();
    deviceConnection.getCryAlarmInfo(0);
  }
}
