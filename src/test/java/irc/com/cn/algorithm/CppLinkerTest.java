package irc.com.cn.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under Robolectric like the app's tests: the JVM loads a native library into one class loader only. */
@RunWith(RobolectricTestRunner.class)
public class CppLinkerTest {

    /** Peak output over the second half of 2 s of a 1000-count sine at f Hz, sampled at 250 Hz. */
    private static int peak(double f) {
        CppLinker.initFilterFu();
        int max = 0;
        for (int n = 0; n < 500; n++) {
            int y = CppLinker.filterLp((int) Math.round(1000 * Math.sin(2 * Math.PI * f * n / 250)));
            if (n >= 250) {
                max = Math.max(max, Math.abs(y));
            }
        }
        return max;
    }

    @Test
    public void lowPassKeepsSlowWaveDampsFastOne() {
        assertTrue(Math.abs(peak(2) - 1000) < 30);
        assertTrue(peak(100) < 60);
    }

    private static long clock = 1_000_000;

    private static int[] motion(double swingG, double hz) {
        clock += 10_000;
        int[] cn = new int[8];
        for (int k = 0; k < 40; k++) {
            // 40 packets, 50 ms apart, of 5 samples: z = 1 g + swing, in 64 counts per g
            char[] values = new char[15];
            for (int i = 0; i < 5; i++) {
                double t = (k * 5 + i) / 100.0;
                values[i * 3] = 2;
                values[i * 3 + 2] = (char) Math.round(64 * (1 + swingG * Math.sin(2 * Math.PI * hz * t)));
            }
            CppLinker.motionState(clock + k * 50, values, cn);
        }
        return cn;
    }

    @Test
    public void motionStateFromAccelerometer() {
        assertEquals(0, motion(0, 1)[0]);
        assertEquals(1, motion(0.3, 2)[0]);
        assertEquals(2, motion(0.9, 3)[0]);
        assertEquals(1000, motion(0, 1)[3], 20);
    }
}
