/*
 * Shows one switch row per device with its push-message setting and passes each switch change to
 * the presenter. initData sets the title and asks the presenter to query the cloud. The presenter
 * answers through showPushStatus, which builds a fresh adapter over the list it receives. Each
 * toggle reaches the presenter as the row's adapter position. That position indexes the
 * presenter's pushStatusList, which is the same list handed to showPushStatus.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.livezon.anygate.R;
import com.suke.widget.SwitchButton;

import java.util.List;

public class MessageSettingsNewActivity extends BaseActivity<MessageSettingsNewPresenter> implements MessageSettingsNewView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.divider)
    View divider;

    private SettingsNewAdapter adapter;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle bundle) {
        mTextTitle.setText(R.string.message_settings_title);
        // Nothing is listed until the presenter's reply reaches showPushStatus.
        presenter.queryPushStatus();
    }

    @Override
    public void showPushStatus(List<MessagePushStatus> pushStatuses) {
        // A null or empty list clears any list shown before: the divider is hidden and the
        // adapter is removed.
        if (pushStatuses == null || pushStatuses.size() == 0) {
            divider.setVisibility(View.GONE);
            adapter = null;
            mRecyclerView.setAdapter(null);
            return;
        }
        divider.setVisibility(View.VISIBLE);
        // A new layout manager and a new adapter are built on every call, and they replace any
        // list shown before.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingsNewAdapter(this, R.layout.layout_message_setting_item, pushStatuses);
        adapter.setOnSwitchChangeListener(new SettingsNewAdapter.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(SwitchButton view, int position, boolean isChecked) {
                // The adapter is built from the presenter's own list, so the row's adapter
                // position is also the index into that list.
                presenter.updatePushStatus(position, isChecked);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        this.onBackPressed();
    }
}
