/*
 * Shuts the whole app down when the system locale changes. Every activity tracked by AppManager is
 * finished, the manager is reset, and the process is then killed, so the next launch starts again
 * under the new language.
 */
package com.zaldefen.ulifeplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.util.AppManager;

import debug.log.util.core.Logger;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("LocaleChangeReceiver", "mReceiver  onReceive  intent.getAction(): " + intent.getAction());
        if(TextUtils.equals(intent.getAction(), Intent.ACTION_LOCALE_CHANGED)) {
            Logger.debug("LocaleChangeReceiver", "Language change");
            AppManager.getInstance().finishAll();
            AppManager.reset();
            android.os.Process.killProcess(android.os.Process.myPid());
            // 退出应用程序，结束当前进程 （杀掉进程） 只要退出了就杀掉了
            System.exit(0);
        }
    }
}
