// Stand-in for the AV SDK's YUV renderer (com.obravia.avplayer.surface; not served): draws the last
// YUV420 (I420) picture given to render() with an OpenGL ES 2 shader, scaled by the surface's zoom.
package com.obravia.avplayer.surface;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX = "attribute vec4 aPos; attribute vec2 aTex; uniform float uScale; varying vec2 vTex;"
            + "void main(){ gl_Position = vec4(aPos.xy * uScale, 0.0, 1.0); vTex = aTex; }";
    private static final String FRAGMENT = "precision mediump float; varying vec2 vTex;"
            + "uniform sampler2D tY; uniform sampler2D tU; uniform sampler2D tV;"
            + "void main(){ float y = 1.164 * (texture2D(tY, vTex).r - 0.0625); float u = texture2D(tU, vTex).r - 0.5;"
            + " float v = texture2D(tV, vTex).r - 0.5;"
            + " gl_FragColor = vec4(y + 1.596 * v, y - 0.392 * u - 0.813 * v, y + 2.017 * u, 1.0); }";
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    private final GLSurfaceView surface;
    private final Object lock = new Object();
    private byte[] frame;
    private int width;
    private int height;
    private boolean stopped;
    private int program;
    private final int[] textures = new int[3];
    private FloatBuffer quad;

    public VideoRenderer(GLSurfaceView surface) {
        this.surface = surface;
    }

    /** Keeps a copy of the picture and asks the surface to draw it. */
    public void render(ByteBuffer yuv, int width, int height) {
        if (stopped || width <= 0 || height <= 0) {
            return;
        }
        int size = width * height * 3 / 2;
        synchronized (lock) {
            if (frame == null || frame.length != size) {
                frame = new byte[size];
            }
            ByteBuffer src = yuv.duplicate();
            src.get(frame, 0, Math.min(size, src.remaining()));
            this.width = width;
            this.height = height;
        }
        surface.requestRender();
    }

    public boolean hasFrame() {
        synchronized (lock) {
            return frame != null;
        }
    }

    public void clearFrame() {
        synchronized (lock) {
            frame = null;
        }
    }

    public void resetSize() {
        synchronized (lock) {
            width = 0;
            height = 0;
        }
    }

    public void clear() {
        clearFrame();
        surface.requestRender();
    }

    public float getScale() {
        return surface instanceof GLFrameSurface ? ((GLFrameSurface) surface).getScale() : 1.0f;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void release() {
        stopped = true;
        clearFrame();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(3, textures, 0);
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    private static int shader(int type, String source) {
        int s = GLES20.glCreateShader(type);
        GLES20.glShaderSource(s, source);
        GLES20.glCompileShader(s);
        return s;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        GLES20.glViewport(0, 0, w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (lock) {
            if (frame == null || width == 0 || height == 0) {
                return;
            }
            GLES20.glUseProgram(program);
            int[] w = {width, width / 2, width / 2};
            int[] h = {height, height / 2, height / 2};
            int[] offset = {0, width * height, width * height + (width / 2) * (height / 2)};
            String[] names = {"tY", "tU", "tV"};
            for (int i = 0; i < 3; i++) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w[i], h[i], 0, GLES20.GL_LUMINANCE,
                        GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(frame, offset[i], w[i] * h[i]));
                GLES20.glUniform1i(GLES20.glGetUniformLocation(program, names[i]), i);
            }
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uScale"), getScale());
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
