/*
 * Hosts a JniGlView and turns touch gestures into the codes and pinch values that JniGlView's
 * static fields pass to native drawing. renderFrame forwards decoded frames to pushFrame with the
 * caller's waitConsume. onTouchEvent records the gesture, then pushes an empty frame of the last
 * frame size with waitConsume true, so the next draw picks up the new touch state without copying
 * pixels. The static fields here are shared by every instance.
 */
package com.zaldefen.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import java.nio.ByteBuffer;

import debug.log.util.core.Logger;

public class VrVideoView extends RelativeLayout {

	private long lastTapTime = 0;
	private ScaleGestureDetector sGestureDetector;
	/**
	 * Last size given to renderFrame; onTouchEvent sizes its push with them, so the size matches
	 * and no reallocation is triggered.
	 */
	public static int frameWidth, frameHeight;
	/**
	 * When true, onInterceptTouchEvent takes touches from children, and two-finger input goes only
	 * to the scale detector.
	 */
	public static boolean consumed = false;
	public static boolean firstFrame = true;
	public JniGlView glView;

	public VrVideoView(Context context) {
		super(context.getApplicationContext());
		initGestureDetector();
		glView = new JniGlView(context.getApplicationContext());
		addView(glView, -1, -1);
	}

	public VrVideoView(Context context, AttributeSet attr) {
		super(context.getApplicationContext(), attr);
		initGestureDetector();
		glView = new JniGlView(context.getApplicationContext());
	}

	private void initGestureDetector(){
		// Calling a GL2JNILib method here loads the native library before any frame arrives.
		JniGlView.getCiphertext();
		sGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
				scaleGestureDetector.getScaleFactor();
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
			}
		});
	}

	public void release() {
		glView.destroyDrawingCache();
		glView.clear();
	}

	/**
	 * Stored statically; the values reach native code only when the surface next changes size and
	 * init runs again.
	 */
	public void setDisplayParams(int rotate,int sMode){
		JniGlView.viewRotation = rotate;
		JniGlView.scaleMode= sMode;
	}

	public void renderFrame(ByteBuffer buffer, int width, int height,
			int viewMode, boolean mirror, boolean waitConsume) {
		firstFrame = false;
		frameWidth = width;
		frameHeight = height;
		glView.viewMode = viewMode;
		glView.mirror = mirror;
		// liveFlag follows waitConsume: false lets RenderThread copy the frame into frameBytes,
		// true makes it skip the copy so the push carries only touch state.
		glView.liveFlag = waitConsume;
		glView.pushFrame(buffer, width, height, glView.touchAction, glView.touchX,
				glView.touchY, glView.viewMode, glView.mirror,glView.pinchStart, glView.pinchCurrent, glView.pinchDelta, waitConsume, glView.doubleTapZoom, VrVideoView.consumed);
	}

	public void pause() {
		glView.onPause();
	}

	public void resume() {
		glView.onResume();
		VrVideoView.firstFrame = true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A size of -1 is MATCH_PARENT, so the GL surface fills this layout. glView is added
		// here when the view is inflated from XML, and in the single-Context constructor otherwise.
		addView(glView, -1, -1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		Logger.log("zzkong", " -----  是否消费了 : ---- :  " + consumed);
		return consumed;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		float y = 0, x = 0;

		if (event.getPointerCount() == 2) {
			
			if(VrVideoView.consumed == true){
				return sGestureDetector.onTouchEvent(event);
			}
			
			// Pinch distance is the length between the two pointers: at (100,100) and (400,500),
			// dx 300 and dy 400 give 500; moving apart to 600 gives pinchDelta 100.
			x = event.getX(1) - event.getX(0);
			y = event.getY(1) - event.getY(0);

			// 传给底层的双指动作编码：3 按下，4 移动，5 抬起
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN: {// 下落
				glView.touchAction = 3;
				glView.touchAction = 3;
				glView.pinchStart = (float) Math.sqrt(x * x + y * y);
				Log.i("zxxeDown", String.format(
						"intarrary[0] = %f %f %f\n", glView.pinchStart,
						event.getX(0), event.getX(1)));

				Log.i("zxxd",
						String.format("intarrary[0] = %f %f %f %f\n",
								glView.pinchStart, glView.pinchCurrent,
								glView.pinchDelta, glView.pinchStart));
				glView.pinchStart = glView.pinchStart;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				glView.touchAction = 4;
				glView.pinchCurrent = (float) Math.sqrt(x * x + y * y);
				glView.pinchDelta = glView.pinchCurrent - glView.pinchStart;
				glView.touchAction = 4;

				Log.i("zxxeMove", String.format("intarrary[0] = %f %f %f\n",
						glView.pinchDelta, event.getX(0), event.getX(1)));

				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				glView.touchAction = 5;
				glView.touchAction = 5;
				Log.i("zxxeUp", String.format("intarrary[0] = %f %f %f\n",glView.pinchStart, glView.pinchCurrent,
								glView.pinchDelta));

				break;
			}

			default:
				break;
			}
			Log.i("allLog",
					String.format("intarrary[0] = %f %f %f \n",glView.pinchStart,
							glView.pinchCurrent, glView.pinchDelta));
		} else if (event.getPointerCount() == 1) {
			// 传给底层的单指动作编码：0 按下，1 移动，2 抬起
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// getAction for ACTION_DOWN is 0, which is the down code sent to native code.
				glView.touchAction = event.getAction();
				glView.touchX = (int) event.getX();
				glView.touchY = (int) event.getY();
				long currentTime = System.currentTimeMillis();
				// Two downs less than 200 ms apart toggle doubleTapZoom between 0 and 1: downs at
				// 0 ms and 150 ms toggle it, while a down 250 ms after the previous one does not.
				if (lastTapTime > 0 && currentTime - lastTapTime < 200) {
					lastTapTime = 0;
					// double click.
					if (glView.doubleTapZoom == 0) {
						glView.doubleTapZoom = 1;
					} else {
						glView.doubleTapZoom = 0;
					}
					Log.i("zcjdoubleddd1",
							String.format(
									"double click...%d\n",
									glView.doubleTapZoom));
				}
				lastTapTime = currentTime;
				break;
			case MotionEvent.ACTION_MOVE:
				glView.touchAction = 1;
				glView.touchX = (int) event.getX();
				glView.touchY = (int) event.getY();
				break;
			case MotionEvent.ACTION_UP:
				glView.touchAction = 2;
				glView.touchX = (int) event.getX();
				glView.touchY = (int) event.getY();
				break;
			}
		}

		// liveFlag true keeps RenderThread from overwriting frameBytes, so the last video frame
		// stays while the touch state changes.
		glView.liveFlag = true;
		// Y plus quarter-size U and V is 3/2 of width times height: 1280x960 gives 1843200 bytes,
		// matching frameBytes.
		int frame_size = (frameWidth * frameHeight * 3 / 2);
		ByteBuffer buffer = ByteBuffer.allocate(frame_size);
		if(null != glView){
			glView.pushFrame(buffer, frameWidth, frameHeight, glView.touchAction, glView.touchX,
					glView.touchY, glView.viewMode, glView.mirror,glView.pinchStart, glView.pinchCurrent, glView.pinchDelta, true, glView.doubleTapZoom,VrVideoView.consumed);
		}
		// Returning true claims the down event, so the rest of the gesture keeps arriving here.
		return true;
	}

	public void setScreenMode(int mode) {
		// screenMode reaches native code on every step, while correctMode below only reaches it
		// through init on a surface change.
		glView.screenMode = mode;
		
	}

	public void setCorrectMode(int mode) {
		glView.correctMode = mode;
	}

	public void setOnSingleTapListener(TapListener l) {
	}

	public interface TapListener {
	}
}
