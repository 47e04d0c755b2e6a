/*
 * Loads the native heart-algorithm library on first use of the class and declares its
 * int-returning heart_rate routine with version constants.
 */
package com.example.heartalgorithm;

public class HeartAlgorithm {

    static {
        System.loadLibrary("heart-algorithm");
    }

    public static String aarVersion = "1.0.9";
    public static int versionCode = 9;

    public static native int heart_rate(int samplerate, final int n, int[] dataArr);//heart-algorithm-lib

}
