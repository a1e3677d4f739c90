/*
 * Callback that the presenter uses to hand the loaded push-status list to the screen.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import com.zaldefen.ulifeplus.entity.MessagePushStatus;

import java.util.List;

interface MessageSettingsNewView {

    void showPushStatus(List<MessagePushStatus> pushStatusList);
}
