/*
 * Wraps one PushMessage with the per-row state a message list needs: an icon resource id, a
 * read-marker value, a timestamp string and a selection flag. Sorting uses compareTo, which puts
 * larger tsDisplay values of the wrapped messages first, so a sorted list runs newest to oldest.
 * getNameDisplay chooses the label from either the push message or a given Device. A PushMessage
 * must be set before sorting or naming, since both read it directly.
 */
package com.zaldefen.ulifeplus.entity;

import android.support.annotation.NonNull;

import com.zaldefen.ulifeplus.util.AppUtils;

/**
 * 消息列表所需要的数据类
 */
public class MessageData implements Comparable{

    private PushMessage pushMessage;

    private int messageTypeDrawableId;

    //  是否隐藏红点
    private int messageIsReadImageVisible;

    //  录像时间
    private String timestamp;

    //  是否被选中
    private boolean isSelected = false;

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public int getMessageTypeDrawableId() {
        return messageTypeDrawableId;
    }

    public void setMessageTypeDrawableId(int messageTypeDrawableId) {
        this.messageTypeDrawableId = messageTypeDrawableId;
    }

    public int getMessageIsReadImageVisible() {
        return messageIsReadImageVisible;
    }

    public void setMessageIsReadImageVisible(int messageIsReadImageVisible) {
        this.messageIsReadImageVisible = messageIsReadImageVisible;
    }

    public String getTimestamp() {

        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The argument must be a MessageData, or the cast throws ClassCastException, and both
        // objects need a non-null pushMessage.
        MessageData item = (MessageData) o;
        if (getPushMessage().tsDisplay > item.getPushMessage().tsDisplay)
            return -1;
        else if (getPushMessage().tsDisplay < item.getPushMessage().tsDisplay)
            return 1;
        return 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 特殊报警类型时显示推送消息中的名称，否则优先显示设备名
     */
    public String getNameDisplay(Device device) {
        // Example: with a Device named X and a non-special alarm type, X is shown; a null device
        // or a special alarm type gives pushMessage.name instead.
        String name = device == null ? pushMessage.name : device.deviceName;
        if(AppUtils.isSpecialDeviceType(pushMessage.alarmType) ) {
            name = pushMessage.name;
        }
        return name;
    }
}
