/*
 * Callbacks the gallery presenter makes: showFiles hands over a new list, and refreshList redraws
 * the current one.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import com.zaldefen.ulifeplus.entity.FileData;

import java.util.List;

/**
 * MVP模式—View相册
 */

interface GalleryView {

    void showFiles(List<FileData> fileList);

    void refreshList();
}
