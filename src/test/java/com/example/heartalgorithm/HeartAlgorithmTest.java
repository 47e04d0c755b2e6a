package com.example.heartalgorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under Robolectric like the app's tests: the JVM loads a native library into one class loader only. */
@RunWith(RobolectricTestRunner.class)
public class HeartAlgorithmTest {

    private static double g(double x, double sd) {
        return Math.exp(-x * x / (2 * sd * sd));
    }

    /** One PQRST beat at offset s seconds from its R wave; QT scales with sqrt(RR) (QTc about 0.4 s). */
    private static double wave(double s, double rr) {
        double k = Math.sqrt(rr);
        return 150 * g(s + 0.2, 0.025) - 120 * g(s + 0.035, 0.008) + 1200 * g(s, 0.01)
                - 300 * g(s - 0.035, 0.01) + 350 * g(s - 0.28 * k, 0.04 * k);
    }

    /** Feeds 20 s of synthetic ECG at 250 Hz; returns {median rate, last QTc, beats}. */
    private static int[] run(int bpm) {
        int[] info = new int[9];
        HeartAlgorithm.heart_rate(0, 1, info);
        double rr = 60.0 / bpm;
        Random random = new Random(1);
        int[] rates = new int[100];
        int beats = 0;
        int qtc = 0;
        for (int n = 0; n < 250 * 20; n++) {
            double t = n / 250.0;
            double sinceR = (t - 0.5) - Math.floor((t - 0.5) / rr) * rr;
            double v = wave(sinceR, rr) + wave(sinceR - rr, rr) + 60 * Math.sin(2 * Math.PI * 0.25 * t)
                    + random.nextGaussian() * 8;
            int hr = HeartAlgorithm.heart_rate((int) Math.round(v), 0, info);
            if (hr > 0) {
                rates[beats++] = hr;
                assertEquals(0, info[2]);
                assertEquals(0, info[1]);
                assertTrue(info[6] > 0 && info[6] <= n);
                if (info[8] > 0) {
                    qtc = info[8];
                }
            }
        }
        java.util.Arrays.sort(rates, 0, beats);
        return new int[]{rates[beats / 2], qtc, beats};
    }

    @Test
    public void heartRateOfSyntheticEcg() {
        for (int bpm : new int[]{60, 100}) {
            int[] r = run(bpm);
            assertEquals(bpm, r[0], 3);
            // 20 s minus the 2 s learning phase
            assertTrue("beats " + r[2], Math.abs(r[2] - bpm * 18 / 60) <= 2);
            assertTrue("QTc " + r[1], r[1] > 360 && r[1] < 460);
        }
    }
}
