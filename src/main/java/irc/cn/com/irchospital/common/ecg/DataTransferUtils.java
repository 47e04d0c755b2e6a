package irc.cn.com.irchospital.common.ecg;

public class DataTransferUtils {

    /**
     * Little-endian, the order the .data files are read back in (low byte first).
     */
    public static byte[] shortToByte(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }
}
