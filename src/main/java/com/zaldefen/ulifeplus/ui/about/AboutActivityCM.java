/*
 * Variant of the About screen that swaps in the app logo and hides the agreement section, the
 * privacy button and a separator view. It hooks the user agreement button to itself so that a tap
 * opens a web page through its onClick.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.livezon.anygate.R;

public class AboutActivityCM extends AboutActivity{

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // setOnClickListener replaces any listener the button already had, so from now on taps go
        // to onClick below and no longer reach onViewClicked.
        findViewById(R.id.btn_user_agreement).setOnClickListener(this);
        mIvCompanyInfo.setImageDrawable(getResources().getDrawable(R.drawable.app_logo_512));
        findViewById(R.id.include_user_agreement).setVisibility(View.GONE);
        findViewById(R.id.btn_privacy).setVisibility(View.GONE);
        findViewById(R.id.view).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_user_agreement) {
            // Opens WebPageActivity with the title, URL and local URI taken from string resources.
            WebPageActivity.start(this, getString(R.string.user_agreement), getString(R.string.user_agreement_url), getString(R.string.local_uri));
        }
    }

}
