/*
 * Builds per-user storage paths under the app's external files directory, in a data/uid subfolder
 * with irc used when no uid is stored, and creates each folder on demand; saveFile appends raw
 * bytes to a path.
 */
package irc.cn.com.irchospital.common.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IrcFileUtils {

    /**
     * The folder ends in a slash, so the name becomes the file name; e.g. folder .../data/ and
     * name 12345 give .../data/12345.
     */
    public static String getDataPath(Context context,Long name) {
        return getDataPathFolder(context)+name;
    }

    public static String getQtcDataPath(Context context,Long name) {
        return getQtcDataPathFolder(context)+name;
    }

    public static String getQtcDataPathFolder(Context context) {

        // The uid is read on every call, so paths follow the currently stored user.
        String path = context.getExternalFilesDir("data/" + SPUtil.getString(context, "uid", "irc")) + "/qtc/";
        // Creates the folder if absent, so callers can write straight into the returned path.
        FileUtils.createOrExistsDir(path);
        return path;

    }

    public static String getLongDataPathFolder(Context context) {

        String path = context.getExternalFilesDir("data/" + SPUtil.getString(context, "uid", "irc")) + "/longdata/";
        FileUtils.createOrExistsDir(path);
        return path;

    }



    public static String getDataPathFolder(Context context) {

        String path = context.getExternalFilesDir("data/" + SPUtil.getString(context, "uid", "irc")) + "/data/";
        FileUtils.createOrExistsDir(path);
        return path;

    }

    public static String getReportPathFolder(Context context) {

        String path = context.getExternalFilesDir("data/" + SPUtil.getString(context, "uid", "irc")) + "/report/";
        FileUtils.createOrExistsDir(path);
        return path;
    }

    public static String getFirmwarePathFolder(Context context) {

        String path = context.getExternalFilesDir("data/" + SPUtil.getString(context, "uid", "irc")) + "/firmware/";
        FileUtils.createOrExistsDir(path);
        return path;
    }


    /**
     * Opens in append mode, so repeated calls add to the file; I/O errors are printed and not
     * passed to the caller, and the stream is closed in finally whether or not writing failed.
     */
    public static void saveFile(String path,byte[] buff){
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path,true);
            fileOutputStream.write(buff);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
