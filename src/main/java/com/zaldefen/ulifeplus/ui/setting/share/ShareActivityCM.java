/*
 * Reuses the QR share screen. After the base title setup, it replaces the text of a second notice
 * view.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.os.Bundle;
import android.widget.TextView;

import com.livezon.anygate.R;

public class ShareActivityCM extends ShareActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TextView tipView = (TextView) findViewById(R.id.tv_share_dev_notice_2);

        tipView.setText(R.string.share_ste2_tip);

    }
}
