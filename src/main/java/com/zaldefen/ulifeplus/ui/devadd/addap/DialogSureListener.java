/*
 * Handles the confirm button of SetWifisActivity's password dialog. It shows the loading dialog,
 * hands the device and phone switch to WifiSwitchSubscriber on the scheduler pair from ioToMain,
 * and closes the password dialog at once without waiting. Its fields are package-private because
 * WifiSwitchSubscriber reads them.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.view.View;
import android.widget.EditText;

import com.zaldefen.ulifeplus.util.SchedulerUtils;

import io.reactivex.Observable;

class DialogSureListener implements View.OnClickListener {

    final SetWifisActivity activity;
    final String ssid;
    final EditText passwordField;

    DialogSureListener(SetWifisActivity activity, String ssid, EditText passwordField) {
        this.activity = activity;
        this.ssid = ssid;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View view) {
        activity.showLoadingDialog();
        new SchedulerUtils();
        // subscribe() with no callbacks ignores emitted values. The outcome is shown by the
        // subscriber itself, through closeDialog, a toast or a screen change.
        Observable.create(new WifiSwitchSubscriber(this))
                .compose(SchedulerUtils.ioToMain)
                .subscribe();
        // The subscriber still reads the password from passwordField after this dismiss, through
        // its own reference to the field.
        activity.passwordDialog.dismiss();
    }
}
