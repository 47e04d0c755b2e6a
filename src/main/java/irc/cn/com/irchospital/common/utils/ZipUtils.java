package irc.cn.com.irchospital.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    /**
     * Writes each entry to targetDir + entry name and then deletes the archive. The paths are
     * joined by plain concatenation, so targetDir must end with a separator. On IOException the
     * trace is printed and the deletion is skipped.
     */
    public static void unZip(String zipPath, String targetDir) {
        try {
            ZipFile zf = new ZipFile(zipPath);
            Enumeration emu = zf.entries();
            while (emu.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) emu.nextElement();
                // 跳过指向上级目录的条目，避免写到目标目录之外
                if (entry.getName().contains("../") || entry.getName().contains("..\\")) {
                    continue;
                }
                InputStream in = zf.getInputStream(entry);
                FileIOUtils.writeFileFromIS(targetDir + entry.getName(), in);
            }
            FileUtils.deleteFile(zipPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
