/*
 * Lets the user edit a camera's temperature alarm through TempSettingPresenter. The presenter
 * fills the screen through showTempInfo, showTempList, showTempValues, setSelectedIndex and
 * setTitle, and the screen passes back the checked unit id, both alarm switches and both limit
 * strings on save or back. upperLimit and lowerLimit are the only copy of the limits the screen
 * keeps, stored as display text; every list tap and every showTempValues call replaces them. The
 * two radio groups get their change listener only inside showTempInfo, so until it first runs,
 * switching unit or limit asks nothing of the presenter.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

import app.device.entity.TempInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Temperature alarm screen: unit (C/F), upper and lower alarm switches and limits. The limit
 * picked with radioBtn_upperLimit/radioBtn_lowerLimit is set from the list below them; Save sends
 * all of it to the camera.
 */
public class TempSettingActivity extends BaseActivity<TempSettingPresenter> implements TempSettingView,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    private TextView mRightText;
    private RadioGroup mRgUnit;
    private RadioGroup mRgLimit;
    private RadioButton mRbUpperLimit;
    private RadioButton mRbLowerLimit;
    private CheckBox mCbUpperAlarm;
    private CheckBox mCbLowerAlarm;
    private TextView mTvListTitle;
    private ListView mLvTemp;
    /**
     * Backing list of the adapter. showTempList copies into it rather than replacing it, so the
     * adapter keeps pointing at the same object.
     */
    private final List<String> temps = new ArrayList<>();
    private ArrayAdapter<String> tempAdapter;
    /**
     * Display strings; showTempInfo builds them as the number followed by the unit text. Both are
     * empty until the first showTempValues.
     */
    private String upperLimit = "";
    private String lowerLimit = "";

    /**
     * handleIntent in this class ignores the intent, so nothing here reads EXTRA_DEVICE_ID.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TempSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.temp_setting);
        mRightText = (TextView) findViewById(R.id.right_text);
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        mRgUnit = (RadioGroup) findViewById(R.id.rg_temp_unit);
        mRgLimit = (RadioGroup) findViewById(R.id.rg_temp_limit);
        mRbUpperLimit = (RadioButton) findViewById(R.id.radioBtn_upperLimit);
        mRbLowerLimit = (RadioButton) findViewById(R.id.radioBtn_lowerLimit);
        mCbUpperAlarm = (CheckBox) findViewById(R.id.cb_upper_alarm);
        mCbLowerAlarm = (CheckBox) findViewById(R.id.cb_lower_alarm);
        mTvListTitle = (TextView) findViewById(R.id.tv_temp_list_title);
        mLvTemp = (ListView) findViewById(R.id.lv_temp);
        // Single-choice rows together with CHOICE_MODE_SINGLE let setSelectedIndex mark the
        // current limit with a checked radio.
        tempAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, temps);
        mLvTemp.setAdapter(tempAdapter);
        mLvTemp.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvTemp.setOnItemClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The defaults show until the camera's reading arrives.
        presenter.showTempInfoOrDefault();
        presenter.queryTemperature();
    }

    /**
     * The unit goes out as the checked radio button id, not as a C/F value, and the limits go out
     * as their display strings.
     */
    private void save() {
        presenter.saveTempSetting(mRgUnit.getCheckedRadioButtonId(), mCbUpperAlarm.isChecked(), mCbLowerAlarm.isChecked(), upperLimit, lowerLimit);
    }

    /**
     * Passes the limit now being edited so the presenter can mark it in the list. When neither
     * limit button is checked (id -1), the lower limit is passed.
     */
    private void loadList() {
        int limitId = mRgLimit.getCheckedRadioButtonId();
        presenter.loadTempList(mRgUnit.getCheckedRadioButtonId(), limitId, limitId == R.id.radioBtn_upperLimit ? upperLimit : lowerLimit);
    }

    /**
     * Either group reloads the list: a unit change alters the values, and a limit change alters
     * which row is marked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == mRgUnit) {
            // The limits are still in the other unit: the presenter converts them.
            presenter.updateTempDisplay(checkedId, upperLimit, lowerLimit);
        }
        loadList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's text becomes the edited limit as it stands, and the other limit keeps
        // its current string. Going through showTempValues keeps the radio labels in step with the
        // stored values.
        String temp = temps.get(position);
        if (mRgLimit.getCheckedRadioButtonId() == R.id.radioBtn_upperLimit) {
            showTempValues(temp, lowerLimit);
        } else {
            showTempValues(upperLimit, temp);
        }
    }

    @Override
    public String getLowerTempLimit() {
        return lowerLimit;
    }

    @Override
    public String getUpperTempLimit() {
        return upperLimit;
    }

    @Override
    public void setSelectedIndex(int index) {
        // A negative index means the current limit is not in the list, so no row is left checked.
        if (index >= 0) {
            mLvTemp.setItemChecked(index, true);
            mLvTemp.setSelection(index);
        } else {
            mLvTemp.clearChoices();
        }
    }

    @Override
    public void setTitle(String title) {
        mTvListTitle.setText(title);
    }

    @Override
    public void showTempInfo(TempInfo tempInfo) {
        // Listeners are detached so the check calls below do not re-enter onCheckedChanged, which
        // would convert the limits and reload the list part way through the update. They are
        // reattached at the end, and loadList then runs exactly once.
        mRgUnit.setOnCheckedChangeListener(null);
        mRgLimit.setOnCheckedChangeListener(null);
        // Any tempType other than 1 is shown as Celsius.
        boolean fahrenheit = tempInfo.tempType == 1;
        String unit = getString(fahrenheit ? R.string.temp_setting_degrees_F : R.string.temp_setting_centigrade);
        mRgUnit.check(fahrenheit ? R.id.radioBtn_temp_f : R.id.radioBtn_temp_c);
        // Only the first call picks the upper limit; later calls keep whichever limit the user
        // chose.
        if (mRgLimit.getCheckedRadioButtonId() == -1) {
            mRgLimit.check(R.id.radioBtn_upperLimit);
        }
        // alarmSwitch: 1 upper only, 2 lower only, 3 both.
        mCbUpperAlarm.setChecked(tempInfo.alarmSwitch == 1 || tempInfo.alarmSwitch == 3);
        mCbLowerAlarm.setChecked(tempInfo.alarmSwitch == 2 || tempInfo.alarmSwitch == 3);
        // The value is joined to the unit string, so the limits hold text such as the top Celsius
        // number followed by the Celsius unit string.
        showTempValues((fahrenheit ? tempInfo.topFahrenheit : tempInfo.topCelsius) + unit,
                (fahrenheit ? tempInfo.bottomFahrenheit : tempInfo.bottomCelsius) + unit);
        mRgUnit.setOnCheckedChangeListener(this);
        mRgLimit.setOnCheckedChangeListener(this);
        loadList();
    }

    @Override
    public void showTempList(List<String> temps) {
        // When the presenter hands back this same list, clearing it first would empty it before
        // addAll. In that case the copy is skipped and only the adapter is told.
        if (temps != this.temps) {
            this.temps.clear();
            this.temps.addAll(temps);
        }
        tempAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTempValues(String topValue, String bottomValue) {
        upperLimit = topValue;
        lowerLimit = bottomValue;
        mRbUpperLimit.setText(getString(R.string.temp_setting_upper_limit, topValue));
        mRbLowerLimit.setText(getString(R.string.temp_setting_lower_limit, bottomValue));
    }

    @Override
    public void onBackPressed() {
        // If the form differs from what the presenter holds, the dialog offers to save or to
        // finish without saving; otherwise the screen simply closes.
        if (presenter.hasTempChanged(mRgUnit.getCheckedRadioButtonId(), mCbUpperAlarm.isChecked(), mCbLowerAlarm.isChecked(), upperLimit, lowerLimit)) {
            AppUtils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
