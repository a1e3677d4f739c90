/*
 * Shows the About screen with a title and the app's version name. Clicks bound through
 * onViewClicked are handled for the back arrow only. The empty View.OnClickListener lets
 * subclasses attach and handle their own buttons.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

public class AboutActivity extends BaseActivity<AboutPresenter> implements View.OnClickListener {

  @BindView(R.id.back_img)
  ImageView mBackImg;
  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.tv_versionName)
  TextView mTvVersionName;
  @BindView(R.id.iv_company_info)
  ImageView mIvCompanyInfo;

  @Override
  protected void handleIntent(Intent intent) {
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    mTextTitle.setText(getString(R.string.about));
    mTvVersionName.setText(AppUtils.getAppVersionName(this));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about;
  }

  /**
   * Three views route here, but only back_img has a case. Clicks on the agreement and privacy
   * buttons fall through the switch and do nothing in this class.
   */
  @OnClick({R.id.back_img, R.id.btn_user_agreement, R.id.btn_privacy})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        onBackPressed();
        break;
    }
  }

  /**
   * Left empty here. AboutActivityCM overrides it to open the user agreement.
   */
  @Override
  public void onClick(View v) {

  }
}
