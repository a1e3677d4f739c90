/*
 * Shows a QR code for sharing a device. The intent's device ID and a dimension-based size go to
 * SharePresenter, which calls back showQrCode with the bitmap. The screen is set to full
 * brightness when that result arrives, whether or not generation succeeded.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

public class ShareActivity extends BaseActivity<SharePresenter> implements ShareView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;

    /**
     * Launches the ShareActivityCM subclass rather than this class, passing the device ID under
     * EXTRA_DEVICE_ID.
     */
    public static void start(Activity activity, String devId){
        Intent intent = new Intent(activity, ShareActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The pixel offset of w_416px is passed as the presenter's size argument, which the
        // presenter scales by 1.5 to get the QR width.
        presenter.generateQrCode(getIntent().getStringExtra("EXTRA_DEVICE_ID"),getResources().getDimensionPixelOffset(R.dimen.w_416px));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.share_page_title));
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showQrCode(boolean isSuccess, Bitmap bitmap) {
        AppUtils.setScreenBrightness(this, 255);//设置最大亮度
        if (isSuccess) {
            mIvQrcode.setImageBitmap(bitmap);
        }
    }

}
