// Stand-in for the echo-cancellation library's headset watcher (com.icare.echo; not served): notes
// whether a wired or Bluetooth headset is plugged in.
package com.icare.echo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
            EchoConfig.headsetOn = intent.getIntExtra("state", 0) == 1;
        } else {
            EchoConfig.headsetOn = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0) == 2;
        }
    }
}
