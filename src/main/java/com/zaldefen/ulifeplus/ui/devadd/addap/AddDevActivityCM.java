/*
 * Adds nothing to AddDevActivity; AddDevActivity.launch always starts this subclass.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

public class AddDevActivityCM extends AddDevActivity {

}
