/*
 * Alexa settings screen with a title and one button that opens an external skill page through an
 * ACTION_VIEW intent. start launches the AlexaActivityCM subclass rather than this class, so the
 * link that actually opens is the one in that subclass's onClick.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

public class AlexaActivity extends BaseActivity<AlexaPresenter> implements View.OnClickListener{
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.jump_alexa)
    Button mJumpAlexa;

    /**
     * Starts the subclass, so a tap on the button runs the overriding onClick.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AlexaActivityCM.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_alexa;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText("Alexa");
        // The click listener is set by hand here because the binding class binds only fields, not
        // clicks.
        mJumpAlexa.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the jump_alexa button is handled; any other id passes through the switch with no
        // action.
        switch (v.getId()){
            case R.id.jump_alexa:
                //跳转到alexa官方页面
                String alexa_url = "https://skills-store.amazon.com/deeplink/dp/B0761R7DZL?deviceType=app&amp;share&amp;refSuffix=ss_copy";
                Uri uri = Uri.parse(alexa_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }
}
