/*
 * Reads a device QR code, either live through the camera view or from an image the user picks, and
 * returns the text to the caller as the EXTRA_CODE extra with RESULT_OK on the starting intent.
 * Opening the picker sets pickingImage, which stops camera callbacks from finishing the screen and
 * stops onResume from restarting the camera while the image is pending. The flag is cleared when
 * the picker returns without RESULT_OK or when decoding of the picked image ends. A picked image
 * is loaded with Glide at a 720 by 1280 target and decoded on an AsyncTask, and the result reaches
 * onQrDecoded or onQrDecodeFailed on the main thread.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;

public class CaptureActivity extends BaseActivity<CapturePresenter>
        implements QRCodeView.Delegate{


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.zbarview)
    QRCodeView mQRCodeView;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    /**
     * Set in onClick when the image picker opens.
     */
    private boolean pickingImage;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        AppUtils.setScreenBrightness(this, 255);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.pic);
        mTextTitle.setText(R.string.add_dev_qr);
        // Registering the delegate routes live scan results to onScanQRCodeSuccess and camera
        // failures to onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    private void vibrateDevice() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.debug("qrcode", "onScanQRCodeSuccess,result=" + result);
        // While a picked image is pending, live results are dropped so the picked image decides
        // the result.
        if (!pickingImage) {
            closeDialog();
            this.vibrateDevice();
            // The result goes back on this activity's own starting intent. ZXingCaptureActivity
            // uses the same EXTRA_CODE key.
            Intent data = getIntent();
            data.putExtra("EXTRA_CODE", result);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Reached when Glide fails to load the picked image or the decode returns nothing. The screen
     * shows a toast and finishes without setting a result.
     */
    public void onQrDecodeFailed() {
        closeDialog();
        Logger.debug("qrcode", "onDecodeQRCodeFailure");
        showToast(getString(R.string.add_dev_qr_error));
        finish();
        pickingImage = false;
    }

    public void onQrDecoded(String result) {
        closeDialog();
        Logger.debug("qrcode", "onDecodeQRCodeSuccess,result=" + result);
        this.vibrateDevice();
        Intent data = getIntent();
        data.putExtra("EXTRA_CODE", result);
        setResult(Activity.RESULT_OK, data);
        finish();
        pickingImage = false;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.debug("qrcode", "onScanQRCodeOpenCameraError");
        if (!pickingImage) {
            closeDialog();
            showToast(getString(R.string.scan_failed));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early if the views are already unbound.
        if (mQRCodeView == null) return;
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled picker clears the flag. Android delivers onActivityResult before
            // onResume, so onResume then restarts the camera.
            pickingImage = false;
            return;
        }
        // The dialog is closed by onQrDecoded or onQrDecodeFailed.
        showLoadingDialog();

        // 0 is the request code onClick uses for the picker.
        if (requestCode == 0) {
            Logger.debug("CaptureActivity", "path=" + data.getData());
            // Load the picked image as a bitmap and decode the QR code off the main thread
            Glide.with(this).load(data.getData()).asBitmap().into(new SimpleTarget<Bitmap>(720, 1280) {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    Logger.debug("CaptureActivity", "resource.getHeight()=" + resource.getHeight());
                    Logger.debug("CaptureActivity", "resource.getWidth()=" + resource.getWidth());
                    new AsyncTask<Bitmap, Void, String>() {
                        @Override
                        protected String doInBackground(Bitmap... params) {
                            // Decodes the bitmap Glide delivered.
                            return QRCodeDecoder.syncDecodeQRCode(resource);
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            Logger.debug("CaptureActivity", "qr_code::" + s);
                            // A null or empty decode counts as a failure.
                            if (TextUtils.isEmpty(s)) {
                                onQrDecodeFailed();
                            } else {
                                onQrDecoded(s);
                            }
                        }
                    }.execute(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    onQrDecodeFailed();
                }
            });
        }
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_text:
                pickingImage = true;

                Intent intent;
                // ACTION_OPEN_DOCUMENT exists only from API 19, so older devices fall back to
                // ACTION_GET_CONTENT.
                final int MIN_API = 19;
                if (Build.VERSION.SDK_INT < MIN_API) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                } else {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                }
                intent.setType("image/*");
                this.startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onStop() {
        // Camera and scan box stop when the screen leaves view, and onResume starts them again.
        if (mQRCodeView != null) {
            mQRCodeView.stopCamera();
            mQRCodeView.stopSpotAndHiddenRect();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQRCodeView != null) {
            mQRCodeView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is not restarted while a picked image is still being handled.
        if (!pickingImage && mQRCodeView != null) {
            mQRCodeView.startCamera();
            mQRCodeView.startSpotAndShowRect();
        }
    }
}
