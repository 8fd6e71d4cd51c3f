/* Stand-in for libdynamicMono, the game's native bridge into its Mono engine (DynamicMono.call would
 * open libName and call functionName(arg) in it). There is no Mono here: the call only logs its three arguments. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_symelor_DynamicMono_call(JNIEnv *env, jobject self, jstring libName, jstring functionName, jstring arg)
{
	const char *lib = (*env)->GetStringUTFChars(env, libName, NULL);
	const char *fn = (*env)->GetStringUTFChars(env, functionName, NULL);
	const char *a = (*env)->GetStringUTFChars(env, arg, NULL);
	fprintf(stderr, "dynamicMono: %s %s(%s)\n", lib, fn, a);
	fflush(stderr);
	(*env)->ReleaseStringUTFChars(env, libName, lib);
	(*env)->ReleaseStringUTFChars(env, functionName, fn);
	(*env)->ReleaseStringUTFChars(env, arg, a);
}
