/*
 * Layout choices the stream password presenter asks its screen to show.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

interface StreamPswView {
    void showModifyPswViews();
    void showSetPswViews();
}
