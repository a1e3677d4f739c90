/*
 * Callback the presenter uses to pass the fetched plan list to the screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

/**
 * 描述 : 设备云服务套餐
 */
public interface CloudDetailView {
    void showCloudSetMenus(List<CloudSetMenuInfo> cloudSetMenus);
}
