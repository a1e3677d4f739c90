/*
 * Callbacks the share-user presenter uses to refresh the list and reset the input.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import java.util.List;

interface ShareListView {
    void showUsers(List<String> users);

    void clearInput();
}
