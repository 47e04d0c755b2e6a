/* Stand-in for the missing libheart-algorithm.so (com.example.heartalgorithm.HeartAlgorithm; the
 * original was an Android-only binary). Written from the app's callers: heart_rate(sample, 0, info)
 * takes one ECG sample at a time (250 Hz, the device's signed 16-bit counts, an R wave being about
 * 1000) and returns the heart rate in bpm when a beat completes an RR interval, else 0;
 * heart_rate(0, 1, info) resets. On a beat it fills info[1] AF run length (beats to mark as AF, 0 =
 * none), info[2] beat type (0 normal, 1 ventricular, 2 supraventricular, 3 noise), info[3]
 * bigeminy (0/1), info[6] R location (samples since reset), info[8] QTc in ms (Bazett) of the
 * previous beat, 0 if its T wave could not be found.
 * R peaks: squared slope integrated over 150 ms, adaptive threshold, 200 ms refractory period. */
#include <jni.h>
#include <math.h>
#include <string.h>

#define FS 250
#define BUF 2048
#define MASK (BUF - 1)
#define WIN 38
#define REFRACT 50
#define NRR 16

static struct {
    long n, learnEnd, lastR, lastDecay, qrsStart, qrsMaxAt;
    int x[BUF];
    double sq[WIN], sum, spk, qrsMax, amp, lastBase;
    int inQrs, armed, rr[NRR], aff[NRR], nrr, nNorm, pvc, prem[4];
    double nAvg;
} s;

static void reset(void) {
    memset(&s, 0, sizeof s);
    s.lastR = -1;
    s.learnEnd = 2 * FS;
}

static int X(long i) { return s.x[i & MASK]; }

/* 5-point moving average, used for the T wave */
static double Y(long i) { return (X(i - 2) + X(i - 1) + X(i) + X(i + 1) + X(i + 2)) / 5.0; }

static double baseline(long r) {
    double b = 0;
    for (long i = r - 22; i < r - 12; i++) b += X(i);
    return b / 10;
}

/* QTc of the beat at r, whose RR interval (to the next R) is rr samples; 0 if not measurable */
static int qtc(long r, long rr, double base) {
    if (r < 40 || rr < 60 || rr > BUF - 200) return 0;
    double amp = X(r) - base, a = fabs(amp), sg = amp >= 0 ? 1 : -1;
    /* QRS onset: left of R back to the baseline, then past a Q wave if there is one */
    long i = r;
    while (i > r - 30 && fabs(X(i) - base) > 0.1 * a) i--;
    long q = i;
    for (long j = i; j > i - 12; j--) if ((X(j) - base) * sg < (X(q) - base) * sg) q = j;
    if ((base - X(q)) * sg > 0.05 * a) {
        i = q;
        while (i > q - 15 && fabs(X(i) - base) > 0.03 * a) i--;
    }
    /* T peak, then the tangent at its steepest downslope meets the baseline */
    long end = r + (long) (0.65 * rr), tp = r + 30;
    if (end > r + 175) end = r + 175;
    for (long j = r + 30; j <= end; j++) if (fabs(Y(j) - base) > fabs(Y(tp) - base)) tp = j;
    double ta = Y(tp) - base, ts = ta >= 0 ? 1 : -1;
    if (fabs(ta) < 0.03 * a) return 0;
    long lim = r + (long) (0.8 * rr), k = tp + 1;
    double best = 0;
    for (long j = tp + 1; j < tp + 50 && j < lim; j++) {
        double d = -ts * (Y(j + 1) - Y(j - 1)) / 2;
        if (d > best) { best = d; k = j; }
    }
    if (best <= 0) return 0;
    double tend = k + (Y(k) - base) * ts / best;
    if (tend > lim) tend = lim;
    double qt = (tend - i) * 1000.0 / FS;
    return (int) lround(qt / sqrt((double) rr / FS));
}

static int beat(long r, int *info) {
    double base = baseline(r), a = fabs(X(r) - base);
    int noise = 0, hr = 0, type = 0;
    for (long j = r - 10; j <= r + 10; j++) if (X(j) >= 32764 || X(j) <= -32764) noise = 1;
    if (s.amp > 0 && (a > 4 * s.amp || a < 0.25 * s.amp)) noise = 1;
    if (!noise) s.amp = s.amp > 0 ? 0.875 * s.amp + 0.125 * a : a;
    /* QRS width at half amplitude */
    long w = 0;
    for (long j = r - 30; j <= r + 30; j++) if (fabs(X(j) - base) > 0.5 * a) w++;
    info[8] = 0;
    if (s.lastR >= 0) {
        long rr = r - s.lastR;
        hr = (int) lround(60.0 * FS / rr);
        info[8] = qtc(s.lastR, rr, s.lastBase);
        /* premature: under 80 % of the running mean of RR intervals next to no ectopic beat */
        int premature = s.nNorm >= 4 && rr < 0.8 * s.nAvg;
        if (noise) type = 3;
        else if (premature) type = w > 14 ? 1 : 2;
        memmove(s.prem + 1, s.prem, 3 * sizeof(int));
        s.prem[0] = premature;
        s.aff[s.nrr % NRR] = type == 1 || s.pvc;
        s.pvc = type == 1;
        s.rr[s.nrr % NRR] = (int) rr;
        s.nrr++;
        if (!premature && !s.prem[1]) {
            s.nAvg = s.nNorm++ ? 0.8 * s.nAvg + 0.2 * rr : rr;
        }
    }
    info[2] = type;
    info[3] = s.prem[0] && !s.prem[1] && s.prem[2] && !s.prem[3];
    /* AF: over the last 16 RR intervals (those next to a ventricular beat left out), most
     * successive ones differ by over 15 % of the mean, and by 12 % on average */
    info[1] = 0;
    if (s.nrr >= NRR && !info[3]) {
        double sum = 0, diff = 0, d[NRR];
        int pairs = 0, big = 0;
        for (int i = 1; i < NRR; i++) {
            int a = (s.nrr - i) % NRR, b = (s.nrr - 1 - i) % NRR;
            if (s.aff[a] || s.aff[b]) continue;
            sum += s.rr[a];
            d[pairs] = fabs((double) s.rr[a] - s.rr[b]);
            diff += d[pairs++];
        }
        for (int i = 0; i < pairs; i++) big += d[i] > 0.15 * sum / pairs;
        if (pairs >= 8 && big >= 0.6 * pairs && diff > 0.12 * sum) info[1] = NRR;
    }
    info[6] = (int) r;
    s.lastR = r;
    s.lastBase = base;
    return hr;
}

static int step(int v, int *info) {
    long n = s.n++;
    s.x[n & MASK] = v;
    double d = n >= 2 ? v - X(n - 2) : 0, q = d * d;
    s.sum += q - s.sq[n % WIN];
    s.sq[n % WIN] = q;
    double m = s.sum / WIN;
    if (n < s.learnEnd) {
        if (m > s.spk) s.spk = m;
        if (n == s.learnEnd - 1 && s.spk <= 0) s.learnEnd += FS;
        return 0;
    }
    /* no beat for 1.5 s: lower the threshold */
    long since = n - (s.lastR >= 0 ? s.lastR : s.learnEnd);
    if (!s.inQrs && since > 3 * FS / 2 && n - s.lastDecay > FS) {
        s.spk *= 0.7;
        s.lastDecay = n;
    }
    double thr = 0.25 * s.spk;
    if (!s.inQrs) {
        /* after learning, wait for a quiet moment, so no beat is caught half way */
        if (!s.armed) {
            s.armed = m < thr;
            return 0;
        }
        if (m > thr && (s.lastR < 0 || n - s.lastR > REFRACT)) {
            s.inQrs = 1;
            s.qrsMax = m;
            s.qrsMaxAt = s.qrsStart = n;
        }
        return 0;
    }
    if (m > s.qrsMax) { s.qrsMax = m; s.qrsMaxAt = n; }
    if (m >= 0.5 * s.qrsMax && n - s.qrsStart < 2 * WIN) return 0;
    s.inQrs = 0;
    s.spk = 0.875 * s.spk + 0.125 * s.qrsMax;
    /* R: largest deflection from the baseline around the rise of the slope energy */
    double base = baseline(s.qrsStart);
    long r = s.qrsStart - 10;
    for (long j = r; j <= s.qrsMaxAt; j++) if (fabs(X(j) - base) > fabs(X(r) - base)) r = j;
    if (s.lastR >= 0 && r - s.lastR <= REFRACT) return 0;
    return beat(r, info);
}

JNIEXPORT jint JNICALL Java_com_example_heartalgorithm_HeartAlgorithm_heart_1rate(
        JNIEnv *env, jclass cls, jint sample, jint n, jintArray arr) {
    jint info[9];
    if (arr == NULL || (*env)->GetArrayLength(env, arr) < 9) return 0;
    (*env)->GetIntArrayRegion(env, arr, 0, 9, info);
    int hr = 0;
    if (n == 1) {
        reset();
        memset(info, 0, sizeof info);
    } else {
        if (s.learnEnd == 0) reset();
        hr = step(sample, info);
    }
    (*env)->SetIntArrayRegion(env, arr, 0, 9, info);
    return hr;
}
