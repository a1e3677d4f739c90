/*
 * Screen for editing a light schedule: a turn-on time, a turn-off time, a horizontal row of repeat
 * toggles, and a switch that disables the schedule. The presenter holds the data. initView builds
 * the controls from values passed in, and refreshList redraws the repeat row. Times are chosen in
 * TimePickerActivity and come back through onActivityResult. Leaving with unsaved changes offers a
 * save dialog.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.light.timesetting.TimePickerActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;
import com.suke.widget.SwitchButton;

import debug.log.util.core.Logger;

import java.util.List;

public class SettingLightActivity extends BaseActivity<SettingLightPresenter> implements SettingLightView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_turn_on_left)
    TextView mTvTurnOnLeft;
    @BindView(R.id.iv_turn_on_right)
    ImageView mIvTurnOnRight;
    @BindView(R.id.tv_turn_on_right)
    TextView mTvTurnOnRight;
    @BindView(R.id.btn_turn_on)
    RelativeLayout mBtnTurnOn;
    @BindView(R.id.tv_turn_off_left)
    TextView mTvTurnOffLeft;
    @BindView(R.id.iv_turn_off_right)
    ImageView mIvTurnOffRight;
    @BindView(R.id.tv_turn_off_right)
    TextView mTvTurnOffRight;
    @BindView(R.id.btn_turn_off)
    RelativeLayout mBtnTurnOff;
    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Cached in initData so applyEnabledState can switch labels between normal and hint color.
     */
    int textColor;
    int textHintColor;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;

    /**
     * Created in initView, so refreshList relies on initView having run first.
     */
    LightTimeAdapter adapter;

    @Override
    protected void handleIntent(Intent intent) {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        textColor   =   getResources().getColor(R.color.textColor);
        textHintColor   =   getResources().getColor(R.color.textHintColor);
        mTextTitle.setText(getString(R.string.setting_light_time));
        mRightText.setText(getString(R.string.save));
        presenter.loadData();
    }

    @Override
    public void refreshList(boolean isAll,int position) {
        if(isAll){
            adapter.notifyDataSetChanged();
        }else{
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void initView(boolean viewEnable, String timeBegin, String timeEnd, List<Boolean> mData) {
        Logger.log("initView","viewEnable="+viewEnable);
        // The switch is inverted: checked means the schedule is disabled, so viewEnable true shows
        // it unchecked.
        mSwitchButton.setChecked(!viewEnable);
        // Both times must be non-empty to replace the layout text. Otherwise the TextViews keep
        // their current text, which is what gets passed to the presenter as defaults further down.
        if (!TextUtils.isEmpty(timeBegin) && !TextUtils.isEmpty(timeEnd)){
            mTvTurnOnRight.setText(timeBegin);
            mTvTurnOffRight.setText(timeEnd);
        }

        mSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Marks that the user has handled the switch. Returning false lets the switch
                // process the touch as usual.
                presenter.setSwitchTouched(true);
                return false;
            }
        });

        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Changes made before any touch are ignored, so only user-driven toggles reach the
                // presenter.
                if(!presenter.isSwitchTouched())
                    return;
                Logger.log("onCheckedChanged","isChecked="+isChecked);
                // isChecked true means disabled, so the inverted value is passed to both the UI
                // and the presenter.
                applyEnabledState(!isChecked);
                presenter.setLightEnable(!isChecked);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list scrolls horizontally, so dividers are drawn between items using a vertical
        // drawable.
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dividerItem.setDrawable(getResources().getDrawable(R.drawable.divider_vertical_shape));
        mRecyclerView.addItemDecoration(dividerItem);
        adapter = new LightTimeAdapter(this, R.layout.layout_light_recyclerview_item, mData,this.presenter.getItemLabels());
        adapter.setOnItemClickListener(new LightTimeAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position,RecyclerView.ViewHolder holder) {
                // items can only be toggled while the switch is unchecked
                if (!mSwitchButton.isChecked()){
                    presenter.toggleItem(position);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        //设置默认值
        presenter.setTimeBegin(AppUtils.getTrimmedText(mTvTurnOnRight));
        presenter.setTimeEnd(AppUtils.getTrimmedText(mTvTurnOffRight));
        // Runs after the adapter is attached, so the list being enabled or disabled is the same
        // one the user sees.
        applyEnabledState(viewEnable);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light;
    }

    /**
     * isViewEnable false greys the labels with the hint color and disables the time rows and the
     * list. Item taps in the list are also gated by the switch check in the click listener.
     */
    private void applyEnabledState(boolean isViewEnable){
        int textColor   =   isViewEnable?this.textColor:textHintColor;
        mTvTurnOnLeft.setTextColor(textColor);
        mTvTurnOnRight.setTextColor(textColor);
        mTvTurnOffLeft.setTextColor(textColor);
        mTvTurnOffRight.setTextColor(textColor);
        mTvRepeat.setTextColor(textColor);
        mTvTurnOnRight.setEnabled(isViewEnable);
        mTvTurnOffRight.setEnabled(isViewEnable);
        mBtnTurnOn.setEnabled(isViewEnable);
        mBtnTurnOff.setEnabled(isViewEnable);
        mRecyclerView.setEnabled(isViewEnable);
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_turn_on, R.id.btn_turn_off})
    public void onViewClicked(View view) {
        String timeLast;
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                presenter.save();
                break;
            case R.id.btn_turn_on:
                timeLast   =   mTvTurnOnRight.getText().toString().trim();
                // Request codes 100 and 101 tell onActivityResult which time row to fill; the
                // current text is passed as the starting time.
                TimePickerActivity.start(this,timeLast,100);
                break;
            case R.id.btn_turn_off:
                timeLast   =   mTvTurnOffRight.getText().toString().trim();
                TimePickerActivity.start(this,timeLast,101);
                break;
        }
    }

    /**
     * Opens SettingLightActivityCM rather than this class, passing the device id under
     * EXTRA_DEVICE_ID.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent   =   new Intent(activity, SettingLightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 102 carries a picked time. Any other code, such as a cancel, leaves
        // both times unchanged.
        if(resultCode == 102){
            String time   =   data.getStringExtra("time");
            switch (requestCode){
                case 100:
                    presenter.setTimeBegin(time);
                    mTvTurnOnRight.setText(time);
                    break;
                case 101:
                    presenter.setTimeEnd(time);
                    mTvTurnOffRight.setText(time);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes a dialog offers save, which calls presenter.save, or discard, which
        // finishes without saving.
        if(!presenter.hasChanges()){
            super.onBackPressed();
        }else{
            AppUtils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.save();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
