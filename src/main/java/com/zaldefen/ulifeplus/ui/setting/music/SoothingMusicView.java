/*
 * Callbacks the presenter uses to hand the row list to the screen and to redraw one row.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import java.util.List;
import java.util.Map;

public interface SoothingMusicView {

    void showMusicList(List<Map<SoothingMusicPresenter.ItemKey,Object>> musicList);

    void refreshItem(int position);
}
