/*
 * Callback contract for receiving a text message and a close notice.
 */
package com.zaldefen.ulifeplus.ui.vr;

interface VrListener {

  void onMessage(String message);

  void onClose();

}
