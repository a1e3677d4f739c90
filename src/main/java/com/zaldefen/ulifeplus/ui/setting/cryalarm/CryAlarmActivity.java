/*
 * Screen with a single switch that turns the device's cry alarm on or off. initData registers this
 * activity as the switch's listener and asks the presenter for the current setting. The presenter
 * answers through setSwitchChecked, and each user toggle is sent back through setCrySwitch.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class CryAlarmActivity extends BaseActivity<CryAlarmPresenter> implements CryAlarmView, SettingItemView.OnItemCheckedChangeListener {

  @BindView(R.id.item_cry_switch)
  SettingItemView item_cry_switch;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_cry_alarm;
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setTitleResId(R.string.cry_alarm);
    item_cry_switch.setOnCheckedChangeListener(this);

    presenter.queryCrySwitch();
  }

  @Override
  public void onItemCheckedChanged(SettingItemView item, boolean isChecked) {
    presenter.setCrySwitch(isChecked);
  }

  @Override
  public void setSwitchChecked(boolean open) {
    item_cry_switch.setChecked(open);
  }
}
