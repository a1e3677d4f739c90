/* Stand-in for the LAN SDK library libLanSDK (the direct LAN / hotspot link to a camera; proprietary, not
 * served). It defines the natives of com.zaldefen.lan.jni.LanSession that the app calls: init, search and the
 * found devices' fields, the two channels, set Wi-Fi and release. Each hands over to the stand-in camera
 * model, stubs.camera.FakeCamera, and writes the entity fields by name as the real library does. */
#include <jni.h>

#define CAMERA "stubs/camera/FakeCamera"

static jint debug_on;

static jclass camera(JNIEnv *env) {
    return (*env)->FindClass(env, CAMERA);
}

JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativeInit(JNIEnv *env, jclass cls, jboolean on) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativeUninit(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativeSetDebugEnable(JNIEnv *env, jclass cls, jboolean on) {
    debug_on = on;
    return 0;
}

/* Asks the cameras; returns how many answered within waitMs. */
JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativeLanSearchDevice(JNIEnv *env, jclass cls, jstring filter, jint waitMs) {
    jclass c = camera(env);
    jmethodID m = (*env)->GetStaticMethodID(env, c, "lanSearch", "(Ljava/lang/String;I)I");
    return (*env)->CallStaticIntMethod(env, c, m, filter, waitMs);
}

/* Fills szDevID, szIpAddr, nPort and ybindFlag of the LanDevice from the index-th answer. */
JNIEXPORT void JNICALL Java_com_zaldefen_lan_jni_LanSession_LanGetDeviceBySearch(JNIEnv *env, jclass cls, jint index, jobject device) {
    jclass c = camera(env);
    jmethodID m = (*env)->GetStaticMethodID(env, c, "searchResult", "(I)[Ljava/lang/Object;");
    jobjectArray answer = (jobjectArray) (*env)->CallStaticObjectMethod(env, c, m, index);
    if (answer == NULL) return;
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID intValue = (*env)->GetMethodID(env, integer, "intValue", "()I");
    jclass d = (*env)->GetObjectClass(env, device);
    (*env)->SetObjectField(env, device, (*env)->GetFieldID(env, d, "szDevID", "Ljava/lang/String;"),
                           (*env)->GetObjectArrayElement(env, answer, 0));
    (*env)->SetObjectField(env, device, (*env)->GetFieldID(env, d, "szIpAddr", "Ljava/lang/String;"),
                           (*env)->GetObjectArrayElement(env, answer, 1));
    (*env)->SetIntField(env, device, (*env)->GetFieldID(env, d, "nPort", "I"),
                        (*env)->CallIntMethod(env, (*env)->GetObjectArrayElement(env, answer, 2), intValue));
    (*env)->SetIntField(env, device, (*env)->GetFieldID(env, d, "ybindFlag", "I"),
                        (*env)->CallIntMethod(env, (*env)->GetObjectArrayElement(env, answer, 3), intValue));
}

static jint open_channel(JNIEnv *env, jstring uid, jstring pwd) {
    jclass c = camera(env);
    jmethodID m = (*env)->GetStaticMethodID(env, c, "openChannel", "(Ljava/lang/String;Ljava/lang/String;)I");
    return (*env)->CallStaticIntMethod(env, c, m, uid, pwd);
}

static jint close_channel(JNIEnv *env, jint channel) {
    jclass c = camera(env);
    jmethodID m = (*env)->GetStaticMethodID(env, c, "closeChannel", "(I)I");
    return (*env)->CallStaticIntMethod(env, c, m, channel);
}

/* (ip, port, account, uid, password): LanSession passes the device id in the account slot. */
JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativeAMCreateChannel(JNIEnv *env, jobject self, jstring ip, jint port, jstring id, jstring user, jstring pwd) {
    return open_channel(env, id, pwd);
}

JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativePMCreateChannel(JNIEnv *env, jobject self, jstring ip, jint port, jstring id, jstring user, jstring pwd) {
    return open_channel(env, id, pwd);
}

JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativeAMDestroyChannel(JNIEnv *env, jobject self, jint channel) {
    return close_channel(env, channel);
}

JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativePMDestroyChannel(JNIEnv *env, jobject self, jint channel) {
    return close_channel(env, channel);
}

JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativeRelease(JNIEnv *env, jobject self) {
    return 0;
}

/* Reads the WifiInfo through its getters and gives it to the camera. */
JNIEXPORT jint JNICALL Java_com_zaldefen_lan_jni_LanSession_NativeSetWifiInfo(JNIEnv *env, jobject self, jint channel, jobject info, jint type) {
    jclass w = (*env)->GetObjectClass(env, info);
    jobject ssid = (*env)->CallObjectMethod(env, info, (*env)->GetMethodID(env, w, "getWifiSsid", "()Ljava/lang/String;"));
    jobject pwd = (*env)->CallObjectMethod(env, info, (*env)->GetMethodID(env, w, "getPassword", "()Ljava/lang/String;"));
    jclass c = camera(env);
    jmethodID m = (*env)->GetStaticMethodID(env, c, "setWifi", "(ILjava/lang/String;Ljava/lang/String;I)I");
    return (*env)->CallStaticIntMethod(env, c, m, channel, ssid, pwd, type);
}
