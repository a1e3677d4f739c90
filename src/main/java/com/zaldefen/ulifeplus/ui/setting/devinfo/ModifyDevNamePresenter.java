/*
 * Holds the rename logic for ModifyDevNameActivity. loadOriginalName reads the request type from
 * the launching Intent, defaulting to 1004, along with the starting name. saveName then either
 * returns the name to the caller, or stores it in preferences and asks the platform to rename the
 * device or sub-device. onPlatResult writes the confirmed name into DeviceManager and closes the
 * screen.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;

public class ModifyDevNamePresenter extends BasePresenter<ModifyDevNameView> {
  int requestType;
  String originalName;
  String newName;

  /**
   * Unless the is_voxx resource flag is true, this reports no change, so back never shows the save
   * dialog.
   */
  public boolean isNameChanged(String newDevName) {
    if (activity.getResources().getBoolean(R.bool.is_voxx)) {
       return !TextUtils.equals(this.originalName, newDevName);
    } else{
      return false;
    }
  }

  @Override
  public void onPlatResult(PlatResult result) {
    PlatResult.PlatCmd cmd = result.getPlatCmd();
    int error = result.getResponseCode();
    if (PlatResult.PlatCmd.modifyDeviceAttr == cmd) {
      this.hideLoading();
      if (error == 0) {
        Device device = DeviceManager.getInstance().findDevice(deviceId);
        // newName is the value stored by saveName, and the cached Device is updated only after the
        // platform confirms the rename.
        device.deviceName = newName;
        activity.finish();
      } else {
        this.showToast(ErrorMessages.getMessage(error));
      }
    } else if (PlatResult.PlatCmd.modifySubDeviceName == cmd) {
      this.hideLoading();
      if (error == 0) {
        Device.SubDevice subDevice = DeviceManager.getInstance().findSubDevice(deviceId, this.channel);
        // A missing sub-device still finishes the screen, and only the cache update is skipped.
        if (subDevice != null) {
          subDevice.subDevName = newName;
        }

        activity.finish();
      } else {
        this.showToast(ErrorMessages.getMessage(error));
      }
    }
  }

  @Override
  public void onDevResult(String deviceUid, DevResult result) {

  }

  // request types: 1004 returns the name to the caller, 1003 renames the device, 1006 renames a sub-device
  public void saveName(String newDevName) {
    if (requestType == 1004) {
      Intent intent = new Intent();
      intent.putExtra("EXTRA_SELECTED_DEV_NAME", newDevName);
      activity.setResult(1005, intent);
      activity.finish();
    } else if (requestType == 1003) {
      restartLoading();
      newName = newDevName;
      // The name is written to preferences under the device id before the platform answers, so it
      // stays there even if the rename fails.
      PreferenceUtils.putString(deviceId, newDevName);
      connectionRegistry.modifyDeviceName(deviceId, newDevName);
    } else if (requestType == 1006) {
      restartLoading();
      newName = newDevName;
      // The key combines the device id and channel, so id abc with channel 2 gives
      // abc_subDevChn=2_subDevName.
      PreferenceUtils.putString(this.deviceId + "_subDevChn=" + this.channel + "_subDevName", newDevName);
      connectionRegistry.modifySubDeviceName(this.deviceId, this.channel, newDevName);
    }
  }

  public void loadOriginalName() {
    requestType = activity.getIntent().getIntExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);
    String devName;
    if (requestType == 1004) {
      devName = activity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
    } else if (requestType == 1003) {
      Device device = DeviceManager.getInstance().findDevice(deviceId);
      devName = device.deviceName;
    } else if (requestType == 1006) {
      devName = activity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
    } else {
      // Any other request type leaves originalName and the name field unset.
      return;
    }
    originalName = devName;
    view.setDevName(devName);
  }
}
