/*
 * Same message center, except it reports that it is not in device-message mode.
 */
package com.zaldefen.ulifeplus.ui.message.center;

/**
 * 消息中心
 */
public class MessageCenterActivityCM extends MessageCenterActivity {


    /**
     * 是否是设备消息
     */
    @Override
    public boolean isDeviceMessageMode() {
        return false;
    }
}
