/*
 * Variant of the Alexa screen that keeps the parent's layout and setup but overrides the button
 * click to open a different skill-store link through an ACTION_VIEW intent.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.livezon.anygate.R;

public class AlexaActivityCM extends AlexaActivity {
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jump_alexa:
                String alexa_url = "https://skills-store.amazon.com/deeplink/dp/B076P9T2FQ?deviceType=app&share&refSuffix=ss_copy";
                Uri uri = Uri.parse(alexa_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }
}
