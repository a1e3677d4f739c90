/*
 * Declares the calls TempSettingPresenter makes on its screen: reading the limit texts, which it
 * parses for digits and minus signs, and showing settings, picker lists, titles and selections.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import app.device.entity.TempInfo;

import java.util.List;

abstract interface TempSettingView
{
  public abstract String getLowerTempLimit();

  public abstract String getUpperTempLimit();

  public abstract void setSelectedIndex(int index);

  public abstract void setTitle(String title);

  public abstract void showTempInfo(TempInfo tempInfo);

  public abstract void showTempList(List<String> temps);

  public abstract void showTempValues(String topValue, String bottomValue);
}
