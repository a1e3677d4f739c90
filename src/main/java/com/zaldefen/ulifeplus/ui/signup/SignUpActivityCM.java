/*
 * Variant of the sign-up screen that keeps the agreement accepted and hidden. It builds agreement
 * text with a single user-agreement link that opens a web page, and sends the user to a network
 * check screen on two failure codes.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.zaldefen.ulifeplus.ui.login.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.livezon.anygate.R;

public class SignUpActivityCM extends SignUpActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Checking the box fires the listener set in super.initData, so the sign-up button then
        // depends only on the four fields being filled.
        mCboxReadAgreement.setChecked(true);
        mCboxReadAgreement.setVisibility(View.INVISIBLE);
        mTvReadAgreement.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onSignUpFailed(int responseCode) {
        // Only -101 and -105 open NetCheckActivity, while true is returned for every code.
        if (responseCode == -101 || responseCode == -105) {
            startActivityWithFade(NetCheckActivity.class);
        }
        return true;
    }

    @Override
    public void setupAgreementLinks() {
        final String[] agreementTitles = new String[]{
                getResources().getString(R.string.user_agreement),
        };

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a WebPageActivity titled with the agreement title, passing the
                // user_agreement_url and local_uri strings.
                WebPageActivity.start(SignUpActivityCM.this, agreementTitles[0],
                        getString(R.string.user_agreement_url), getString(R.string.local_uri));
            }
        };

        mTvReadAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_30px));

        View.OnClickListener[] listeners = new View.OnClickListener[]{
                listener1,
        };
        CharSequence text = presenter.buildAgreementText(new String[]{
                getResources().getString(R.string.user_agreement)
        }, listeners);
        mTvReadAgreement.setText(text);
    }
}
