/* Stand-in for the zip helper (com.leo618.zip, not served): packs files into one zip through
   java.util.zip on a background thread; callbacks come from that thread. */
package com.leo618.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipManager {

    public static void zip(final ArrayList<File> files, final String zipPath, final IZipCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                long total = 0, done = 0;
                int percent = -1;
                for (File f : files) {
                    total += f.length();
                }
                boolean ok = true;
                File out = new File(zipPath);
                try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
                    byte[] buf = new byte[8192];
                    for (File f : files) {
                        zos.putNextEntry(new ZipEntry(f.getName()));
                        try (InputStream in = new FileInputStream(f)) {
                            for (int n; (n = in.read(buf)) > 0; ) {
                                zos.write(buf, 0, n);
                                done += n;
                                int p = (int) Math.min(100, done * 100 / Math.max(1, total));
                                if (p != percent) {
                                    percent = p;
                                    callback.onProgress(p);
                                }
                            }
                        }
                        zos.closeEntry();
                    }
                } catch (Exception e) {
                    ok = false;
                    out.delete();
                }
                callback.onFinish(ok);
            }
        }, "ZipManager").start();
    }
}
