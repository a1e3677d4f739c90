/*
 * Lets the user turn a device's record switch on or off and save the change. initData fills in the
 * title and the description text with an inline icon, then asks the presenter for the current
 * value; the presenter's reply ticks the switch. Save sends the switch state. On leaving, the
 * state is compared with the confirmed value: with the is_voxx flag it saves without asking and
 * closes, otherwise it asks whether to save first.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class TFRecordActivity extends BaseActivity<TFRecordPresenter> implements TFRecordView, SettingItemView.OnItemCheckedChangeListener {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.siv_tf_record)
    SettingItemView sivTfRecord;
    @BindView(R.id.tv_tf_description)
    TextView tv_tf_description;
    /**
     * Set only when the user picks save in the leave dialog. The next save result or switch update
     * then closes the screen.
     */
    boolean finishAfterSave = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tf_record;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_tf_record);
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        sivTfRecord.setOnCheckedChangeListener(this);
        // The img source is a drawable resource id, resolved by the ImageGetter below
        String text = getResources().getString(R.string.tf_description) + "<img src='"+ R.drawable.slt_icon_tips +"'>";
        tv_tf_description.setText(Html.fromHtml(text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // source is the id text built into the img tag above, so parseInt returns that
                // resource id. A non-numeric src would throw NumberFormatException.
                int id = Integer.parseInt(source);
                Drawable drawable = ContextCompat.getDrawable(TFRecordActivity.this, id);
                // Scales the icon to two thirds of its intrinsic size with integer division, e.g.
                // 48 by 48 becomes 32 by 32.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*2/3, drawable.getIntrinsicHeight()*2/3);
                return drawable;
            }
        }, null));
        presenter.queryRecordSwitch();
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    public void setRecordChecked(boolean checked) {
        sivTfRecord.setChecked(checked);
        if (finishAfterSave) {
            finish();
        }
    }

    @Override
    public void onItemCheckedChanged(SettingItemView view, boolean checked) {
        // Any toggle, on or off, shows the save text again.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveResult(boolean successful) {
        if (finishAfterSave) {
            finish();
        }
    }

    public void save() {
        // Sends the current switch state even when it equals the confirmed value.
        presenter.saveRecord(sivTfRecord.isSwitchChecked());
    }

    @Override
    public void onBackPressed() {
        if (getResources().getBoolean(R.bool.is_voxx)){
            // The save request is sent and the screen closes at once, without waiting for the
            // reply.
            if (presenter.hasChanged(sivTfRecord.isSwitchChecked())) {
                save();
            }
            super.onBackPressed();
        }else {
            if (presenter.hasChanged(sivTfRecord.isSwitchChecked())) {
                // The first listener saves and closes after the result; the second closes without
                // saving.
                AppUtils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishAfterSave = true;
                        save();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                super.onBackPressed();
            }
        }

    }
}
