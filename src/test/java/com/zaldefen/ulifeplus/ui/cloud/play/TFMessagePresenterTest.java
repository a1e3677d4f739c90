/*
 * Exercises TFMessagePresenter directly, without a real screen. A helper registers a camera, sets
 * storageType, and attaches the presenter to a dynamic proxy of RecordListView that only records
 * setRecordList calls. The helper also attaches an Activity opened with the device id and then
 * assigns the device from DeviceManager. Tests call presenter methods themselves, poll the outcome
 * with until, and detach at the end.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.open;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.until;

import android.app.Activity;
import android.content.Intent;

import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device.entity.RecordInfo;
import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class TFMessagePresenterTest {

    @After
    public void tearDown() {
        CloudTestHelper.closeScreens();
    }

    /** A TF-card record list presenter of a stand-in camera (with its device), attached to a screen; the view notes setRecordList. */
    private static TFMessagePresenter presenter(String uid, AtomicBoolean listed) throws Exception {
        new CloudTestHelper("tf-messages@example.com").cameras(uid, "Hall");
        TFMessagePresenter presenter = new TFMessagePresenter();
        // The storage type is set before attach, so it is already in place when the presenter
        // attaches.
        presenter.storageType = 1;
        Object view = Proxy.newProxyInstance(RecordListView.class.getClassLoader(), new Class<?>[]{RecordListView.class},
                (proxy, method, args) -> {
                    // Every other view call is ignored. Returning null is acceptable for void
                    // methods and reference returns, but it would fail on a method that returns a
                    // primitive.
                    if (method.getName().equals("setRecordList")) listed.set(true);
                    return null;
                });
        // The presenter needs a live Activity carrying EXTRA_DEVICE_ID, so a plain one is opened
        // with that extra.
        presenter.attach(view, open(Activity.class, new Intent().putExtra("EXTRA_DEVICE_ID", uid)));
        presenter.device = DeviceManager.getInstance().findDevice(uid);
        return presenter;
    }

    /** The record list's last (empty) page leads on to the alarm list, which reaches the view. */
    @Test
    public void recordListGoesOnToTheAlarmList() throws Exception {
        AtomicBoolean listed = new AtomicBoolean();
        TFMessagePresenter presenter = presenter("CLOUD-TFMSG-1", listed);
        // The first record page comes back empty, so the presenter must go on to the alarm list
        // before the view hears setRecordList.
        presenter.queryRecordList();
        until(listed::get);
        presenter.detach();
    }

    /** Detached while capturing a thumbnail: the SD-card stream it opened is stopped. */
    @Test
    public void detachStopsTheThumbnailStream() throws Exception {
        TFMessagePresenter presenter = presenter("CLOUD-TFMSG-2", new AtomicBoolean());
        CameraDevice camera = CameraDevice.get("CLOUD-TFMSG-2");
        RecordInfo record = new RecordInfo();
        // The start time comes from the stub camera's first stored record, so the thumbnail
        // request points at data the camera holds.
        record.startTime = String.valueOf(camera.records.get(0)[0]);
        presenter.eventList.add(record);
        presenter.previewNextFrame();
        // The stream on channel 0 opens asynchronously. Waiting for it ensures that detach meets a
        // running stream.
        until(() -> camera.isStreaming(0));

        presenter.detach();
        // Stopping is also asynchronous, so the test polls until the camera reports channel 0
        // idle.
        until(() -> !camera.isStreaming(0));
    }
}
