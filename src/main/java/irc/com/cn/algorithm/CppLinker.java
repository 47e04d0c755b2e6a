/*
 * Declares static methods whose bodies live in a native library, so Java callers pass primitives
 * and arrays straight to compiled code; the class keeps no Java state of its own.
 */
package irc.com.cn.algorithm;

//Map to JNI functions
public class CppLinker {
    public static native int initFilterFu();

    public static native int filterFu(
            int[] data,
            int[] bandwith,
            int length);

    public static native void sleepAnalysis(int[] data, int total, int total_minute,
                                            int[] start_timestamp, int[] end_timestamp,
                                            int[] minute_per_situation, double v);

    public static native void initMotion();

    public static native void motionState(double mi, char values[], int[] cn);

    public static native void initMeanFilter();

    public static native short meanFilter(char[] data);

    public static native double motionHr(double[] dif_sum_set, int shh_count_int);

    public static native int filterHp(int data);

    public static native int filterLp(int data);

    // load libs
    static {
        // This runs on first use of the class, so the library is loaded before any native call; if
        // it cannot be found, an UnsatisfiedLinkError is thrown and the class fails to initialize.
        System.loadLibrary("native-lib");
    }
}
