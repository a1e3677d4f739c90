/*
 * Binds the native gl2jni library, loaded once when this class is first initialised: init sets
 * source and window sizes with the view modes, and step draws one frame from touch state and frame
 * bytes.
 */
package com.zaldefen.gl;

public class GL2JNILib {
	static {
        System.loadLibrary("gl2jni");
    }
	public static native void init(int fileWidth, int fileHeight,
			int windowWidth, int windowHeight, int viewRotation,
			int correctMode, int scaleMode);

	public static native void step(int touchAction, int touchX, int touchY,
			int viewMode, int mirror, float pinchStart, float pinchCurrent,
			float pinchDelta, int waitConsume, byte[] bs, int doubleTapZoom, int a_screen_mode);

	public static native byte[] getCiphertext();
	
	public static native int matchKey(String key);

}
