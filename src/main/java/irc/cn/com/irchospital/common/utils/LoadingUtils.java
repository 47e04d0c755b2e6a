/*
 * Keeps one app-wide ProgressDialog in static fields, shared by a message spinner and a horizontal
 * bar from 0 to 100; callers show, update and dismiss it through these methods.
 */
package irc.cn.com.irchospital.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingUtils {


    private static ProgressDialog progressDialog = null;
    /**
     * Context that built the current dialog, compared by reference to decide whether it can be
     * reused.
     */
    private static Context dialogContext = null;

    public static void showLoading(Context context, String msg) {

        // A dialog built for another context is dropped; for the same context the existing dialog
        // is kept and only its message changes.
        if (progressDialog != null && dialogContext != context) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The earlier screen's window is already gone.
            }
            progressDialog = null;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            dialogContext = context;
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();

    }

    /**
     * The reference is cleared only when the dialog is showing; a hidden dialog stays and is
     * reused by the next show call.
     */
    public static void dissmissLoading() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    /**
     * The first call creates and shows the bar without applying progress; later calls only set
     * progress.
     */
    public static void showLoading(Context context, int progress) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            dialogContext = context;
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        } else {
            progressDialog.setProgress(progress);
        }

    }
}
