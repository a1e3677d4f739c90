/*
 * Keeps one per-user store of push messages and reports every change to registered listeners on
 * the main thread. getInstance creates the singleton lazily from saved login preferences, opening
 * MessageDatabase and PushMessageDatabase on one file named after the user. releaseInstance closes
 * both stores and clears the singleton, so the next getInstance reopens them. Every operation
 * except saveMessage runs on TaskExecutor and then posts a DataEvent through dispatchEvent. The
 * instance lock guards the listener list and closing, and the class lock guards the singleton
 * field.
 */
package com.zaldefen.ulifeplus.cloud;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.cloud.db.MessageDatabase;
import com.zaldefen.ulifeplus.cloud.db.PushMessageDatabase;
import com.zaldefen.ulifeplus.cloud.db.event.DataEvent;
import com.zaldefen.ulifeplus.cloud.db.event.DataListener;
import com.zaldefen.ulifeplus.cloud.db.event.PushListLoadedEvent;
import com.zaldefen.ulifeplus.cloud.db.event.PushMessageAddedEvent;
import com.zaldefen.ulifeplus.cloud.db.event.PushMessageUpdatedEvent;
import app.core.sdk.common.thread.TaskExecutor;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DataModule {

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread
     * dispatched the event.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageDatabase dataStore;

    /**
     * Set to null by closeDatabases; background tasks check for null and skip the database work
     * after a close.
     */
    private PushMessageDatabase pushMessageStore;
    // 监听的事件
    private List<DataListener> listeners = new ArrayList<>();
    private static DataModule instance;

    private DataModule(String userName, String userId) {
        // For example, user name u and ID 42 give u_42.db, and both stores open that same file.
        String databaseName = userName + "_" + userId + ".db";
        debug.log.util.core.Logger.log("DATA", "DataModule ---- :" + databaseName);

        dataStore = MessageDatabase.open(UlifeplusApp.instance, databaseName);
        pushMessageStore = PushMessageDatabase.open(UlifeplusApp.instance, databaseName);
    }

    /**
     * Listeners always run on the main thread, under the same lock as addListener and
     * removeListener. A listener must not add or remove listeners from onNetEvent: the lock is
     * reentrant, and changing the list mid-loop throws ConcurrentModificationException.
     */
    private void dispatchEvent(final DataEvent event) {
        // The listener list is read when the post runs, not when the event is made, so a listener
        // added in between still gets the event, and events still queued after closeDatabases
        // reach nobody.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DataModule.this) {
                    for (DataListener dl : listeners) {
                        dl.onNetEvent(event);
                    }
                }
            }
        });
    }

    /**
     * The instance is read under the class lock but closed outside it; closeDatabases nulls the
     * singleton only if it is still this object, so an instance created in the meantime is kept.
     */
    public static void releaseInstance() {
        DataModule old;
        synchronized (DataModule.class) {
            old = instance;
        }
        if (old != null) {
            old.closeDatabases();
        }
    }

    /**
     * 获取数据模块实例
     */
    public static synchronized DataModule getInstance() {

        debug.log.util.core.Logger.log("DATA", "getModule ---- :" + instance);
        // instance stays null, and null is returned, unless the user ID, encrypted user name,
        // password and token time are all stored and non-empty; the password is only checked for
        // presence.
        if (instance == null) {
            String encryptedUser = PreferenceUtils.get(PreferenceUtils.PrefKey.USER_NAME, null);
            String encryptedPassword = PreferenceUtils.get(PreferenceUtils.PrefKey.PASSWORD, null);
            String keyTime = PreferenceUtils.get(PreferenceUtils.PrefKey.TOKEN_TIME, null);

            String userId = PreferenceUtils.get(PreferenceUtils.PrefKey.USER_ID, null);
            if (!TextUtils.isEmpty(userId)
                    && !TextUtils.isEmpty(encryptedUser)
                    && !TextUtils.isEmpty(encryptedPassword)
                    && !TextUtils.isEmpty(keyTime)) {
                // The stored token time, parsed as a long and padded by CryptoUtils.padLong, is
                // the key for decrypting the user name; a non-numeric value makes Long.parseLong
                // throw NumberFormatException.
                String userName = CryptoUtils.decryptAesSafe(encryptedUser, CryptoUtils.padLong(Long.parseLong(keyTime)));
                instance = new DataModule(userName, userId);
            }
        }
        return instance;
    }

    private synchronized void closeDatabases() {
        debug.log.util.core.Logger.log("DATA", "DataModule ---- release");
        if (pushMessageStore != null) {
            pushMessageStore.close();
            pushMessageStore = null;
        }
        if (dataStore != null) {
            dataStore.close();
            dataStore = null;
        }
        synchronized (DataModule.class) {
            if (instance == this) {
                instance = null;
            }
        }
        // The list is cleared under the instance lock, so this cannot happen while a dispatch loop
        // is iterating.
        listeners.clear();
    }

    /**
     * 加载所有推送消息
     */
    public void loadMessages() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The field is read once into a local, so a close after the check cannot turn it
                // null before the query; when the store is closed, no event is sent.
                PushMessageDatabase store = pushMessageStore;
                if (store == null) {
                    return;
                }
                List<PushMessage> messages = store.queryAll();
                dispatchEvent(new PushListLoadedEvent(0, messages));
            }
        });
    }
    /**
     * 注册消息监听器
     */
    public synchronized void addListener(DataListener listener) {
        // contains compares with equals, so adding the same listener twice does nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    /**
     * 保存推送消息
     */
    public void saveMessage(PushMessage message) {
        // Unlike the other operations, this insert runs on the caller's thread, and the added
        // event is posted after it.
        pushMessageStore.insert(message);
        dispatchEvent(new PushMessageAddedEvent(0, message));
    }

    /**
     * 更新推送消息
     */
    public void updateMessage(final PushMessage message, final boolean hasMarkRead) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (pushMessageStore != null) {
                    pushMessageStore.update(message);
                }
                // The updated event is sent even when the store is already closed, and it passes
                // hasMarkRead through unchanged.
                dispatchEvent(new PushMessageUpdatedEvent(0, message, hasMarkRead));
            }
        });
    }

    /**
     * 从列表中删除指定的某些推送消息
     */
    public void deleteMessages(final List<PushMessage> messages) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PushMessageDatabase store = pushMessageStore;
                if (store != null) {
                    store.deleteList(messages);
                }
                // The event carries no list and goes out whether or not the delete ran.
                dispatchEvent(new DataEvent(DataEvent.DataEventType.deletePushMsgList, 0));
            }
        });
    }

    /**
     * 从列表中删除指定的某条推送消息
     */
    public void deleteMessage(final PushMessage message) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PushMessageDatabase store = pushMessageStore;
                if (store != null) {
                    store.delete(message);
                }
                dispatchEvent(new DataEvent(DataEvent.DataEventType.deletePushMsg, 0));
            }
        });
    }
    /**
     * 从列表中删除某个指定设备的所有推送消息
     */
    public void deleteDeviceMessages(final String deviceId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PushMessageDatabase store = pushMessageStore;
                if (store != null) {
                    store.deleteByDevice(deviceId);
                }
                dispatchEvent(new DataEvent(DataEvent.DataEventType.deleteDevicePushMsg, 0));
            }
        });
    }
    /**
     * 加载指定设备的消息列表
     */
    public void loadDeviceMessages(final String deviceId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PushMessageDatabase store = pushMessageStore;
                if (store == null) {
                    return;
                }
                List<PushMessage> messages = store.queryByDevice(deviceId);
                // Posts the same kind of PushListLoadedEvent as loadMessages, so listeners receive
                // a device's list in the same form as the full list.
                dispatchEvent(new PushListLoadedEvent(0, messages));
            }
        });
    }
    /**
     * 反注册消息监听器
     */
    public synchronized void removeListener(DataListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

}
