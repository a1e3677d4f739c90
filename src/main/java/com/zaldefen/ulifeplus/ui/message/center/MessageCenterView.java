/*
 * Callbacks the presenter uses to drive the message screen: showing the list, inserting and
 * removing rows, sending row payloads, showing empty and progress state, and handling
 * device-message mode.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

interface MessageCenterView {
    void showMessages(List<MessageData> dataList);

    void insertItem(int position);

    void setEmptyVisibility(int visibility);

    void removeItem(int i);

    void dismissProgress();

    void refreshList();

    /**
     * The presenter sends Integer unread-marker visibilities and Boolean selection states as
     * payloads.
     */
    void updateItemPayload(int position, Object payload);

    boolean isDeviceMessageMode();

    void showDeviceMessage(Device device, PushMessage pushMessage);
}
