/*
 * Three display modes; the gallery screen only checks for ShowAll, when it leaves edit mode.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

/**
 * 显示模式。
 */
public enum DisplayMode {
    OnlyShowVideo, OnlyShowPicture, ShowAll
}
