/*
 * Shows video frames on an OpenGL ES 2.0 surface drawn by native code. Callers hand frames to
 * pushFrame: a new size reallocates the plane buffers and starts a RenderThread, frames sent
 * without waitConsume pass through a queue of eight, and the thread copies each into the static
 * frameBytes. On the GL thread, Renderer hands frameBytes and the static touch and view fields to
 * GL2JNILib.step, after init ran on the last surface change. Buffer swaps and copies lock on the
 * view instance; clear stops the thread and drops the buffers.
 */
package com.zaldefen.gl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import debug.log.util.core.Logger;

public class JniGlView extends GLSurfaceView {
	private static String TAG = "GL2JNIView";
	/**
	 * Static, so all views and the static Renderer share one array; it is null until the first
	 * setFrameSize, and Renderer skips step until then. For 1280x960 it holds 1228800 + 307200 +
	 * 307200 = 1843200 bytes.
	 */
	private static byte[] frameBytes;// 一帧的 Y、U、V 数据，U、V 各为 Y 的 1/4

	private ByteBuffer yBuffer;
	private ByteBuffer uBuffer;
	private ByteBuffer vBuffer;
	private byte[] yPlane;
	private byte[] uPlane;
	private byte[] vPlane;

	private int text_w = 1280; // 设置图像的宽度
	private int text_h = 960;

	/**
	 * Volatile so the render thread sees clear setting it to false and leaves its loop.
	 */
	private volatile boolean running = true;

	private RenderThread renderThread;

	/**
	 * -1 never equals a real size, so the first pushFrame with a positive size counts as a size
	 * change.
	 */
	private int lastWidth = -1;
	private int lastHeight = -1;

	/**
	 * offer drops a frame when eight are already waiting, and take blocks the render thread while
	 * the queue is empty.
	 */
	private BlockingQueue<FrameData> frameQueue = new LinkedBlockingQueue<FrameData>(
			8);

	/**
	 * Chooses the copy path: true copies whole frames into frameBytes and takes touch state from
	 * waitConsume pushes; false splits queued frames into the Y, U and V buffers and ignores
	 * waitConsume pushes.
	 */
	public boolean directMode = true;

	public JniGlView(Context context) {
		super(context.getApplicationContext());
		configureView(false, 0, 0);
	}

	private void configureView(boolean translucent, int depth, int stencil) {
		if (translucent) {
			this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		// GLSurfaceView needs the context factory and config chooser set before setRenderer, which
		// starts its GL thread; calling them afterwards throws.
		setEGLContextFactory(new ContextFactory());
		if (translucent) {
			setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, depth, stencil));
		} else {
			setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, depth, stencil));
		}
		setRenderer(new Renderer());
	}

	private static class ContextFactory implements EGLContextFactory {
		private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

		public EGLContext createContext(EGL10 egl, EGLDisplay display,
				EGLConfig eglConfig) {
			Log.w(TAG, "creating OpenGL ES 2.0 context");
			checkEglError("Before eglCreateContext", egl);
			int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2,
					EGL10.EGL_NONE };
			EGLContext context = egl.eglCreateContext(display, eglConfig,
					EGL10.EGL_NO_CONTEXT, attrib_list);
			checkEglError("After eglCreateContext", egl);
			return context;
		}

		public void destroyContext(EGL10 egl, EGLDisplay display,
				EGLContext context) {
			egl.eglDestroyContext(display, context);
		}
	}

	private static void checkEglError(String prompt, EGL10 egl) {
		int error;
		while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
			Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
		}
	}

	private static class ConfigChooser implements EGLConfigChooser {
		private int[] tmpValue = new int[1];
		protected int redSize;
		protected int greenSize;
		protected int blueSize;
		protected int alphaSize;
		protected int depthSize;
		protected int stencilSize;
		private static int[] CONFIG_SPEC = { EGL10.EGL_RED_SIZE, 4,
				EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4,
				EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE };

		public ConfigChooser(int redSize, int greenSize, int blueSize,
				int alphaSize, int depthSize, int stencilSize) {
			this.redSize = redSize;
			this.greenSize = greenSize;
			this.blueSize = blueSize;
			this.alphaSize = alphaSize;
			this.depthSize = depthSize;
			this.stencilSize = stencilSize;
		}

		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			int[] num_config = new int[1];
			// The first call, with a null array, only counts matches; the second fills an array of
			// that size. Zero matches throws instead of returning a config.
			egl.eglChooseConfig(display, CONFIG_SPEC, null, 0, num_config);
			int numConfigs = num_config[0];
			if (numConfigs <= 0) {
				throw new IllegalArgumentException("No configs match configSpec");
			}
			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig(display, CONFIG_SPEC, configs, numConfigs,
					num_config);
			return chooseConfig(egl, display, configs);
		}

		/**
		 * Returns the first config with at least the requested depth and stencil and exactly the
		 * requested RGBA sizes, or null when none fits; with 5,6,5,0 a config reporting 8,8,8,8 is
		 * passed over.
		 */
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display,
				EGLConfig[] configs) {
			for (EGLConfig config : configs) {
				int d = findConfigAttrib(egl, display, config,
						EGL10.EGL_DEPTH_SIZE, 0);
				int s = findConfigAttrib(egl, display, config,
						EGL10.EGL_STENCIL_SIZE, 0);
				if ((d >= depthSize) && (s >= stencilSize)) {
					int r = findConfigAttrib(egl, display, config,
							EGL10.EGL_RED_SIZE, 0);
					int g = findConfigAttrib(egl, display, config,
							EGL10.EGL_GREEN_SIZE, 0);
					int b = findConfigAttrib(egl, display, config,
							EGL10.EGL_BLUE_SIZE, 0);
					int a = findConfigAttrib(egl, display, config,
							EGL10.EGL_ALPHA_SIZE, 0);
					if ((r == redSize) && (g == greenSize) && (b == blueSize)
							&& (a == alphaSize)) {
						return config;
					}
				}
			}
			return null;
		}

		private int findConfigAttrib(EGL10 egl, EGLDisplay display,
				EGLConfig config, int attribute, int defaultValue) {

			if (egl.eglGetConfigAttrib(display, config, attribute, tmpValue)) {
				return tmpValue[0];
			}
			return defaultValue;
		}
	}

	/**
	 * Static, so it reads only the static fields of JniGlView, never one view's instance state.
	 */
	private static class Renderer implements GLSurfaceView.Renderer {
		public void onDrawFrame(GL10 gl) {
			// mirror and liveFlag reach native code as 1 or 0, with liveFlag sent as the
			// waitConsume argument.
			if (frameBytes != null)
				GL2JNILib.step(touchAction, touchX, touchY, viewMode,
						(mirror == true ? 1 : 0), pinchStart, pinchCurrent,
						pinchDelta, (liveFlag == true ? 1 : 0), frameBytes,
						doubleTapZoom, screenMode);
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// Runs after the surface is created and whenever its size changes, so new
			// viewRotation, correctMode or scaleMode values reach native code only here; the file
			// size passed is the fixed 1920 by 1080, not the frame size.
			GL2JNILib.init(1920, 1080, width, height, viewRotation, correctMode, scaleMode);
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		}
	}
	
	/**
	 * Static state written from the UI thread, by pushFrame and by VrVideoView through instance
	 * references, and read by Renderer on every draw.
	 */
	public static int viewRotation = -1;
	public static int screenMode = 0;
	public static int correctMode = 0;
	public static int scaleMode = 1;
	public static int viewMode = 0;
	public static int touchAction;
	public static int touchX = 0;
	public static int touchY = 0;
	public static boolean mirror = false;
	public static float pinchStart, pinchCurrent, pinchDelta;
	public static int doubleTapZoom = 0;
	public static boolean liveFlag;
	public static boolean childViewFlag;

	public static void getCiphertext() {
		GL2JNILib.getCiphertext();
	}

	public void clear() {
		// running goes false before the interrupt, so the thread, woken from take by
		// InterruptedException, finds the flag cleared and exits. Nulling frameBytes stops
		// Renderer from calling step.
		running = false;
		if (renderThread != null) {
			renderThread.interrupt();
			renderThread = null;
		}
		frameBytes = null;
		frameQueue = null;

		yPlane = null;
		uPlane = null;
		vPlane = null;
		yBuffer = null;
		uBuffer = null;
		vBuffer = null;
	}

	/**
	 * Returns on a non-positive size and reallocates only when the size differs from the last one.
	 * For 1920x1080, Y gets 2073600 bytes, U and V 518400 each, and frameBytes 3110400.
	 */
	public void setFrameSize(int frame_w, int frame_h) {
		if (frame_w <= 0 || frame_h <= 0)
			return;

		if (text_w > 0 && text_h > 0) {
			float rate_change = 1.0f * frame_h / frame_w;
			if (rate_change != rate_change) {
			}
		}

		if (frame_w != lastWidth || frame_h != lastHeight) {
			lastWidth = frame_w;
			lastHeight = frame_h;

			int buffer_size = frame_w * frame_h;
			int uv_buffer_size = buffer_size / 4;
			// Allocation holds the same lock as RenderThread's copy, so a copy never runs against
			// half-replaced arrays.
			synchronized (this) {

				yBuffer = ByteBuffer.allocate(buffer_size);
				uBuffer = ByteBuffer.allocate(uv_buffer_size);
				vBuffer = ByteBuffer.allocate(uv_buffer_size);

				yPlane = new byte[buffer_size];
				uPlane = new byte[uv_buffer_size];
				vPlane = new byte[uv_buffer_size];

				int data_size = buffer_size + uv_buffer_size + uv_buffer_size;
				frameBytes = new byte[data_size];
				byte[] scaleBytes = new byte[data_size];
			}
		}

		System.gc();
	}

	/**
	 * With waitConsume false the frame is queued for RenderThread; with waitConsume true nothing
	 * is queued, and in direct mode the touch and view values go into the static fields for the
	 * next draw. childView is only stored for the log in onTouchEvent.
	 */
	public void pushFrame(ByteBuffer buffer, int width, int height,
			int touchAction, int touchX, int touchY, int viewMode, boolean mirror, float pinchStart, float pinchCurrent, float pinchDelta, boolean waitConsume,int doubleTapZoom, boolean childView) {
		FrameData data = null;
		childViewFlag = childView;
		// Each size change reallocates the buffers and starts a RenderThread if none is running.
		if (width != lastWidth || height != lastHeight) {
			setFrameSize(width, height);
			running = true;
			if (renderThread == null || !renderThread.isAlive()) {
				renderThread = new RenderThread();
				renderThread.start();
			}
		}
		if (waitConsume == false) {
			data = new FrameData(buffer, waitConsume, touchAction, touchX,
					touchY, viewMode, mirror, pinchStart, pinchCurrent, pinchDelta);
			frameQueue.offer(data);
		} else {
			if (directMode) {
				liveFlag = true; // 直接装入显存的情况，每一帧都是播放状态。
				// Each this.x here writes a static field, so the change is seen by every view and
				// by Renderer.
				this.touchAction = touchAction;
				this.touchX = touchX;
				this.touchY = touchY;
				this.viewMode = viewMode;
				this.mirror = mirror;
				this.pinchStart = pinchStart;
				this.pinchCurrent = pinchCurrent;
				this.pinchDelta = pinchDelta;
				this.doubleTapZoom = doubleTapZoom;
			}
		}
	}

	class RenderThread extends Thread {

		private FrameData currentFrame = null;

		 @Override
		 public void run() {
		 // An interrupt from clear lands in the catch below; the loop then ends because running is
		 // already false.
		 while (running) {
		 try {
		 if (frameQueue != null) {
		 currentFrame = frameQueue.take();// 又取出一帧
		 }
		 
		 // Direct mode copies a frame into frameBytes only while liveFlag is false. The buffer
		 // is skipped if it holds fewer than Y+U+V bytes. Position is
		 // reset to 0 so the same buffer can be read again.
		 if (directMode) {
		 currentFrame.buffer.limit();
		 if (liveFlag == true || frameBytes == null) {
			 continue;
		 }
		 
		 synchronized (JniGlView.this) {
		 int total = yPlane.length + uPlane.length + vPlane.length;
		 if (currentFrame.buffer.limit() < total) {
			 continue;
		 }
		 currentFrame.buffer.position(0);
		 currentFrame.buffer.get(frameBytes, 0, total);// 存入显存
		 currentFrame.buffer.position(0);
		 }
		 continue;
		 }	
		
		 synchronized (JniGlView.this) {
		 if (yBuffer == null || uBuffer == null || vBuffer == null
				 || currentFrame.buffer.limit() < yPlane.length + uPlane.length + vPlane.length) {
		 continue;
		 }

		 // The non-direct path splits the frame into its Y, U and V planes, in that order, and
		 // copies each into its own buffer; a frame shorter than the three planes is skipped.
		 currentFrame.buffer.position(0);// 从零开始取数据
		 currentFrame.buffer.get(yPlane, 0, yPlane.length);
		 currentFrame.buffer.get(uPlane, 0, uPlane.length);
		 currentFrame.buffer.get(vPlane, 0, vPlane.length);
		 
		 currentFrame.buffer.position(0);
		 yBuffer.clear();
		 yBuffer.put(yPlane, 0, yPlane.length);
		 uBuffer.clear();
		 uBuffer.put(uPlane, 0, uPlane.length);
		 vBuffer.clear();
		 vBuffer.put(vPlane, 0, vPlane.length);
		 }
		
		 } catch (InterruptedException e) {
		 e.printStackTrace();
		 }
		 }
		 }
	}

	class FrameData {
		public ByteBuffer buffer;

		public FrameData(ByteBuffer buffer, boolean waitConsume,
				int touchAction, int touchX, int touchY, int viewMode,
				boolean mirror, float pinchStart, float pinchCurrent, float pinchDelta) {
			// wrap makes a new buffer over the same backing array, at position 0 and covering the
			// whole array, so its position moves apart from the caller's while its bytes do not; a
			// buffer with no accessible array makes array() throw.
			this.buffer = ByteBuffer.wrap(buffer.array());
		}

	}

	public void setMatrix(Matrix matrix) {
	}

	/**
	 * Returning false leaves touches unconsumed, so they fall through to the parent VrVideoView's
	 * onTouchEvent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.log("zzkong", " -----  这里是子View ---- :  " + childViewFlag);
		return false;
	}
	
	public void setScale(float scale) {
	}

}
