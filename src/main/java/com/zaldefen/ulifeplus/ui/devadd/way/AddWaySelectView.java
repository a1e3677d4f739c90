/*
 * Callback the presenter uses to hand the recorded add type back.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

interface AddWaySelectView {

    void goToNextStep(int addType);
}
