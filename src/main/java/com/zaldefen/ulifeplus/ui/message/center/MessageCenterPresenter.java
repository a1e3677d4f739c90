/*
 * Turns PushMessage records delivered through data events into MessageData rows, keeps them in
 * messageDataList and drives a MessageCenterView from them. loadMessages() asks dataListener for
 * data, and the reply arrives in onNetEvent as queryForAllPushMsg, which builds, filters and sorts
 * the rows on a TaskExecutor thread. Later events mark a row read or insert a new row at the top,
 * while UI calls select, delete and open rows. Every list access locks messageDataList. The add
 * and bulk-delete workers call wait on that list and stay parked until refreshEmptyState calls
 * notifyAll, which runs when a deletePushMsgList event arrives.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.db.event.DataEvent;
import com.zaldefen.ulifeplus.cloud.db.event.PushListLoadedEvent;
import com.zaldefen.ulifeplus.cloud.db.event.PushMessageAddedEvent;
import com.zaldefen.ulifeplus.cloud.db.event.PushMessageUpdatedEvent;
import com.zaldefen.ulifeplus.device.DeviceManager;
import app.core.sdk.common.thread.TaskExecutor;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.NotificationHelper;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import debug.log.util.core.Logger;

public class MessageCenterPresenter extends BasePresenter<MessageCenterView> {
    /**
     * Rows in display order, newest first. This list also serves as the monitor for every list
     * access and for the wait/notifyAll handshake.
     */
    private List<MessageData> messageDataList = new ArrayList<>();

    /**
     * Every shown call to buildMessageData runs inside a synchronized(messageDataList) block, so
     * only one thread at a time uses this shared formatter.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Maps alarmType to an icon, formats the display time and sets the read marker. Unlisted types
     * fall back to message_type1_image.
     */
    private MessageData buildMessageData(PushMessage pushMessage) {
        int drawableRes;
        switch (pushMessage.alarmType) {
            case 0:
                drawableRes = R.drawable.message_type1_image;
                // Type 0 is rewritten to 1 on the PushMessage itself, so anything that reads
                // alarmType later, such as handleItemClick, sees 1.
                pushMessage.alarmType = 1;
                break;

            case 2:
            case 3:
                drawableRes = R.drawable.message_type2_image;
                break;
            case 4:
                drawableRes = R.drawable.message_type3_image;
                break;

            case 6:
            case 7:
                drawableRes = R.drawable.ic_setting_temperature;
                break;
            case 8:
            case 9:
                drawableRes = R.drawable.ic_setting_humidity;
                break;
            case 10:
            case 11:
                drawableRes = R.drawable.ic_setting_wbgt;
                break;
            case 51:
                drawableRes = R.drawable.iot_lower_power;
                break;
            case 52:
            case 53:
            case 54:
            case 57:
            case 59:
            case 56:
                // For these types, url holds a channel number as text. For example, "3" gives
                // iot_pir and "2" gives iot_door. A null url, a non-numeric url or any other
                // number keeps the default icon, because the parse exception is ignored.
                String url = pushMessage.url;
                drawableRes = R.drawable.message_type1_image;
                if (url != null) {
                    try {
                        int channelId = Integer.parseInt(url);
                        if (channelId == 2) {
                            drawableRes = R.drawable.iot_door;
                        } else if (channelId == 3) {
                            drawableRes = R.drawable.iot_pir;
                        } else if (channelId == 1) {
                            drawableRes = R.drawable.iot_alarm;
                        } else if (channelId == 4) {
                            drawableRes = R.drawable.iot_sos_;
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 20:
                drawableRes = R.drawable.ic_alerm_battery_power_low;
                break;
            case 22:
                drawableRes = R.drawable.ic_alerm_doobell_calling;
                break;
            case 1000:
            case 1001:
                drawableRes = R.drawable.ic_setting_cloud;
                break;
            default:
                drawableRes = R.drawable.message_type1_image;
                break;
        }
        MessageData messageData = new MessageData();
        messageData.setPushMessage(pushMessage);
        messageData.setMessageTypeDrawableId(drawableRes);
        // tsDisplay is taken as milliseconds since the epoch and formatted in the device's default
        // time zone.
        messageData.setTimestamp(timeFormat.format(new Date(pushMessage.tsDisplay)));
        messageData.setSelected(false);
        // A read message hides its unread marker with INVISIBLE rather than GONE, so the marker
        // keeps its space in the row layout.
        messageData.setMessageIsReadImageVisible(pushMessage.isRead ? View.INVISIBLE : View.VISIBLE);
        return messageData;
    }

    @Override
    public void onNetEvent(DataEvent event) {
        super.onNetEvent(event);
        Logger.debug("MessageCenterPresenter", "onDataEvent >>> dataResult.getCmd()=" + event.getCmd());
        int resultCode = event.getResultCode();
        // Any nonzero result code skips all handling and shows the mapped error text instead.
        if (resultCode == 0) {
            switch (event.getCmd()) {
                case queryForAllPushMsg:
                    List<PushMessage> pushMessages = ((PushListLoadedEvent) event).getPushMessages();
                    loadMessages(pushMessages);
                    break;
                case updatePushMsg:
                    final PushMessageUpdatedEvent event1 = (PushMessageUpdatedEvent) event;
                    // If the update itself failed, the row is left as it is.
                    if (event1.isError()) {
                        return;
                    }

                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (messageDataList) {
                                PushMessage pushMessage = event1.getPushMessage();
                                // A non-empty deviceId filters out messages from other uids, but
                                // messages without a uid still pass. A channel of -1 or less
                                // accepts every channel.
                                if (!TextUtils.isEmpty(deviceId)
                                        && !TextUtils.isEmpty(pushMessage.uid) && !deviceId.equals(pushMessage.uid)) {
                                    return;
                                }
                                if (channel > -1 && channel != pushMessage.channel) {
                                    return;
                                }

                                // Searches by id in descending order, so the list must already be
                                // sorted newest id first. For example, with ids [9, 7, 4],
                                // searching for 7 gives index 1, while searching for 5 gives a
                                // negative value, which markItemRead ignores.
                                int position = Collections.binarySearch(messageDataList,
                                        buildMessageData(pushMessage), new Comparator<MessageData>() {
                                            @Override
                                            public int compare(MessageData messageData, MessageData t1) {
                                                if (messageData.getPushMessage().id < t1.getPushMessage().id) {
                                                    return 1;
                                                }

                                                if (messageData.getPushMessage().id > t1.getPushMessage().id) {
                                                    return -1;
                                                }

                                                return 0;
                                            }
                                        });
                                Logger.debug("MessageCenterPresenter", "onDataEvent >>> updatePushMsg >>> position=" + position);
                                MessageCenterPresenter.this.markItemRead(position);
                            }
                        }
                    });

                    break;

                case addPushMsg:
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (messageDataList) {
                                PushMessage pushMessage = ((PushMessageAddedEvent) event).getPushMessage();
                                Logger.debug("MessageCenterPresenter", "onDataEvent >>> addPushMsg 000  >>> mDevChn=" + channel
                                        + " >>> mDeviceId=" + deviceId + " >>> pushMessage=" + pushMessage);
                                if (!TextUtils.isEmpty(deviceId)
                                        && !TextUtils.isEmpty(pushMessage.uid) && !deviceId.equals(pushMessage.uid)) {
                                    return;
                                }
                                if (channel > -1 && channel != pushMessage.channel) {
                                    return;
                                }

                                Logger.debug("MessageCenterPresenter", "onDataEvent >>> addPushMsg 111  >>> mMessagesDataList.size()=" + messageDataList.size());
                                // New messages go to index 0 so that the newest row stays on top,
                                // keeping the descending-id order that the binary search relies
                                // on.
                                messageDataList.add(0, buildMessageData(pushMessage));
                                Logger.debug("MessageCenterPresenter", "onDataEvent >>> addPushMsg 222 >>> mMessagesDataList.size()=" + messageDataList.size());
                                if (view != null) {
                                    view.insertItem(0);
                                }
                                Logger.debug("MessageCenterPresenter", "onDataEvent >>> addPushMsg 333 >>> mMessagesDataList.size()=" + messageDataList.size());
                                // wait releases the lock and parks this worker until
                                // refreshEmptyState calls notifyAll on the same list.
                                try {
                                    messageDataList.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;

                case deletePushMsgList:
                    // This event confirms a deletion. refreshEmptyState also wakes any worker
                    // parked in wait.
                    view.dismissProgress();
                    hideLoading();
                    refreshEmptyState();
                    break;
                default:
                    return;
            }
        } else {
            showToast(ErrorMessages.getMessage(resultCode));
            hideLoading();
        }
    }

    @Override
    public void onPlatResult(PlatResult platResult) {
    }

    @Override
    public void onDevResult(String deviceId, DevResult devResult) {
    }

    /**
     * The list is built on a TaskExecutor thread, and the result is handed to the view while the
     * lock is still held.
     */
    protected synchronized void loadMessages(final List<PushMessage> pushMessages) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (messageDataList) {
                    // If the input is null or empty, filtering and sorting are skipped, but the
                    // current list is still shown and loading is hidden.
                    if (pushMessages != null && pushMessages.size() > 0) {
                        // Messages that pass the deviceId and channel filters are appended to the
                        // list's current contents.
                        for (PushMessage pushMessage : pushMessages) {
                            //根据设备id可以加载对应的详情信息
                            if (
                                    (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(pushMessage.uid) && !deviceId.equals(pushMessage.uid))
                                            || (channel > -1 && channel != pushMessage.channel)) {
                                continue;
                            }
                            MessageData messageData = buildMessageData(pushMessage);
                            messageDataList.add(messageData);
                        }
                        // Uses MessageData's natural ordering, which the update path's binary
                        // search expects to be descending by id.
                        Collections.sort(messageDataList);
                    }
                    Logger.debug("MessageCenterPresenter", "deletePushMsg >>> mMessagesDataList.size()=" + messageDataList.size());
                    if (view != null) {
                        view.showMessages(messageDataList);
                    }
                    hideLoading();
                }
            }
        });
    }

    /**
     * Marks the row read only if it is currently unread, and sends an Integer payload that the
     * adapter applies to the unread marker. Returns the PushMessage even if it was already read,
     * and null when the position is out of range.
     */
    private PushMessage markItemRead(int position) {
        MessageData messageData = getMessageData(position);
        if (messageData != null) {
            PushMessage pushMessage = messageData.getPushMessage();
            Logger.debug("MessageCenterPresenter", "setItemReadStatus >>> pushMessage=" + pushMessage);
            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                messageData.setMessageIsReadImageVisible(View.INVISIBLE);
                if (view != null) {
                    view.updateItemPayload(position, messageData.getMessageIsReadImageVisible());
                }
            }
            return pushMessage;
        }
        return null;
    }

    /**
     * Sets the selection on every row. The view is redrawn only when isRefreshUI is true, which
     * lets callers batch changes.
     */
    public void setAllItemSelectStatus(boolean isSelect, boolean isRefreshUI) {
        Logger.debug("MessageCenterPresenter", "setAllItemSelectStatus >>> mMessagesDataList.size()=" + messageDataList.size());
        synchronized (messageDataList) {
            for (int i = 0; i < messageDataList.size(); i++) {
                messageDataList.get(i).setSelected(isSelect);
            }
            if (isRefreshUI) {
                view.refreshList();
            }
        }
    }

    /**
     * position must be in range, or remove throws. The row is removed from the list, its
     * notification is cancelled, it is deleted through dataListener and the view drops it.
     */
    public void deleteMessage(int position) {
        synchronized (messageDataList) {
            Logger.debug("MessageCenterPresenter", "deletePushMsg >>> position=" + position);
            PushMessage pushMessage = messageDataList.remove(position).getPushMessage();
            NotificationHelper.getInstance().cancelNotification(pushMessage.uid, 0);
            dataListener.deleteMessage(pushMessage);
            view.removeItem(position);
        }
    }

    /**
     * 更改是否选择
     * @param position position
     */
    public void toggleItemSelect(int position) {
        // Flips one row's selection and sends a Boolean payload, which the adapter applies to that
        // row's checkbox without a full rebind.
        synchronized (messageDataList) {
            Logger.debug("MessageCenterPresenter", "setItemSelectStatus >>> position=" + position);
            MessageData messageData = getMessageData(position);
            if (messageData != null) {
                messageData.setSelected(!messageData.isSelected());
                if (view != null) {
                    view.updateItemPayload(position, messageData.isSelected());
                }
            }
        }
    }

    /**
     * 根据下标获取数据
     * @param position position
     * @return MessageData
     */
    private MessageData getMessageData(int position) {
        // Returns null for out-of-range positions, including the negative results from the binary
        // search in the update path.
        if (position < 0 || position >= messageDataList.size()) {
            return null;
        }

        return messageDataList.get(position);
    }

    /**
     * 标记已读并打开对应页面
     * @param position position
     */
    public void handleItemClick(int position) {
        synchronized (messageDataList) {
            Logger.debug("MessageCenterPresenter", "updatePushMsgReadStatus >>> position=" + position);
            // The read state is saved through dataListener before the device lookup, so a message
            // is marked read even when its device cannot be found.
            PushMessage pushMessage = markItemRead(position);
            if (pushMessage != null) {
                dataListener.updateMessage(pushMessage, true);
                Device device = DeviceManager.getInstance().findDevice(pushMessage.uid);
                if (device == null) {
                    ToastUtils.showToastText(activity, activity.getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                    return;
                }

                // Types 1000 and 1001 open package ordering for the device. Special device types
                // open the IoT push screen. Other types either show in-place in device-message
                // mode or open the detail screen.
                if (pushMessage.alarmType == 1001 || pushMessage.alarmType == 1000) {
                    PackageOrderActivity.start(activity, device.deviceUid);
                } else if (AppUtils.isSpecialDeviceType(pushMessage.alarmType)) {
                    IotPushActivity.start(activity, pushMessage);
                } else {
                    if (view.isDeviceMessageMode()) {
                        view.showDeviceMessage(device, pushMessage);
                    } else {
                        NotificationDetailActivity.start(activity, pushMessage);
                    }
                }
            }
        }
    }

    /**
     * 删除选中的
     */
    public void deleteSelectedMessages() {
        // Deletion runs on a worker thread after loading is restarted.
        restartLoading();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (messageDataList) {
                    List<PushMessage> pushMessages = new ArrayList<>();
                    Logger.debug("MessageCenterPresenter", "deleteSelectedPushMsg >>> mMessagesDataList.size()=" + messageDataList.size());
                    // The loop walks backward so that each removal shifts only indices already
                    // visited. For example, with 3 rows where rows 0 and 2 are selected, index 2
                    // is removed first and index 0 is still correct.
                    for (int i = messageDataList.size() - 1; i >= 0; i--) {
                        if (messageDataList.get(i).isSelected()) {
                            PushMessage pushMessage = messageDataList.remove(i).getPushMessage();
                            NotificationHelper.getInstance().cancelNotification(pushMessage.uid, 0);
                            pushMessages.add(pushMessage);
                        }
                    }
                    Logger.debug("MessageCenterPresenter", "deleteSelectedPushMsg >>> list.size()=" + pushMessages.size());
                    // After handing the batch to dataListener, the worker parks in wait until
                    // refreshEmptyState calls notifyAll when the deletion is confirmed.
                    dataListener.deleteMessages(pushMessages);
                    try {
                        messageDataList.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 是否全部选中
     * @return boolean
     */
    public boolean isAllSelected() {
        synchronized (messageDataList) {
            // An empty list counts as not all selected.
            if (messageDataList.size() == 0) {
                return false;
            }

            for (int i = 0; i < messageDataList.size(); i++) {
                MessageData messageData = messageDataList.get(i);
                if (!messageData.isSelected()) {
                    return false;
                }
            }

            return true;
        }
    }

    public void loadMessages() {
        // The data arrives later in onNetEvent as a queryForAllPushMsg event.
        restartLoading();
        dataListener.loadMessages();
    }

    public void refreshEmptyState() {
        synchronized (messageDataList) {
            // Waiting workers are woken here, but they can resume only after this block releases
            // the lock.
            messageDataList.notifyAll();

            if (messageDataList.size() == 0) {
                view.setEmptyVisibility(View.GONE);
            } else {
                view.setEmptyVisibility(View.VISIBLE);
            }
        }
    }
}
