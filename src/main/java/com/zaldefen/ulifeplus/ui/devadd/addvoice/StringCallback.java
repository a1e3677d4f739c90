package com.zaldefen.ulifeplus.ui.devadd.addvoice;

/**
 * Callback that hands back a single String result.
 */
interface StringCallback {

    void onResult(String result);

}
