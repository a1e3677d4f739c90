/*
 * Drives a temperature alarm settings screen by turning the view's upper and lower limit texts,
 * unit choice and alarm toggles into a TempInfo and exchanging it with the device.
 * queryTemperature and saveTempSetting start a loading indicator and send a request through
 * deviceConnection. The reply comes back in onDevResult, which stores the read settings or reports
 * how the write went. Until a read succeeds, a built-in default TempInfo stands in for the device
 * state in hasTempChanged and showTempInfoOrDefault. Picker lists of selectable values are built
 * on a TaskExecutor thread and handed to the view on the UI thread, where they replace the shared
 * tempList.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.result.SetTemperatureResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;
import app.device.entity.TempInfo;
import app.core.sdk.common.thread.TaskExecutor;
import debug.log.util.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class TempSettingPresenter extends BasePresenter<TempSettingView> {
  /**
   * Holds the entries last shown in the picker. Only TempListViewUpdater refills it, on the UI
   * thread, and selected indices are looked up in it.
   */
  List<String> tempList = new ArrayList();
  private TempInfo defaultTempInfo = new TempInfo();
  /**
   * Null until a getDevTemperature reply with response code 0 arrives.
   */
  private TempInfo currentTempInfo;

  /**
   * Defaults are both alarms off, Celsius, an upper limit of 50 °C (122 °F) and a lower limit of
   * -10 °C (14 °F). These match the picker bounds used by TempListLoader.
   */
  public TempSettingPresenter() {
    defaultTempInfo.alarmSwitch = 0;
    defaultTempInfo.tempType = 0;
    defaultTempInfo.topCelsius = 50;
    defaultTempInfo.topFahrenheit = 122;
    defaultTempInfo.bottomCelsius = -10;
    defaultTempInfo.bottomFahrenheit = 14;
    defaultTempInfo.topAlarmValue = 50.0D;
    defaultTempInfo.bottomAlarmValue = -10.0D;
  }

  /**
   * Rounds to the nearest whole degree: 37 °C gives 98.6 and so 99, while 50 gives exactly 122.
   */
  private long toFahrenheit(double celsius) {
    return Math.round(1.8D * celsius + 32.0D);
  }

  /**
   * Rounds to the nearest whole degree: 100 °F gives 37.78 and so 38, while 14 gives exactly -10.
   */
  private long toCelsius(double fahrenheit) {
    return Math.round((fahrenheit - 32.0D) / 1.8D);
  }

  /**
   * Writes the parsed limits into tempInfo as alarm values in the chosen unit and derives the
   * other unit's limits by conversion. For example, Fahrenheit with top "122" sets topFahrenheit
   * to 122 and topCelsius to 50. A unitId matching neither radio button leaves the type and the
   * per-unit limits untouched.
   */
  private void fillTempInfo(TempInfo tempInfo, int unitId, boolean topAlarmOn, boolean bottomAlarmOn, String topValue, String bottomValue) {
    // Combined alarm switch: 3 when both alarms are on, 1 or 2 when only one is, 0 when none
    int alarmSwitch = 0;
    if ((topAlarmOn) && (bottomAlarmOn)) {
      alarmSwitch = 3;
    } else if ((topAlarmOn) && (!bottomAlarmOn)) {
      alarmSwitch = 1;
    } else if ((!topAlarmOn) && (bottomAlarmOn)) {
      alarmSwitch = 2;
    }
    int top = parseTemp(topValue);
    int bottom = parseTemp(bottomValue);
    tempInfo.topAlarmValue = top;
    tempInfo.bottomAlarmValue = bottom;
    switch (unitId) {
      case R.id.radioBtn_temp_f:
        tempInfo.tempType = 1;
        tempInfo.topFahrenheit = top;
        tempInfo.bottomFahrenheit = bottom;
        tempInfo.topCelsius = (int)toCelsius(tempInfo.topAlarmValue);
        tempInfo.bottomCelsius = (int)toCelsius(tempInfo.bottomAlarmValue);
        break;
      case R.id.radioBtn_temp_c:
        tempInfo.tempType = 0;
        tempInfo.topCelsius = top;
        tempInfo.bottomCelsius = bottom;
        tempInfo.topFahrenheit = (int)toFahrenheit(tempInfo.topAlarmValue);
        tempInfo.bottomFahrenheit = (int)toFahrenheit(tempInfo.bottomAlarmValue);
    }
    tempInfo.alarmSwitch = alarmSwitch;
  }

  /**
   * Builds one entry per whole degree from from to to inclusive, each being the number followed by
   * unit. The range (-10, 50) yields 61 entries, and a from greater than to yields an empty list.
   */
  final List<String> buildTempList(int from, int to, String unit) {
    ArrayList temps = new ArrayList();
    int value = from;
    while (value <= to) {
      temps.add(value + unit);
      value++;
    }
    return temps;
  }

  /**
   * Drops every character except digits and minus signs before parsing, so "-5°C" becomes -5.
   * Empty or null text gives 0, and leftover characters that do not form an integer make
   * Integer.parseInt throw NumberFormatException.
   */
  private int parseTemp(String text) {
    int value = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(Pattern.compile("[^-0-9]").matcher(text).replaceAll("").trim());
    return value;
  }

  @Override
  public void onPlatResult(PlatResult result) {
  }

  /**
   * The list is built off the UI thread and applied later, so the view changes after this call
   * returns. selectedTemp is the entry to highlight when the two limits do not cross.
   */
  public void loadTempList(int unitId, int limitType, String selectedTemp) {
    TaskExecutor.getInstance().execute(new TempListLoader(this, limitType, unitId, selectedTemp));
  }

  // Converts the entered values into the newly selected unit, falling back to the defaults when empty
  public void updateTempDisplay(int unitId, String topValue, String bottomValue) {
    String topText;
    String bottomText;
    String celsiusUnit;
    String fahrenheitUnit;
    // Entered values are taken to be in the other unit and converted. Switching to Celsius, for
    // example, turns "122" into 50 followed by the Celsius suffix.
    if (unitId == R.id.radioBtn_temp_c) {
      celsiusUnit = this.activity.getString(R.string.temp_setting_centigrade);
      topText = (Math.round(toCelsius(parseTemp(topValue))) + celsiusUnit);
      bottomText = (Math.round(toCelsius(parseTemp(bottomValue))) + celsiusUnit);
      if (TextUtils.isEmpty(topValue)) {
        topText = this.defaultTempInfo.topCelsius + celsiusUnit;
      }
      if (TextUtils.isEmpty(bottomValue)) {
        bottomText = this.defaultTempInfo.bottomCelsius + celsiusUnit;
      }
    } else {
      fahrenheitUnit = this.activity.getString(R.string.temp_setting_degrees_F);
      topText = (Math.round(toFahrenheit(parseTemp(topValue))) + fahrenheitUnit);
      bottomText = (Math.round(toFahrenheit(parseTemp(bottomValue))) + fahrenheitUnit);
      if (TextUtils.isEmpty(topValue)) {
        topText = this.defaultTempInfo.topFahrenheit + fahrenheitUnit;
      }
      if (TextUtils.isEmpty(bottomValue)) {
        bottomText = this.defaultTempInfo.bottomFahrenheit + fahrenheitUnit;
      }
    }
    this.view.showTempValues(topText, bottomText);
  }

  @Override
  public void onDevResult(String deviceId, DevResult result) {
    // An empty failMessage means no failure toast. It stays empty on success and for commands
    // other than the two handled here.
    String failMessage = "";
    // Hidden before any branch, so every reply, handled or not, ends the indicator started by
    // queryTemperature or saveTempSetting.
    hideLoading();
    DevResult.DevCmd devCmd = result.getDevCmd();
    int responseCode = result.getResponseCode();
    if (DevResult.DevCmd.getDevTemperature == devCmd) {
      GetTempResult getTempResult = (GetTempResult)result;
      if (responseCode == 0) {
        // Kept as the baseline for hasTempChanged and showTempInfoOrDefault.
        this.currentTempInfo = getTempResult.getTempInfo();
        this.view.showTempInfo(this.currentTempInfo);
      } else {
        failMessage = this.activity.getString(R.string.request_info_failed);
      }
    } else if (DevResult.DevCmd.setDevTemperature == devCmd) {
      SetTemperatureResult setTemperatureResult = (SetTemperatureResult)result;
      // A write counts as successful only if both the transport response code and the device's own
      // result code are 0.
      if ((responseCode == 0) && (setTemperatureResult.getResultCode() == 0)) {
        ToastUtils.showToastWithIcon(this.activity, R.drawable.ic_set_success, this.activity.getString(R.string.set_success), R.dimen.w_22px);
        finishDelayed();
      } else {
        failMessage = this.activity.getString(R.string.set_failed);
      }
    }
    if (!TextUtils.isEmpty(failMessage)) {
      ToastUtils.showToastWithIcon(this.activity, R.drawable.ic_set_failed, failMessage, R.dimen.w_22px);
    }
  }

  /**
   * Builds a TempInfo from the screen's inputs with fillTempInfo and compares it with the last
   * read settings, or with the defaults if none were read. Only the alarm switch, the unit type
   * and the two alarm values are compared, not the per-unit limit fields.
   */
  public boolean hasTempChanged(int unitId, boolean topAlarmOn, boolean bottomAlarmOn, String topValue, String bottomValue) {
    TempInfo tempInfo1 = new TempInfo();
    fillTempInfo(tempInfo1, unitId, topAlarmOn, bottomAlarmOn, topValue, bottomValue);
    TempInfo tempInfo2 = this.currentTempInfo == null ? this.defaultTempInfo : this.currentTempInfo;
    Logger.log("TempSettingPresenter", "tempInfo1.alarmSwitch=" + tempInfo1.alarmSwitch + " >>> tempInfo2.alarmSwitch=" + tempInfo2.alarmSwitch);
    Logger.log("TempSettingPresenter", "tempInfo1.tempType=" + tempInfo1.tempType + " >>> tempInfo2.tempType=" + tempInfo2.tempType);
    Logger.log("TempSettingPresenter", "tempInfo1.topAlarmValue=" + tempInfo1.topAlarmValue + " >>> tempInfo2.topAlarmValue=" + tempInfo2.topAlarmValue);
    Logger.log("TempSettingPresenter", "tempInfo1.bottomAlarmValue=" + tempInfo1.bottomAlarmValue + " >>> tempInfo2.bottomAlarmValue=" + tempInfo2.bottomAlarmValue);
    return (tempInfo1.alarmSwitch != tempInfo2.alarmSwitch) || (tempInfo1.tempType != tempInfo2.tempType) || (tempInfo1.topAlarmValue != tempInfo2.topAlarmValue) || (tempInfo1.bottomAlarmValue != tempInfo2.bottomAlarmValue);
  }

  public boolean saveTempSetting(int unitId, boolean topAlarmOn, boolean bottomAlarmOn, String topValue, String bottomValue) {
    // The loading indicator is hidden again in onDevResult when the device replies.
    restartLoading();
    // Fills a fresh object so the stored settings and the defaults are not altered by sending.
    TempInfo tempInfo = new TempInfo();
    fillTempInfo(tempInfo, unitId, topAlarmOn, bottomAlarmOn, topValue, bottomValue);
    // Returns whether the request was handed off. The outcome arrives later in onDevResult as a
    // setDevTemperature result.
    return this.deviceConnection.setDevTemperature(0, tempInfo.alarmSwitch, tempInfo.tempType, tempInfo.topAlarmValue, tempInfo.bottomAlarmValue);
  }

  public boolean queryTemperature() {
    restartLoading();
    // Returns whether the request was sent. The settings arrive later in onDevResult as a
    // getDevTemperature result.
    return this.deviceConnection.getDevTemperature(0);
  }

  public void showTempInfoOrDefault() {
    this.view.showTempInfo(this.currentTempInfo == null ? this.defaultTempInfo : this.currentTempInfo);
  }

  /**
   * Builds the picker list for one limit on a worker thread, then posts TempListViewUpdater to
   * apply it on the UI thread. builtList carries the result between the two threads.
   */
  class TempListLoader implements Runnable {
    final TempSettingPresenter presenter;
    final int limitType;
    final int tempUnit;
    final String selectedTemp;
    List<String> builtList;

    TempListLoader(TempSettingPresenter presenter, int limitType, int tempUnit, String selectedTemp) {
      this.presenter = presenter;
      this.limitType = limitType;
      this.tempUnit = tempUnit;
      this.selectedTemp = selectedTemp;
    }

    @Override
    public void run() {
      this.builtList = new ArrayList<String>();
      // The upper-limit list runs from the current lower limit up to 50 °C or 122 °F. The
      // lower-limit list runs from -10 °C or 14 °F up to the current upper limit, so neither
      // picker offers values past the other limit. For example, a Celsius lower limit of 20 gives
      // 31 upper choices, 20 to 50.
      this.builtList.addAll(this.limitType == R.id.radioBtn_upperLimit ? (this.tempUnit == R.id.radioBtn_temp_c ? presenter.buildTempList(presenter.parseTemp(this.presenter.view.getLowerTempLimit()), 50, this.presenter.activity.getString(R.string.temp_setting_centigrade)) : presenter.buildTempList(presenter.parseTemp(this.presenter.view.getLowerTempLimit()), 122, this.presenter.activity.getString(R.string.temp_setting_degrees_F))) : (this.tempUnit == R.id.radioBtn_temp_c ? presenter.buildTempList(-10, presenter.parseTemp(this.presenter.view.getUpperTempLimit()), this.presenter.activity.getString(R.string.temp_setting_centigrade)) : presenter.buildTempList(14, presenter.parseTemp(this.presenter.view.getUpperTempLimit()), this.presenter.activity.getString(R.string.temp_setting_degrees_F))));
      this.presenter.activity.runOnUiThread(new TempListViewUpdater(this));
    }

    /**
     * Runs on the UI thread: it replaces the shared tempList, titles and shows the picker, then
     * chooses which entry to select.
     */
    class TempListViewUpdater implements Runnable {
      final TempSettingPresenter.TempListLoader loader;

      TempListViewUpdater(TempSettingPresenter.TempListLoader loader) {
        this.loader = loader;
      }

      @Override
      public void run() {
        this.loader.presenter.tempList.clear();
        this.loader.presenter.tempList.addAll(this.loader.builtList);
        Iterator iterator = this.loader.presenter.tempList.iterator();
        while (iterator.hasNext())
          Logger.log("TempSettingPresenter", "tempList >>> temp=" + (String)iterator.next());
        this.loader.presenter.view.setTitle(this.loader.limitType == R.id.radioBtn_upperLimit ? this.loader.presenter.activity.getString(R.string.temp_setting_upper_limit_setting) : this.loader.presenter.activity.getString(R.string.temp_setting_lower_limit_setting));
        this.loader.presenter.view.showTempList(this.loader.presenter.tempList);
        // When the limits cross while editing the lower limit, both displayed values are set to
        // the upper limit and that entry is selected. indexOf returns -1 if the view's text
        // matches no entry exactly.
        if (this.loader.limitType == R.id.radioBtn_lowerLimit) {
          TempSettingPresenter lowerPresenter = this.loader.presenter;
          if (lowerPresenter.parseTemp(lowerPresenter.view.getLowerTempLimit()) > this.loader.presenter.parseTemp(this.loader.presenter.view.getUpperTempLimit())) {
            Logger.log("TempSettingPresenter", "tempList.indexOf(mView.getUpperTempLimit())=" + this.loader.presenter.tempList.indexOf(this.loader.presenter.view.getUpperTempLimit()));
            TempSettingView valuesView = (TempSettingView)this.loader.presenter.view;
            TempSettingPresenter valuesPresenter = this.loader.presenter;
            valuesView.showTempValues(valuesPresenter.view.getUpperTempLimit(), this.loader.presenter.view.getUpperTempLimit());
            TempSettingPresenter indexPresenter = this.loader.presenter;
            TempSettingView indexView = (TempSettingView)indexPresenter.view;
            TempSettingPresenter listPresenter = this.loader.presenter;
            indexView.setSelectedIndex(listPresenter.tempList.indexOf(listPresenter.view.getUpperTempLimit()));
            return;
          }
        }
        // This is the mirror case for the upper-limit picker, where crossing limits are resolved
        // to the lower limit.
        if (this.loader.limitType == R.id.radioBtn_upperLimit) {
          TempSettingPresenter upperPresenter = this.loader.presenter;
          if (upperPresenter.parseTemp(upperPresenter.view.getLowerTempLimit()) > this.loader.presenter.parseTemp(this.loader.presenter.view.getUpperTempLimit())) {
            Logger.log("TempSettingPresenter", "tempList.indexOf(mView.getLowerTempLimit())=" + this.loader.presenter.tempList.indexOf(this.loader.presenter.view.getLowerTempLimit()));
            TempSettingView valuesView = (TempSettingView)this.loader.presenter.view;
            TempSettingPresenter valuesPresenter = this.loader.presenter;
            valuesView.showTempValues(valuesPresenter.view.getLowerTempLimit(), this.loader.presenter.view.getLowerTempLimit());
            TempSettingPresenter indexPresenter = this.loader.presenter;
            TempSettingView indexView = (TempSettingView)indexPresenter.view;
            TempSettingPresenter listPresenter = this.loader.presenter;
            indexView.setSelectedIndex(listPresenter.tempList.indexOf(listPresenter.view.getLowerTempLimit()));
            return;
          }
        }
        TempSettingPresenter indexPresenter = this.loader.presenter;
        TempSettingView indexView = (TempSettingView)indexPresenter.view;
        TempSettingPresenter listPresenter = this.loader.presenter;
        // When the limits do not cross, the caller's selectedTemp is selected, or -1 if it is not
        // in the list.
        indexView.setSelectedIndex(listPresenter.tempList.indexOf(this.loader.selectedTemp));
      }
    }
  }
}
