package com.zaldefen.ulifeplus.ui.setting.light;

import java.util.List;

interface SettingLightView {
    /**
     * Shows the schedule: viewEnable false greys it out, the times are "HH:mm", weekDays holds one
     * flag a day from Sunday on and is the list the presenter keeps toggling.
     */
    void initView(boolean viewEnable, String timeBegin, String timeEnd, List<Boolean> weekDays);

    void refreshList(boolean isAll, int position);
}
