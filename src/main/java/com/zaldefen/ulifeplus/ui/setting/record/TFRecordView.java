/*
 * Callbacks the record presenter uses to tick the switch and to report a save result.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

interface TFRecordView {
    void onSaveResult(boolean successful);
    void setRecordChecked(boolean checked);
}
