/*
 * Reads a device QR code with the zxing CaptureFragment placed in fl_my_container, or from a
 * gallery image picked with request code 112, and returns the text as EXTRA_CODE with RESULT_OK on
 * the starting intent. The fragment's callback detaches itself on its first result, whether
 * success or failure. While picking is set, that live result is dropped instead of finishing the
 * screen. A picked image's file path is resolved from its URI and decoded by
 * CodeUtils.analyzeBitmap, and any thrown exception counts as a scan failure.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.FilePathUtils;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫描二维码
 */
public class ZXingCaptureActivity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Set when the picker opens and cleared when request 112 returns.
     */
    boolean picking = false;
    private CaptureFragment scanFragment;
    private String logTag = "ZXingCaptureActivity";

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxingcapture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        AppUtils.setScreenBrightness(this, 255);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.pic);
        mTextTitle.setText(R.string.add_dev_qr);
        scanFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(scanFragment, R.layout.zxing_camera);
        scanFragment.setAnalyzeCallback(scanCallback);

        // replace makes the scan fragment the only fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, scanFragment).commit();
        setupCamera();
    }

    private void setupCamera() {

    }

    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // The callback is removed even when the result is dropped because picking is set, so
            // live scanning gives no further results.
            scanFragment.setAnalyzeCallback(null);
            if (!picking) {
                Intent resultIntent = getIntent();
                resultIntent.putExtra("EXTRA_CODE", result);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
        @Override
        public void onAnalyzeFailed() {
            scanFragment.setAnalyzeCallback(null);
            if (!picking) {
                showToast(getString(R.string.scan_failed));
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code 112 is handled.
        if (requestCode == 112) {
            picking = false;
            // With no data the loading dialog from onClick is closed and the screen stays open.
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // The URI is turned into a file path for CodeUtils. An exception from path
                    // lookup or analysis goes to the catch below.
                    CodeUtils.analyzeBitmap(FilePathUtils.getPath(this, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                            closeDialog();
                            Intent resultIntent = getIntent();
                            resultIntent.putExtra("EXTRA_CODE", result);
                            Log.d(logTag, "onAnalyzeSuccess: " + result);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            closeDialog();
                            showToast(getString(R.string.scan_failed));
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    closeDialog();
                    showToast(getString(R.string.scan_failed));
                    finish();
                }
            } else {
                closeDialog();
            }
        }
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_text:
                picking = true;
                // The loading dialog opened here is closed in onActivityResult.
                showLoadingDialog();
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setAction(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 112);
                break;
        }
    }
}
