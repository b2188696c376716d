/* Stand-in for the game's native library: each native method the Java side declares only logs
   one line through android.util.Log (tag "MyGame"). */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *msg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) return;
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    if (i == NULL) return;
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "MyGame"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_belnevio_mmochat_ChangeAccout_changeAccount(JNIEnv *env, jclass cls) {
    log_line(env, "changeAccount");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugin_ChangeAccout_changeAccount(JNIEnv *env, jclass cls) {
    log_line(env, "changeAccount");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugin_JniMethod_changeAccout(JNIEnv *env, jobject obj) {
    log_line(env, "changeAccout");
}

JNIEXPORT void JNICALL Java_com_belnevio_mmochat_Utils_deleteRecord(JNIEnv *env, jclass cls, jint end) {
    char msg[48];
    snprintf(msg, sizeof msg, "deleteRecord %d", (int) end);
    log_line(env, msg);
}
