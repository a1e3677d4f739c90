/*
 * Callbacks the presenter uses to push device settings, save-button visibility and the preview
 * path into the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

interface SettingMoveMotionView {
    /**
     * 设置移动侦测设置数据
     */
    void applySettings(boolean status, int level, boolean[] selectedItems);

    /**
     * 设置是否显示保存按钮
     */
    void setSaveHidden(boolean isHidden);

    /**
     * 加载预览图片
     */
    void loadPreview(String previewPath);
}
