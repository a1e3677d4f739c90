/*
 * Screen that lists the Wi-Fi networks a device reports and lets the user send one of them, with a
 * password, back to the device. initData asks the presenter for the list, and the presenter
 * answers through showWifiList, which builds the adapter. Tapping a row opens a password dialog
 * prefilled with that row's SSID. The dialog's set button checks the password length and hands the
 * SSID and password to presenter.sendWifiConfig. The page title switches between the config text
 * and the set text as the dialog shows and dismisses.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import app.core.sdk.device.entity.WifiDevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

import java.util.List;

public class ConfigWifiActivity extends BaseActivity<ConfigWifiPresenter> implements ConfigWifiView {
    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the most recent dialog from showPasswordDialog. The cancel and set listeners dismiss
     * through this field, so it must be assigned before the dialog content is built.
     */
    Dialog passwordDialog;
    ConfigRecyclerViewAdapter adapter;

    private View createPasswordDialogView(final String ssid) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_wifi_setting_config_wifi_dialog, null, false);
        final EditText passwordEdit = (EditText) view.findViewById(R.id.et_password);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = AppUtils.getTrimmedText(passwordEdit);
                // An empty password passes this check. Lengths 1 to 7 and lengths over 64 are
                // rejected, so only an empty password or 8 to 64 characters is sent. For example,
                // 'abc' (3 characters) shows the format error, while a blank field sends an empty
                // password.
                if (!TextUtils.isEmpty(password) && password.length() < 8) {
                    showToast(getString(R.string.password_format_error_tip));
                } else if (password.length() > 64) {
                    showToast(getString(R.string.psw_length_more_than_));
                } else {
                    // Dismissing first fires the dismiss listener, which restores the config page
                    // title before the request starts.
                    passwordDialog.dismiss();
                    presenter.sendWifiConfig(ssid, password);
                }
            }
        });

        ((CheckBox) view.findViewById(R.id.cbox_showPwd)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after the transformation method is
                // swapped.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });

        EditText ssidEdit = (EditText) view.findViewById(R.id.et_ssid);
        ssidEdit.setText(ssid);
        return view;
    }

    /**
     * 启动方法
     */
    public static void start(Activity activity, String deviceId) {
                Intent intent = new Intent(activity, ConfigWifiActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    public void showPasswordDialog(String ssid) {
        // A new Dialog is built on every call and replaces the previous one in passwordDialog; the
        // content view below reads that field.
        passwordDialog = new Dialog(this, R.style.DialogNoBackground);
        passwordDialog.setContentView(createPasswordDialogView(ssid));
        passwordDialog.setCancelable(true);
        passwordDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // While the dialog is visible, the title shows the set-page text and focus goes to
                // the password field.
                mTextTitle.setText(getString(R.string.wifi_setting_set_page_title));
                passwordDialog.findViewById(R.id.et_password).requestFocus();
            }
        });
        passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTextTitle.setText(getString(R.string.wifi_setting_config_page_title));
            }
        });
        passwordDialog.show();
    }

    @Override
    protected void handleIntent(Intent extras) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.wifi_setting_config_page_title));
        presenter.requestDevWifiList();
    }

    @Override
    public void showWifiList(List<WifiDevice> wifiDeviceList) {
        // Each call creates a new layout manager and a new adapter over the given list, replacing
        // any previous ones.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConfigRecyclerViewAdapter(this, R.layout.layout_wifi_setting_configure_list_item, wifiDeviceList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemChildClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's own items, so the SSID comes from the row
                // that was tapped.
                showPasswordDialog(adapter.getItems().get(position).ssid);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_online_config;
    }

    @OnClick({
            R.id.back_img
    })
    public void onViewClicked() {
        // Wired to back_img by the generated binding, which debounces repeated taps.
        onBackPressed();
    }
}
