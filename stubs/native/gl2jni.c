/* Stand-in for the fisheye (VR) renderer library libgl2jni that com.zaldefen.gl.GL2JNILib loads
 * (proprietary, not served). It keeps the picture and window geometry and counts the frames it is
 * given; it draws nothing (the dewarp renderer itself is not rebuilt). getCiphertext hands out a
 * per-process key that matchKey accepts back in hex. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static int file_w, file_h, win_w, win_h, rotation, correct_mode, scale_mode;
static int view_mode, mirror, screen_mode;
static long frames;
static unsigned char key[16];
static int key_made;

static void make_key(void) {
    if (key_made) return;
    srand((unsigned) time(NULL) ^ (unsigned) (size_t) &key_made);
    for (int i = 0; i < 16; i++) key[i] = (unsigned char) (rand() & 0xFF);
    key_made = 1;
}

JNIEXPORT void JNICALL Java_com_zaldefen_gl_GL2JNILib_init(JNIEnv *env, jclass cls, jint fw, jint fh,
        jint ww, jint wh, jint rot, jint correct, jint scale) {
    file_w = fw; file_h = fh; win_w = ww; win_h = wh;
    rotation = rot; correct_mode = correct; scale_mode = scale;
}

JNIEXPORT void JNICALL Java_com_zaldefen_gl_GL2JNILib_step(JNIEnv *env, jclass cls, jint touch, jint x, jint y,
        jint vmode, jint mir, jfloat p0, jfloat p1, jfloat p2, jint wait, jbyteArray frame, jint dtap, jint smode) {
    view_mode = vmode; mirror = mir; screen_mode = smode;
    if (frame != NULL && (*env)->GetArrayLength(env, frame) > 0) frames++;
}

JNIEXPORT jbyteArray JNICALL Java_com_zaldefen_gl_GL2JNILib_getCiphertext(JNIEnv *env, jclass cls) {
    make_key();
    jbyteArray out = (*env)->NewByteArray(env, 16);
    (*env)->SetByteArrayRegion(env, out, 0, 16, (const jbyte *) key);
    return out;
}

JNIEXPORT jint JNICALL Java_com_zaldefen_gl_GL2JNILib_matchKey(JNIEnv *env, jclass cls, jstring given) {
    char hex[33];
    make_key();
    for (int i = 0; i < 16; i++) sprintf(hex + 2 * i, "%02x", key[i]);
    if (given == NULL) return 0;
    const char *s = (*env)->GetStringUTFChars(env, given, NULL);
    int ok = s != NULL && strcmp(s, hex) == 0;
    if (s != NULL) (*env)->ReleaseStringUTFChars(env, given, s);
    return ok ? 1 : 0;
}
