/*
 * Converts in both directions between hex text and byte arrays, producing uppercase digits with no
 * separators.
 */
package irc.cn.com.irchospital.common.bluetooth;

public class HexUtils {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * "7F11" gives {0x7F, 0x11}.
     */
    public static byte[] getHexBytes(String hex) {
        // An odd-length input drops its last digit, so "7F1" gives {0x7F}; a pair that is not hex
        // makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Uppercase hex without separators, e.g. {0x7F, 0x11, 0x7F} gives "7F117F".
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift stops a negative byte from sign-extending: 0xF0 (-16) shifts
            // to -1, masks to 15 and gives 'F', then the low nibble gives '0'.
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}
