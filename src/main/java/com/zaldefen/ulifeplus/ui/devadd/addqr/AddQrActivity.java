/*
 * Shows a QR code encoding the pending device's UID, Wi‑Fi SSID and password. initData brightens
 * the screen, disables both action buttons and asks the presenter to show the setup tip and start
 * building the code. The presenter calls showQrCode back once the bitmap exists, and that call
 * re-enables the buttons. One button moves on to the scan screen through the presenter; the other
 * only opens a help dialog.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

public class AddQrActivity extends BaseActivity<AddQrPresenter> implements AddQrView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.btn_can_listen)
    Button mBtnCanListen;
    @BindView(R.id.btn_no_noise)
    Button mBtnNoNoise;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 255 is the top of Android's 0–255 screen brightness scale.
        AppUtils.setScreenBrightness(this, 255);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_qr);
        // Both buttons stay disabled until showQrCode runs, so the user cannot move on before a
        // code is on screen. If the presenter never delivers a usable bitmap, they stay disabled.
        mBtnCanListen.setEnabled(false);
        mBtnNoNoise.setEnabled(false);

        presenter.showSetupTipAndQrCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_qr;
    }

    @Override
    public void showQrCode(int width, int height, Bitmap qrcodeBmp) {
        // Called from the presenter's onQrCodeCreated; enabling the buttons here is what unlocks
        // the next step.
        mIvQrcode.setImageBitmap(qrcodeBmp);
        mBtnCanListen.setEnabled(true);
        mBtnNoNoise.setEnabled(true);
    }

    @OnClick({R.id.back_img, R.id.btn_can_listen, R.id.btn_no_noise})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_can_listen:
                presenter.openScanScreen();
                break;
            case R.id.btn_no_noise:
                // A fresh dialog is built on each click, and it can be closed by back, an outside
                // touch or its confirm button.
                final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                View dialogView = View.inflate(this, R.layout.dialog_setup_tip_scanqrc_no_light, null);
                dialog.setContentView(dialogView);
                dialogView.findViewById(R.id.btn_confirm_qrcscan_tip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }


    @Override
    public void showSetupTipDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        // When the is_voxx boolean resource is true, no tip is shown and the preference is never
        // written.
        if (getResources().getBoolean(R.bool.is_voxx)) return;

        View dialogView = View.inflate(this, R.layout.dialog_setup_tip_scanqrc, null);
        dialog.setContentView(dialogView);
        final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.cbx_remessge);
        // The dialog cannot be cancelled, so it closes only through this button, which always
        // stores the checkbox choice.
        dialogView.findViewById(R.id.btn_confirm_qrcscan_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked box means "don't show again", so the stored flag is its inverse.
                // showSetupTipAndQrCode reads it back with a default of true.
                presenter.setTipShown(!checkBox.isChecked());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
