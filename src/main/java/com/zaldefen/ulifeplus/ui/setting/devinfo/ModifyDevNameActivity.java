/*
 * Lets the user rename a device, either by typing a name and tapping the right-hand text or by
 * picking one of six preset names from a list. Both paths check isNameAvailable, which accepts any
 * name in this class and is overridden by ModifyDevNameActivityCM. They then hand the name to the
 * presenter's saveName, whose behaviour depends on the request type placed in the launching
 * Intent. Both launch helpers start ModifyDevNameActivityCM rather than this class. Pressing back
 * asks whether to save when the presenter reports a non-empty changed name.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

import java.util.ArrayList;
import java.util.List;

public class ModifyDevNameActivity extends BaseActivity<ModifyDevNamePresenter> implements ModifyDevNameView, BaseRecyclerAdapter.OnItemClickListener2 {
  @BindView(R.id.back_img) ImageView mBackImg;
  @BindView(R.id.text_title) TextView mTextTitle;
  @BindView(R.id.right_img) ImageView mRightImg;
  @BindView(R.id.et_dev_name) EditText mEtDevName;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.right_text) TextView mRightText;

  /**
   * The same list backs the adapter, so a click position indexes it directly.
   */
  List<String> presetNames;

  /**
   * Type 1003 makes the presenter load the stored device's name and rename that device.
   */
  public static void launchForDeviceId(Activity context, String deviceUid) {
    Intent intent = new Intent(context, ModifyDevNameActivityCM.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
    intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1003);
    context.startActivity(intent);
  }

  /**
   * Type 1004 only returns the chosen name. The presenter finishes with result code 1005 and
   * EXTRA_SELECTED_DEV_NAME, answering request code 100.
   */
  public static void launchForResult(Activity context, String devName) {
    Intent intent = new Intent(context, ModifyDevNameActivityCM.class);
    intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);
    intent.putExtra("EXTRA_SELECTED_DEV_NAME", devName);
    context.startActivityForResult(intent, 100);
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
    mTextTitle.setText(R.string.camera_name);
    mRightImg.setVisibility(View.GONE);
    mRightText.setText(R.string.done);
    presetNames = new ArrayList<>();
    presetNames.add(getString(R.string.ke_ting));
    presetNames.add(getString(R.string.wo_shi));
    presetNames.add(getString(R.string.ying_er_fang));
    presetNames.add(getString(R.string.da_men));
    presetNames.add(getString(R.string.che_ku));
    presetNames.add(getString(R.string.ban_gong_shi));
    BaseRecyclerAdapter<String> adapter = new SingleItemAdapter<String>(this, R.layout.item_modify_dev_name, presetNames) {
      @Override
      protected void convert(CommonViewHolder holder, String s, int position) {
        holder.setText2(R.id.tv_device_name, s);
      }
    };
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter.setOnItemClickListener(this);
    mRecyclerView.setAdapter(adapter);
    // Runs after the list is set up. The presenter reads the request type from the Intent and
    // fills the name field through setDevName.
    presenter.loadOriginalName();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mofidy_dev_name;
  }

  @Override
  public void setDevName(String devName) {
    mEtDevName.setText(devName);
    if (!TextUtils.isEmpty(devName)) {
      // Moves the cursor to the end of the text, and is skipped for a null or empty name.
      mEtDevName.setSelection(devName.length());
    }
  }

  @Override
  public void onItemChildClick(View view, int position) {
    // Behaves the same as onItemClick.
    String s = presetNames.get(position);
    if (isNameAvailable(s, presenter.deviceId)) {
      mEtDevName.setText(s);
      this.presenter.saveName(s);
    }
  }

  @OnClick({R.id.back_img, R.id.right_text})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        onBackPressed();
        break;
      case R.id.right_text:
        saveName();
        break;
    }
  }

  /**
   * A false result stops both saveName and preset picks from saving, and this class returns true
   * for every name.
   */
  public boolean isNameAvailable(String newName, String deviceUid) {
    return true;
  }

  void saveName() {
    // The name is trimmed, so input made only of spaces counts as empty. A name longer than 63
    // characters after trimming is rejected with a toast.
    String newDevName = mEtDevName.getText().toString().trim();
    int userType = getResources().getInteger(R.integer.user_type);
    if (!TextUtils.isEmpty(newDevName)) {
      if (newDevName.length() > 63){
        this.showToastRes(R.string.device_name_is_too_long);
        return;
      }
      if (isNameAvailable(newDevName, presenter.deviceId)) {
        this.presenter.saveName(newDevName);
      }
    } else {
      this.showToast(getString(R.string.device_name_empty));
    }
  }

  @Override
  public void onBackPressed() {
    String newDevName = mEtDevName.getText().toString().trim();
    // The dialog appears only for a non-empty name that the presenter reports as changed. Its save
    // button runs the same checks as the done button, so a rejected name leaves the screen open.
    if (this.presenter.isNameChanged(newDevName) && !TextUtils.isEmpty(newDevName)) {
      AppUtils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          saveName();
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

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    // The preset is saved at once, without the length check that saveName applies.
    String s = presetNames.get(position);
    if (isNameAvailable(s, presenter.deviceId)) {
      mEtDevName.setText(s);
      this.presenter.saveName(s);
    }
  }

  @Override
  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    // Returning false leaves long clicks unconsumed.
    return false;
  }
}
