/*
 * Shows the feedback screen from activity_feedback, puts the feedback title in the header and goes
 * back when the back image is tapped. The view fields are filled by FeedbackActivity_ViewBinding
 * before these callbacks use them.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements View.OnClickListener{

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    protected void handleIntent(Intent intent) {
        mTextTitle.setText(getString(R.string.feedback_page_title));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called by the binding's debounced click listener on the back image, not through onClick
     * above.
     */
    @OnClick({R.id.back_img})
    public void onViewClicked() {
        onBackPressed();
    }
}
