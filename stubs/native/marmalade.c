/* Stand-in for the Marmalade engine's native game code: implements Main's native_* methods by
 * printing what they receive, so a run shows what the Java side hands to the engine. */
#include <jni.h>
#include <stdio.h>

static void say(const char *line) { printf("native %s\n", line); fflush(stdout); }

JNIEXPORT void JNICALL Java_com_example_jniexample_Main_native_1payNative(JNIEnv *env, jobject self, jint payInfo) {
    char buf[64]; snprintf(buf, sizeof buf, "payNative(%d)", (int) payInfo); say(buf);
}

JNIEXPORT void JNICALL Java_com_example_jniexample_Main_native_1LoginResult(JNIEnv *env, jobject self, jint loginInfo) {
    char buf[64]; snprintf(buf, sizeof buf, "LoginResult(%d)", (int) loginInfo); say(buf);
}

JNIEXPORT void JNICALL Java_com_example_jniexample_Main_native_1getChannelType(JNIEnv *env, jobject self, jint channelType) {
    char buf[64]; snprintf(buf, sizeof buf, "getChannelType(%d)", (int) channelType); say(buf);
}

JNIEXPORT void JNICALL Java_com_example_jniexample_Main_native_1RouletteNative(JNIEnv *env, jobject self, jstring roulette, jint status) {
    const char *s = roulette ? (*env)->GetStringUTFChars(env, roulette, NULL) : NULL;
    printf("native RouletteNative(%s, %d)\n", s ? s : "null", (int) status); fflush(stdout);
    if (s) (*env)->ReleaseStringUTFChars(env, roulette, s);
}

JNIEXPORT void JNICALL Java_com_example_jniexample_Main_native_1ReceiveAwardNative(JNIEnv *env, jobject self, jint status) {
    char buf[64]; snprintf(buf, sizeof buf, "ReceiveAwardNative(%d)", (int) status); say(buf);
}

JNIEXPORT void JNICALL Java_com_example_jniexample_Main_native_1libaoNative(JNIEnv *env, jobject self, jint jingbi, jint caihong, jint hongqiu, jint bianshe) {
    char buf[96];
    snprintf(buf, sizeof buf, "libaoNative(%d, %d, %d, %d)", (int) jingbi, (int) caihong, (int) hongqiu, (int) bianshe);
    say(buf);
}

JNIEXPORT void JNICALL Java_com_example_jniexample_Main_native_1AdNative(JNIEnv *env, jobject self, jstring adInfo, jint adStatus) {
    const char *s = adInfo ? (*env)->GetStringUTFChars(env, adInfo, NULL) : NULL;
    printf("native AdNative(%s, %d)\n", s ? s : "null", (int) adStatus); fflush(stdout);
    if (s) (*env)->ReleaseStringUTFChars(env, adInfo, s);
}
