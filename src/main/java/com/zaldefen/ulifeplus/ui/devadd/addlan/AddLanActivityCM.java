/*
 * Variant of the LAN add screen that shows the add_lan_notice text in the first notice view and
 * hides the second before the base setup runs.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.os.Bundle;
import android.view.View;

import com.livezon.anygate.R;

public class AddLanActivityCM extends AddLanActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvTagMsg.setText(R.string.add_lan_notice);
        mTvTagMsg.setVisibility(View.VISIBLE);
        mTvTagMsg1.setVisibility(View.GONE);
        super.initData(savedInstanceState);
    }
}
