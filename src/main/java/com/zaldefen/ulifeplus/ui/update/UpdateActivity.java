/*
 * Shows an available app update. The update details arrive as a Serializable intent extra and go
 * to UpdatePresenter. The presenter calls back through UpdateView to fill the version and
 * change-note text views. The update button asks the presenter to download or install and then
 * closes the screen; the next-time button only closes it.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.livezon.anygate.R;

/**
 * @描述：版本更新
 */
public class UpdateActivity extends BaseActivity<UpdatePresenter> implements UpdateView {
    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;
    @BindView(R.id.tv_updateContent)
    TextView mTvUpdateContent;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    @BindView(R.id.btn_nextTime)
    Button mBtnNextTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void handleIntent(Intent intent) {
        // The extra must be present, because showUpdateInfo reads from it at once; a missing extra
        // makes the presenter fail.
        UpdateInfo updateInfo = (UpdateInfo) intent.getSerializableExtra("EXTRA_UPDATE_INFO");
        presenter.showUpdateInfo(updateInfo);
    }

    /**
     * Launches this screen with the update info as a Serializable extra.
     */
    public static void start(Activity activity, UpdateInfo updateInfo) {
        Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtra("EXTRA_UPDATE_INFO", updateInfo);
        activity.startActivity(intent);
    }

    @Override
    public void showVersionName(String versionName) {
        // Appends rather than replaces, so any text the view already holds stays in front of the
        // version name.
        mTvVersionName.append(versionName);
    }

    @Override
    public void showUpdateContent(String updateContent) {
        mTvUpdateContent.setText(updateContent);
    }

    @OnClick({R.id.btn_update, R.id.btn_nextTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // No break here: after download() starts, control falls through to the next case, so
            // the screen closes as well.
            case R.id.btn_update:
                presenter.download();
                // 开始下载后同样关闭页面
            case R.id.btn_nextTime:
                onBackPressed();
                break;
        }
    }
}
