#include <jni.h>

// Base URL of the config server; the build passes it in (pom property config.base.url).
#ifndef BASE_URL
#define BASE_URL "http://127.0.0.1:8917/"
#endif

extern "C" JNIEXPORT jstring JNICALL
Java_com_pelberel_keypadlockscreen_photo_keypad_locker_lockscreenpasscode_Activity_AppGetStartedActivity_stringFromJNI(
        JNIEnv *env, jobject /* this */) {
    return env->NewStringUTF(BASE_URL);
}
