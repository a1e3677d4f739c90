/*
 * Shows and edits a device's motion-detection settings: an on/off switch, a level selector, a zone
 * selection grid and a preview image. On start it asks the presenter to query the device and load
 * the preview, and the presenter later pushes results back through applySettings and loadPreview.
 * Any change made through the three controls makes the save text visible. Saving and going back
 * both read the current control values and hand them to the presenter, which either sends them to
 * the device or compares them with the last confirmed settings.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

import java.io.File;

/**
 * Implements the three control listener interfaces so the switch, level view and zone grid report
 * changes straight to this activity; they are registered at the end of initData.
 */
public class SettingMoveMotionActivity extends BaseActivity<SettingMoveMotionPresenter> implements SettingMoveMotionView,
        SettingItemView.OnItemCheckedChangeListener, MotionLevelView.OnMotionLevelChangedListener,
        MoveMotionSelectView.OnViewItemSelectedChangedListener {

    /**
     * 返回图片
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    /**
     * 标题
     */
    @BindView(R.id.text_title)
    TextView mTextTitle;
    /**
     * 右侧图片按钮
     */
    @BindView(R.id.right_img)
    ImageView mRightImg;
    /**
     * 移动检测等级View
     */
    @BindView(R.id.mlv_move)
    MotionLevelView mMlvMove;
    /**
     * 移动检测视图选择
     */
    @BindView(R.id.mmsv_select_view)
    MoveMotionSelectView mMmsvSelectView;
    /**
     * 移动检测全选按钮
     */
    @BindView(R.id.btn_select_all)
    Button mBtnSelectAll;
    /**
     * 移动侦测开启开关
     */
    @BindView(R.id.siv_move_switch)
    SettingItemView mSivMoveSwitch;
    /**
     * 右侧文字按钮
     */
    @BindView(R.id.right_text)
    TextView mRightText;
    /**
     * 移动侦测描述
     */
    @BindView(R.id.tv_move_description)
    TextView mTvMoveDescription;
    /**
     * 显示预览图
     */
    @BindView(R.id.iv_selected_view)
    ImageView mIvSelectedView;

    /**
     * 跳转方法
     *
     * @param activity  来源Activity
     * @param deviceUid deviceId
     */
    public static void launch(Activity activity, String deviceUid) {
        // Opens the SettingMoveMotionActivityCM subclass rather than this class, so callers get
        // the screen with the extra description text; the device uid travels under the
        // "EXTRA_DEVICE_ID" key.
        Intent intent = new Intent(activity, SettingMoveMotionActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_move_motion;
    }

    @Override
    protected void handleIntent(Intent data) {

    }

    /**
     * Sets up the title bar with the save text visible and the right image removed, then starts
     * the device query before attaching the control listeners.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_move_motion);
        mRightText.setText(R.string.save);//"保存"
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        // 去请求移动侦测信息
        presenter.queryMotionDetectAndLoadPreview();

        // From here on, every change reported by the switch, level view or zone grid makes the
        // save text visible.
        mSivMoveSwitch.setOnCheckedChangeListener(this);
        mMlvMove.setOnMotionLevelChangedListener(this);
        mMmsvSelectView.setOnViewItemSelectedChangedListener(this);
    }

    /**
     * 点击事件监听
     */
    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_select_all})
    public void onClick(View view) {
        // Back goes through the overridden onBackPressed, so an unsaved change can prompt before
        // leaving.
        switch (view.getId()) {
            case R.id.back_img://返回
                onBackPressed();
                break;
            case R.id.right_text://保存
                saveMotionSettings();
                break;
            case R.id.btn_select_all://全选
                mRightText.setVisibility(View.VISIBLE);
                // Toggles the whole grid: if every zone is already selected this clears them all,
                // otherwise it selects them all.
                mMmsvSelectView.setSelectAll(!mMmsvSelectView.isAllSelected());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemCheckedChanged(SettingItemView itemView, boolean isChecked) {
        //设置改变，显示保存按钮
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMotionLevelChanged(View v, int level) {
        //设置改变，显示保存按钮
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(View view, int position) {
        //设置改变，显示保存按钮
        mRightText.setVisibility(View.VISIBLE);
    }

    /**
     * True uses GONE, which removes the save text from the layout, and false makes it visible
     * again; the presenter calls this after a save succeeds or fails.
     */
    @Override
    public void setSaveHidden(boolean isHidden) {
        mRightText.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Used by the presenter both after a successful read and after a failed save, when it restores
     * the last confirmed values.
     */
    @Override
    public void applySettings(boolean motionEnabled, int level, boolean[] selectedItems) {
        //设置开关
        mSivMoveSwitch.setChecked(motionEnabled);
        //移动检测等级
        mMlvMove.setLevel(level);
        //移动检测设置视图
        mMmsvSelectView.setSelectedItems(selectedItems);
    }

    public void showSaveButton() {
        mRightText.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the captured preview image for this device into the preview view, falling back to the
     * device icon when loading fails.
     */
    @Override
    public void loadPreview(String previewPath) {
        File previewFile = new File(previewPath);
        // When the file does not exist the signature stays this constant, so every load of a
        // missing file shares one cache key.
        String preview = "";
        if(previewFile.exists()) {
            // Uses the file's modification time as the Glide cache signature: if the capture is
            // rewritten at a new time t, the key changes to t and the image is reloaded instead of
            // served from cache.
            preview = previewFile.lastModified() + "";
        }
        Glide.with(this).load(previewPath)
                .placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(preview))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvSelectedView);
        // Stretches the image to fill the view bounds without keeping its aspect ratio.
        mIvSelectedView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 保存移动检测设置
     */
    private void saveMotionSettings() {
        // Reads the current control values and passes them to the presenter, which converts the
        // level to a sensitivity and sends it; the outcome arrives later in the presenter's
        // onDevResult.
        boolean[] selectedItems = mMmsvSelectView.getViewItemSelectedStatus();
        boolean motionEnabled = mSivMoveSwitch.isSwitchChecked();
        presenter.sendMotionSettings(motionEnabled, mMlvMove.getLevel(), selectedItems);
    }

    /**
     * 标题栏_返回键的监听
     */
    @Override
    public void onBackPressed() {
        // Compares the current control values with the presenter's last confirmed settings to
        // decide whether leaving needs a prompt.
        boolean[] selectedItems = mMmsvSelectView.getViewItemSelectedStatus();
        boolean motionEnabled = mSivMoveSwitch.isSwitchChecked();
        boolean isChanged = presenter.isChanged(motionEnabled, mMlvMove.getLevel(), selectedItems);
        if (isChanged) {//检测设置项是否改变
            // When the is_voxx resource flag is true, the screen closes at once and unsaved
            // changes are dropped without a dialog.
            if (this.getResources().getBoolean(R.bool.is_voxx)) {
                finish();
            } else {
                //弹出保存提示框
                AppUtils.showSaveDialog(this, getString(R.string.save_dialog_title),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saving from the dialog does not close the screen here; the
                                // presenter closes it only after the device confirms the save.
                                saveMotionSettings();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }
        } else {
            // Nothing changed, so default back handling applies.
            super.onBackPressed();
        }
    }
}
