/*
 * Shows four demo entries with circular preview images, two of them spinning, and opens the
 * matching demo screen when one is tapped. While the page is set up it also builds the two demo
 * devices held in the static currentDevice fields of PlayExpActivity and NvrFourExpActivity. It
 * then starts connecting the NVR device, with this activity as its event listener. onDevResult
 * drives that connection: a successful connect asks for the channel count, and the count decides
 * whether channels are created or the device is disconnected. The start, realign, restart and stop
 * methods share the two rotation animators, and a null field means stopped for good.
 */
package com.zaldefen.ulifeplus.ui.main;

import platform.sdk.core.device.listener.DevEventListener;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.goscam.imageloader.ImageLoader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.zaldefen.ulifeplus.ui.play.experience.PlayExpActivity;
import com.zaldefen.ulifeplus.ui.vr.VrDemoActivity;
import com.livezon.anygate.R;

public class ExperienceActivity extends BaseActivity implements DevEventListener {

    @BindView(R.id.item_image)
    ImageView mItemImage;
    @BindView(R.id.item_one)
    RelativeLayout mItemOne;
    @BindView(R.id.item_image_two)
    ImageView mItemImageTwo;
    @BindView(R.id.item_two)
    RelativeLayout mItemTwo;
    @BindView(R.id.item_image_thr)
    ImageView mItemImageThr;
    @BindView(R.id.item_thr)
    RelativeLayout mItemThr;
    @BindView(R.id.item_image_fou)
    ImageView mItemImageFou;
    @BindView(R.id.item_fou)
    RelativeLayout mItemFou;

    // 第一个动画
    private ObjectAnimator rotationAnimator;
    // 第二个动画
    private ObjectAnimator rotationAnimatorTwo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    public static void start(Context context) {
        // Launches the ExperienceActivityCM subclass rather than this class, so the running
        // activity is always that subclass.
        Intent starter = new Intent(context, ExperienceActivityCM.class);
        context.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.string_experience);
        UserInfo userInfo = UlifeplusApp.instance.userInfo;

        // Without a logged-in user the image URLs are built from the fixed name demo_user, so the
        // page still loads previews.
        String userName = userInfo == null ? "demo_user" : userInfo.userName;
        String vr360Url = FileUtils.getExperienceImageUrl(userName, "v360");
        String vr180Url = FileUtils.getExperienceImageUrl(userName, "v180");
        String nvrUrl = FileUtils.getExperienceImageUrl(userName, "nvr");
        String ipcUrl = FileUtils.getExperienceImageUrl(userName, "ipc");

        // Images one to four get the v360, v180, nvr and ipc URLs in that order, matching the
        // click targets in onViewClicked: the two VR entries first, then the NVR entry, then the
        // camera entry.
        ImageLoader.getmInstance().loadCircleImage(vr360Url, R.drawable.circle_bg, mItemImage);
        ImageLoader.getmInstance().loadCircleImage(vr180Url, R.drawable.circle_bg, mItemImageTwo);
        ImageLoader.getmInstance().loadCircleImage(nvrUrl, R.drawable.circle_bg, mItemImageThr);
        ImageLoader.getmInstance().loadCircleImage(ipcUrl, R.drawable.circle_bg, mItemImageFou);

        // Runs after the images are bound, since the animators target mItemImage and
        // mItemImageTwo; only those two views spin.
        startRotation();

        // The demo devices the entries play: a camera, and an NVR whose channels open here (onDevResult).
        PlayExpActivity.currentDevice = demoDevice(R.string.experience_ipc_uid, R.string.experience_ipc_name, 1);
        // The demo camera is marked online on the platform straight away and opens no connection
        // here, unlike the NVR below.
        PlayExpActivity.currentDevice.setPlatDevOnline(true);
        // Device types 1 and 2 are the same codes MainActivity's list uses to open a camera player
        // and an NVR player.
        NvrFourExpActivity.currentDevice = demoDevice(R.string.experience_nvr_uid, R.string.experience_nvr_name, 2);
        // The listener is added before connect so the connect result reaches onDevResult;
        // onDestroy removes it again.
        NvrFourExpActivity.currentDevice.getConnection().addDevEventListener(this);
        NvrFourExpActivity.currentDevice.getConnection().connect(0);
    }

    /**
     * Builds a device from two string resources, the uid passed to the constructor and the display
     * name, plus a numeric type; nothing is connected here.
     */
    private Device demoDevice(int uid, int name, int type) {
        Device device = new Device(getString(uid));
        device.deviceName = getString(name);
        device.deviceType = type;
        return device;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is static and shared with NvrFourExpActivity, so it is checked for null before
        // the listener is detached.
        if (NvrFourExpActivity.currentDevice != null) {
            NvrFourExpActivity.currentDevice.getConnection().removeDevEventListener(this);
        }
        // end() jumps each animator to its final value and the fields become null, so onRestart
        // and realignRotation leave them alone afterwards.
        stopRotation();
    }

    @OnClick({R.id.item_one, R.id.item_two, R.id.item_thr, R.id.item_fou})
    public void onViewClicked(View view) {

        // Stays null for the VR entries, which start their own screen and return early; only the
        // NVR and camera entries reach startActivityWithFade.
        Class<? extends Activity> target = null;

        switch (view.getId()) {
            case R.id.item_one:
            case R.id.item_two:
                // item_one opens the VR demo with 1 and item_two with 2.
                int initialId = (view.getId() == R.id.item_one) ? 1 : 2;
                VrDemoActivity.start(this, initialId);
                // Only the VR entries pause the spinning here; onRestart resumes it when the user
                // comes back.
                realignRotation();
                return;
            // item_fou goes to PlayExpActivity and item_thr to NvrFourExpActivity, matching the
            // ipc and nvr image URLs loaded into those rows.
            case R.id.item_fou:
                target = PlayExpActivity.class;
                break;
            case R.id.item_thr:
                target = NvrFourExpActivity.class;
                break;
            default:
                return;
        }
        startActivityWithFade(target);
    }

    /**
     * Pauses both icons but keeps their angle, so a later start() continues from there instead of
     * snapping back to 0. Example: stopped at 90, the values become 90 to 450, one full turn in
     * the same 10000 ms.
     */
    private void realignRotation() {
        // 以当前角度作为新的起点，继续旋转一圈
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            // cancel() leaves the view at its current angle, and getAnimatedValue still returns it
            // as a Float; it is read only after the running check, so a value exists.
            rotationAnimator.cancel();
            float cur = (float) rotationAnimator.getAnimatedValue();
            rotationAnimator.setFloatValues(cur, cur + 360f);
        }
        if (rotationAnimatorTwo != null && rotationAnimatorTwo.isRunning()) {
            rotationAnimatorTwo.cancel();
            float cur = (float) rotationAnimatorTwo.getAnimatedValue();
            rotationAnimatorTwo.setFloatValues(cur, cur + 360f);
        }
    }

    /**
     * 让图标开始旋转（每10秒一圈，即 10000 ms）
     */
    private void startRotation() {
        // Linear timing with infinite repeat gives a constant speed of 36 degrees per second.
        rotationAnimator = ObjectAnimator.ofFloat(mItemImage, "rotation", 0f, 360f);
        rotationAnimator.setDuration(10000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();

        rotationAnimatorTwo = ObjectAnimator.ofFloat(mItemImageTwo, "rotation", 0f, 360f);
        rotationAnimatorTwo.setDuration(10000);
        rotationAnimatorTwo.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimatorTwo.setInterpolator(new LinearInterpolator());
        rotationAnimatorTwo.start();
    }

    /**
     * 停止旋转动画
     */
    private void stopRotation() {
        if (rotationAnimator != null) {
            rotationAnimator.end();
            rotationAnimator = null;
        }
        if (rotationAnimatorTwo != null) {
            rotationAnimatorTwo.end();
            rotationAnimatorTwo = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts animators that realignRotation cancelled. Running ones are left alone, and
        // stopped ones are null, so nothing is started for them.
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
        if (rotationAnimatorTwo != null && !rotationAnimatorTwo.isRunning()) {
            rotationAnimatorTwo.start();
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        // Only connect and getDevChnNum are handled; any other command falls out of the switch
        // with no effect.
        DevResult.DevCmd cmd = result.getDevCmd();
        switch (cmd) {
            case connect:// 连接成功才获取通道数
                ConnectResult connectResult = (ConnectResult) result;
                // A status of 0 counts as connected; any other status leaves the device as it is
                // and requests nothing more.
                if (connectResult.getConnectStatus() == 0) {
                    NvrFourExpActivity.currentDevice.getConnection().getDevChnNum();
                }
                break;
            case getDevChnNum:
                GetDevChnNumResult chnResult = (GetDevChnNumResult) result;
                // Once 9 channels have been created, later channel-count results are ignored, so
                // channels are not created twice.
                if (NvrFourExpActivity.currentDevice.createChn == 9) {
                    return;
                }
                // Only a count of exactly 9 is accepted. Example: a result of 9 whose createDevChn
                // also returns 9 marks the device online and stops. A result of 4, or a created
                // count below 9, falls through to the reset below.
                if (chnResult.getDevChnNum() == 9) {
                    int createChn = NvrFourExpActivity.currentDevice.getConnection().createDevChn(chnResult.getDevChnNum());
                    NvrFourExpActivity.currentDevice.setCreateChn(createChn);
                    if (createChn == 9) {
                        NvrFourExpActivity.currentDevice.setPlatDevOnline(true);
                        break;
                    }
                }
                // Failure path: offline, created count back to 0 so the check above does not skip
                // a later result, and the connection closed.
                NvrFourExpActivity.currentDevice.setOnline(false);
                NvrFourExpActivity.currentDevice.setCreateChn(0);
                NvrFourExpActivity.currentDevice.getConnection().disconnect();
                break;
        }
    }
}
