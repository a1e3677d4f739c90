/*
 * Lets the rename presenter fill the activity's name field.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

interface ModifyDevNameView {
    void setDevName(String name);
}
