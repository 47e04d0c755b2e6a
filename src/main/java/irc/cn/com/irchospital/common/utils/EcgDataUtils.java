package irc.cn.com.irchospital.common.utils;

/**
 * ECG frame constants.
 */
public class EcgDataUtils {

    /**
     * Filler frame fed in while the device is disconnected: 20 bytes, frame index 0, state 0 and
     * nine zero samples.
     */
    public static final byte[] insertData = new byte[20];
}
