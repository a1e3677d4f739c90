/*
 * Lists the user's devices, each with a push-message switch. initData asks the presenter to load
 * the devices, and the presenter calls showDevices back with its own list. Each switch change goes
 * back to the presenter as a position, so the presenter can update the same device in that list.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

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
import com.zaldefen.ulifeplus.entity.Device;
import com.livezon.anygate.R;
import com.suke.widget.SwitchButton;

import java.util.List;

public class MessageSettingsActivity extends BaseActivity<MessageSettingsPresenter> implements MessageSettingsView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.divider)
    View divider;

    private DeviceSwitchAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    @Override
    protected void handleIntent(Intent getIntent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_settings_title);
        presenter.loadDevices();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void showDevices(List<Device> list) {
        // Every call builds a new layout manager and adapter, replacing any set earlier.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceSwitchAdapter(this, R.layout.layout_message_setting_item, list);
        adapter.setOnItemCheckedListener(new DeviceSwitchAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(SwitchButton view, int position, boolean isChecked) {
                // position indexes the list handed to this adapter, which is the presenter's
                // devices list, so both sides refer to the same device.
                presenter.updatePushSetting(position, isChecked);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // When the list is null or empty, the divider keeps whatever visibility the layout gives
        // it.
        if (list != null && list.size() > 0) {
            divider.setVisibility(View.VISIBLE);
        }
    }

}
