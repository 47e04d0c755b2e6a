/* Stand-in for the missing libnative-lib.so (irc.com.cn.algorithm.CppLinker; the original was an
 * Android-only binary). Only the methods the app calls are exported:
 * - initFilterFu() resets the display filter; filterLp(int) low-pass filters one ECG sample
 *   (250 Hz): a 4th-order Butterworth at 40 Hz (two biquads), which keeps the ECG waves and damps
 *   mains hum and muscle noise; it starts from the first sample's level, so no step at the start.
 * - motionState(time ms, values, result[8]) classifies motion from accelerometer samples. values
 *   are x, y, z triplets of signed 8-bit counts, 64 counts = 1 g (ProcessData passes the packet
 *   bytes decoded one char per byte; all-zero triplets are skipped). Over the
 *   last 2 s: result[0] motion state from the spread of |a| (0 still < 0.05 g, 1 walking < 0.35 g,
 *   2 running), result[1] drop (1 when |a| fell below 0.3 g: free fall), result[2] electrode
 *   contact (not known from the accelerometer: 0), result[3] mean |a| in mg, result[4] its
 *   standard deviation in mg, result[5] samples in the window. */
#include <jni.h>
#include <math.h>
#include <string.h>

#define FS 250.0
#define FC 40.0

typedef struct { double b0, b1, b2, a1, a2, x1, x2, y1, y2; } biquad;
static biquad lp[2];
static int lpStarted;

static void design(biquad *f, double q) {
    double w = 2 * M_PI * FC / FS, c = cos(w), al = sin(w) / (2 * q), a0 = 1 + al;
    memset(f, 0, sizeof *f);
    f->b0 = f->b2 = (1 - c) / 2 / a0;
    f->b1 = (1 - c) / a0;
    f->a1 = -2 * c / a0;
    f->a2 = (1 - al) / a0;
}

static double run(biquad *f, double x) {
    double y = f->b0 * x + f->b1 * f->x1 + f->b2 * f->x2 - f->a1 * f->y1 - f->a2 * f->y2;
    f->x2 = f->x1; f->x1 = x;
    f->y2 = f->y1; f->y1 = y;
    return y;
}

JNIEXPORT jint JNICALL Java_irc_com_cn_algorithm_CppLinker_initFilterFu(JNIEnv *env, jclass cls) {
    design(&lp[0], 0.54119610);
    design(&lp[1], 1.30656296);
    lpStarted = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_irc_com_cn_algorithm_CppLinker_filterLp(JNIEnv *env, jclass cls, jint data) {
    if (lp[0].b0 == 0) Java_irc_com_cn_algorithm_CppLinker_initFilterFu(env, cls);
    if (!lpStarted) {
        /* DC gain is 1: start in the steady state of the first sample */
        for (int i = 0; i < 2; i++) lp[i].x1 = lp[i].x2 = lp[i].y1 = lp[i].y2 = data;
        lpStarted = 1;
    }
    return (jint) lround(run(&lp[1], run(&lp[0], data)));
}

#define MN 256
static double magT[MN], magV[MN];
static int magN, magHead;

JNIEXPORT void JNICALL Java_irc_com_cn_algorithm_CppLinker_motionState(
        JNIEnv *env, jclass cls, jdouble t, jcharArray values, jintArray cn) {
    jint res[8] = {0};
    if (values != NULL) {
        jsize len = (*env)->GetArrayLength(env, values);
        jchar *v = (*env)->GetCharArrayElements(env, values, NULL);
        for (jsize i = 0; i + 2 < len; i += 3) {
            if (v[i] == 0 && v[i + 1] == 0 && v[i + 2] == 0) continue;
            double x = (signed char) v[i], y = (signed char) v[i + 1], z = (signed char) v[i + 2];
            magT[magHead] = t;
            magV[magHead] = sqrt(x * x + y * y + z * z) / 64.0;
            magHead = (magHead + 1) % MN;
            if (magN < MN) magN++;
        }
        (*env)->ReleaseCharArrayElements(env, values, v, JNI_ABORT);
    }
    double sum = 0, sum2 = 0, min = 1e9;
    int n = 0;
    for (int i = 0; i < magN; i++) {
        int k = (magHead - 1 - i + MN) % MN;
        if (magT[k] > t || t - magT[k] > 2000) continue;
        sum += magV[k];
        sum2 += magV[k] * magV[k];
        if (magV[k] < min) min = magV[k];
        n++;
    }
    if (n > 0) {
        double mean = sum / n, var = sum2 / n - mean * mean, sd = var > 0 ? sqrt(var) : 0;
        res[0] = sd < 0.05 ? 0 : sd < 0.35 ? 1 : 2;
        res[1] = min < 0.3;
        res[3] = (jint) lround(mean * 1000);
        res[4] = (jint) lround(sd * 1000);
        res[5] = n;
    }
    if (cn != NULL) {
        jsize m = (*env)->GetArrayLength(env, cn);
        (*env)->SetIntArrayRegion(env, cn, 0, m < 8 ? m : 8, res);
    }
}
