/*
 * Light-settings screen that sets the presenter's locale to English before the shared setup runs
 * and loads data.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.os.Bundle;

import java.util.Locale;

public class SettingLightActivityCM extends SettingLightActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.setLocale(Locale.ENGLISH);
        super.initData(savedInstanceState);
    }

}
