/*
 * Subclass that the gallery start method launches; after the base resume logic it reapplies the
 * app language on every resume.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import com.zaldefen.ulifeplus.util.LocaleHelper;

public class GalleryActivityCM extends GalleryActivity {
    @Override
    protected void onResume() {
        super.onResume();
        LocaleHelper.applyAppLanguage(this);
    }
}
