/*
 * Callbacks that deliver a loaded set-menu list, or a load failure, to the screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

interface CloudSetMenuView {
    void showSetMenuList(List<CloudSetMenuInfo> cloudSetMenuInfoList);

    void showSetMenuError();
}
