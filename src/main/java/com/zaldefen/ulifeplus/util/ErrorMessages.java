package com.zaldefen.ulifeplus.util;

import android.content.res.Resources;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * The text shown for a platform or device result code.
 */
public class ErrorMessages {

    /**
     * The string error_code_N for code -N or N where the app has one, else a general text with the
     * code in it.
     */
    public static String getMessage(int code) {
        Resources res = UlifeplusApp.instance.getResources();
        int id = res.getIdentifier("error_code_" + Math.abs(code), "string", UlifeplusApp.instance.getPackageName());
        if (id != 0) {
            return res.getString(id);
        }
        return res.getString(R.string.error_code_unknown, code);
    }
}
