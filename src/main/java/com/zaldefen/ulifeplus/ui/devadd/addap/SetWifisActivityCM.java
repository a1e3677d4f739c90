/*
 * Subclass adding nothing, so it behaves exactly as SetWifisActivity.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

public class SetWifisActivityCM extends SetWifisActivity {
}
