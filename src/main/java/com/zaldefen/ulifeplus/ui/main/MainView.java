/*
 * Callbacks MainPresenter uses to push device lists, empty state, update availability, modify
 * results and capability changes to the main screen.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

interface MainView {

    void refreshList();
    void setUpdateAvailable(boolean available);

    void showEmptyState(boolean show);
    void showDeviceList(List<Device> devices);
    void updateDeviceList(List<Device> devices);
    void showModifyResult(int resultCode);

    void refreshCapabilityView();


}
