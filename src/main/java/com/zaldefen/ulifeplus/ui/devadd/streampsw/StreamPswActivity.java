/*
 * Screen for setting or changing a device's stream password. The presenter reads the type from the
 * launch intent and calls back one of two layouts. The layout attaches this activity as text
 * watcher on the visible fields, and the watcher keeps save enabled only while all three fields
 * hold text. Save hands the trimmed fields to the presenter, which checks them and sends the
 * request.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

public class StreamPswActivity extends BaseActivity<StreamPswPresenter> implements StreamPswView, TextWatcher {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_psw_1)
    EditText mEtPsw1;
    @BindView(R.id.ll_stream_psw_1)
    LinearLayout mLlStreamPsw1;
    @BindView(R.id.et_psw_2)
    EditText mEtPsw2;
    @BindView(R.id.ll_stream_psw_2)
    LinearLayout mLlStreamPsw2;
    @BindView(R.id.et_psw_3)
    EditText mEtPsw3;
    @BindView(R.id.ll_stream_psw_3)
    LinearLayout mLlStreamPsw3;
    @BindView(R.id.btn_save)
    Button mBtnSave;

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * @param type 1002 修改码流密码，1001 设置码流密码
     */
    public static void start(Activity context, int type, String id) {
        // TYPE_ST_PSW is read back by the presenter, which falls back to 1002 when it is absent.
        Intent intent = new Intent(context, StreamPswActivity.class);
        intent.putExtra("TYPE_ST_PSW", type);
        intent.putExtra("EXTRA_DEVICE_ID", id);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stream_psw;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Save starts disabled; afterTextChanged enables it once the fields are filled.
        mBtnSave.setEnabled(false);
        presenter.showPswViewsForType();
    }

    @OnClick({R.id.btn_save, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The back image closes the screen without sending anything.
                finish();
                break;
            case R.id.btn_save:

                // Fields are trimmed, so input made only of spaces counts as empty here and in
                // afterTextChanged.
                String psw1 = mEtPsw1.getText().toString().trim();
                String psw2 = mEtPsw2.getText().toString().trim();
                String psw3 = mEtPsw3.getText().toString().trim();
                presenter.submitPsw(psw1, psw2, psw3);
                break;
        }
    }

    @Override
    public void showModifyPswViews() {
        mEtPsw1.setHint(R.string.enter_old_psw);
        mEtPsw1.addTextChangedListener(this);
        mEtPsw2.setHint(R.string.enter_new_psw);
        mEtPsw2.addTextChangedListener(this);
        mEtPsw3.setHint(R.string.enter_new_psw_again);
        mEtPsw3.addTextChangedListener(this);
        mLlStreamPsw1.setVisibility(View.VISIBLE);
        mLlStreamPsw2.setVisibility(View.VISIBLE);
        mLlStreamPsw3.setVisibility(View.VISIBLE);
        mTextTitle.setText(getString(R.string.modify_dev_psw));
    }

    @Override
    public void showSetPswViews() {
        mEtPsw1.setHint(R.string.enter_new_psw);
        mEtPsw1.addTextChangedListener(this);
        mEtPsw2.setHint(R.string.enter_new_psw_again);
        mEtPsw2.addTextChangedListener(this);
        mLlStreamPsw1.setVisibility(View.VISIBLE);
        mLlStreamPsw2.setVisibility(View.VISIBLE);
        // Set mode shows only two fields, but afterTextChanged also needs the third to be
        // non-empty. Filling the hidden field keeps save reachable, and the presenter ignores the
        // third field in this mode.
        mEtPsw3.setText("hint");
        mLlStreamPsw3.setVisibility(View.GONE);
        mTextTitle.setText("设置视频密码");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String psw1 = mEtPsw1.getText().toString().trim();
        String psw2 = mEtPsw2.getText().toString().trim();
        String psw3 = mEtPsw3.getText().toString().trim();
        // For example, in modify mode with the old and new passwords filled but the repeat empty,
        // the button stays disabled.
        mBtnSave.setEnabled(!TextUtils.isEmpty(psw1) && !TextUtils.isEmpty(psw2) && !TextUtils.isEmpty(psw3));
    }
}
