/*
 * Shows one push message's image in a zoomable view, with a back button and a save button.
 * handleIntent has the presenter store the message from the launching intent, and initData then
 * has the presenter load that message's image. Because loadImage reads the stored message,
 * handleIntent must run before initData. Saving passes whatever drawable the view currently holds
 * back to the presenter.
 */
package com.zaldefen.ulifeplus.ui.message.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ZoomImageView;
import com.livezon.anygate.R;

public class MessageDetailActivity extends BaseActivity<MessageDetailPresenter> {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.zoom_iv)
    ZoomImageView mZoomIv;
    @BindView(R.id.btn_save)
    ImageButton mBtnSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void handleIntent(Intent getIntent) {
        presenter.loadPushMessage(getIntent, "EXTRA_PUSH_MSG");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_detail_title);
        presenter.loadImage(mZoomIv);
    }

    @OnClick({R.id.back_img, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_save:
                // Slides the save button from its current offset by the gap between the image's
                // bottom and the button's top over one second. For example, with the image bottom
                // at 1200 px and the button top at 1000 px, the button ends 200 px lower.
                ViewAnimator.animate(mBtnSave)
                        .translationY(mBtnSave.getTranslationY(), (int) (mZoomIv.getBottom() - mBtnSave.getTop()))
                        .duration(1000)
                        .start();
                presenter.saveImage(mZoomIv.getDrawable());
                break;
        }
    }

}
